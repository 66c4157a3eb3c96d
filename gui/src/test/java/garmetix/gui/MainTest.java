/*
 * Tests Main with no arguments. The login window keeps its Login button disabled for an invalid
 * port, and a correct login opens the main window with a Server menu. A wrong password shows the
 * server's message and keeps the login window showing. Fields are filled through type, so their
 * key-release listeners run.
 */
package garmetix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JButton;

import org.junit.Test;

import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.login.PanelLogin;

/**
 * The start: Main opens the login window; its Login button opens the main window of the user.
 */
public class MainTest extends GuiTest {

    @Test
    public void loginOpensTheMainWindowOfTheUser() throws Exception {
        Main.main(new String[0]);
        PanelLogin login = window(PanelLogin.class);
        JButton loginButton = field(login, "jButtonLogin");
        edt(() -> {
            type(field(login, "jTextUser"), "admin");
            type(field(login, "jPasswordField"), "admin123");
            type(field(login, "jTextFieldIP"), "127.0.0.1");
            // Port 99999 lies above 65535; with it the Login button must stay disabled.
            type(field(login, "jTextFieldPort"), "99999");
            return null;
        });
        assertFalse(edt(() -> loginButton.isEnabled()));
        edt(() -> {
            type(field(login, "jTextFieldPort"), Integer.toString(server.port));
            loginButton.doClick();
            return null;
        });
        FrameGeneral frame = window(FrameGeneral.class);
        // The Server menu is looked for by text across all menus, not at a fixed index.
        assertEquals(true, edt(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                if (language.getString("framegeneral_menu_server").equals(frame.getJMenuBar().getMenu(i).getText())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void refusedLoginShowsTheServerMessage() throws Exception {
        Main.main(new String[0]);
        PanelLogin login = window(PanelLogin.class);
        // Run without waiting, because the click shows a modal message that would block an edt
        // call until answered.
        later(() -> {
            type(field(login, "jTextUser"), "admin");
            type(field(login, "jPasswordField"), "wrongpass");
            type(field(login, "jTextFieldIP"), "127.0.0.1");
            type(field(login, "jTextFieldPort"), Integer.toString(server.port));
            ((JButton) field(login, "jButtonLogin")).doClick();
            return null;
        });
        assertFalse(answer(0).isEmpty());
        assertEquals(true, edt(() -> login.isShowing()));
    }
}
