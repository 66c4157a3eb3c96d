/*
 * Drives the password dialog of the main window and checks through the server connection that the
 * change took effect. The change helper opens PanelPassword from a menu item or tool bar button,
 * fills the three password fields, presses OK and confirms the question. Each test then reads the
 * resulting message dialog. The first test checks the new password logs in and the old one is
 * refused. The second checks that a wrong old password leaves the dialog open and the password
 * unchanged.
 */
package garmetix.gui.server.general.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import garmetix.exception.SystemException;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Job 7, every user: change the own password (PanelPassword from the System menu or the tool bar).
 */
public class PanelPasswordTest extends GuiTest {

    /** Opens the dialog with the main window's control, fills it, presses OK and answers Yes. */
    private static PanelPassword change(FrameGeneral frame, String control, String old, String password)
            throws Exception {
        click(field(frame, control));
        PanelPassword panel = window(PanelPassword.class);
        // The fields are filled and OK pressed inside later, which leaves the test thread free to
        // answer the confirmation that the click raises.
        later(() -> {
            type(field(panel, "jPasswordFieldOldpass"), old);
            type(field(panel, "jPasswordFieldNewpass"), password);
            type(field(panel, "jPasswordFieldConfirmpass"), password);
            ((AbstractButton) field(panel, "jButton1")).doClick();
            return null;
        });
        // answer presses Yes on the open option pane and gives back its message, so this also
        // checks the question was the localized one.
        assertEquals(language.getString("question_are_you_sure"), answer(JOptionPane.YES_OPTION));
        return panel;
    }

    @Test
    public void ownPasswordChangeLetsInTheNewPasswordAndRefusesTheOldOne() throws Exception {
        FrameGeneral frame = login("manager", "manager123");
        PanelPassword panel = change(frame, "jMenuItemPassword", "manager123", "manager789");
        // The nick field is filled in for the user who is logged in; here it must show manager.
        assertEquals("manager", edt(() -> ((JTextComponent) field(panel, "jTextFieldNick")).getText()));
        assertEquals(language.getString("panel_change_user_password_message"), answer(JOptionPane.OK_OPTION));
        // Only after the success message is dismissed is the dialog expected to close, so the
        // server checks run after the change is done.
        waitFor(() -> !panel.isShowing());
        assertNotNull(server.login("manager", "manager789"));
        // A refused login shows up as a SystemException; reaching fail means the old password
        // still works.
        try {
            server.login("manager", "manager123");
            fail("the old password logged in");
        } catch (SystemException e) {
            // refused
        }
    }

    @Test
    public void wrongOldPasswordIsRefusedWithTheServerMessage() throws Exception {
        FrameGeneral frame = login("guest", "guest123");
        PanelPassword panel = change(frame, "jButtonToolBarChangePass", "guest999", "guest789");
        assertEquals("The old password is wrong", answer(JOptionPane.OK_OPTION));
        // On a refused change the dialog stays open so the user can retry, and the old password
        // keeps working on the server.
        assertTrue(edt(() -> panel.isShowing()));
        assertNotNull(server.login("guest", "guest123"));
    }
}
