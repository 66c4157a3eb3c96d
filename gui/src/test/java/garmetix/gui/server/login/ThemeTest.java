/*
 * Picks a theme in the login window and checks the installed look and feel's name, then logs in
 * and checks that the tool bar's theme list shows the same theme and switches the look and feel
 * again when changed.
 */
package garmetix.gui.server.login;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.UIManager;

import org.junit.Test;

import garmetix.gui.GuiTest;
import garmetix.gui.Main;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Job 4, theme: the theme lists of the login window and of the main tool bar switch the Substance look and feel.
 */
public class ThemeTest extends GuiTest {

    @Test
    public void themeListsOfLoginAndToolBarSwitchTheLookAndFeel() throws Exception {
        // The entries are compared with UIManager's look and feel name; indexes 9 and 15 need at
        // least 16 entries.
        Vector<String> themes = Configuration.getLookAndFeelStrings();
        Main.main(new String[0]);
        PanelLogin login = window(PanelLogin.class);
        edt(() -> {
            ((JComboBox<?>) field(login, "jComboBoxTheme")).setSelectedItem(themes.get(9));
            return null;
        });
        assertEquals(themes.get(9), edt(() -> UIManager.getLookAndFeel().getName()));

        edt(() -> {
            type(field(login, "jTextUser"), "guest");
            type(field(login, "jPasswordField"), "guest123");
            type(field(login, "jTextFieldIP"), "127.0.0.1");
            type(field(login, "jTextFieldPort"), Integer.toString(server.port));
            ((JButton) field(login, "jButtonLogin")).doClick();
            return null;
        });
        FrameGeneral frame = window(FrameGeneral.class);
        JComboBox<?> toolBarThemes = field(frame, "jComboBoxTheme");
        // The theme chosen at login carries over to the frame's own list.
        assertEquals(themes.get(9), edt(() -> toolBarThemes.getSelectedItem()));
        edt(() -> {
            toolBarThemes.setSelectedItem(themes.get(15));
            return null;
        });
        assertEquals(themes.get(15), edt(() -> UIManager.getLookAndFeel().getName()));
    }
}
