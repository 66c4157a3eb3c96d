/*
 * Tests Main launched with the nine arguments of the language relaunch. With the right password it
 * opens the main window in Spanish with the chosen theme and saves the configuration. With a wrong
 * one it shows the server's refusal over a login window filled with the same data. Each test
 * starts with no saved configuration file in the home directory and ends by restoring the US
 * English default locale, which Main changes.
 */
package garmetix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import garmetix.exception.SystemException;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.login.Configuration;
import garmetix.gui.server.login.PanelLogin;

/**
 * Job 5, language: Main started with the 9 arguments of the language relaunch logs in with the same data, in that language.
 */
public class LanguageTest extends GuiTest {

    private static final ResourceBundle spanish =
            ResourceBundle.getBundle("garmetix/gui/language/language", new Locale("es", "ES"));

    @Before
    public void noConfigurations() {
        File home = new File(System.getProperty("user.home"));
        home.mkdirs();
        // Deleting it makes the configuration read back in the first test come from this launch.
        new File(home, "t-arenalUI.conf").delete();
    }

    @After
    public void english() {
        Locale.setDefault(new Locale("en", "US"));
        // Components take their locale from JComponent's default, which is set apart from
        // Locale's, so both are restored.
        JComponent.setDefaultLocale(Locale.getDefault());
    }

    /** The arguments PanelLogin's Login button gives the relaunched jar when Spanish is chosen, the password on its input. */
    private static String[] relaunch(String password) {
        // The password goes through standard input, ending with a newline, while the fourth
        // argument is empty.
        System.setIn(new ByteArrayInputStream((password + "\n").getBytes(StandardCharsets.UTF_8)));
        return new String[]{"1", "-1", "admin", "", "127.0.0.1", Integer.toString(server.port),
            "Spanish", "3", "true"};
    }

    @Test
    public void relaunchLogsInAndOpensTheMainWindowInSpanish() throws Exception {
        Main.main(relaunch("admin123"));
        FrameGeneral frame = window(FrameGeneral.class);
        assertEquals(spanish.getString("framegeneral_menu_system"), edt(() -> frame.getJMenuBar().getMenu(0).getText()));
        assertEquals(spanish.getString("framegeneral_menu_server"), edt(() -> frame.getJMenuBar().getMenu(3).getText()));
        // The argument "3" selects the look and feel at index 3 of that list.
        assertEquals(Configuration.getLookAndFeelStrings().get(3), edt(() -> UIManager.getLookAndFeel().getName()));
        Configuration saved = Configuration.loadConfigurations().getFirst();
        assertEquals("127.0.0.1 Spanish", saved.getServerIP() + " " + saved.getLanguage());

        later(() -> {
            ((JMenuItem) field(frame, "jMenuItemLogout")).doClick();
            return null;
        });
        // Logging out asks for confirmation; YES leads to the login window, titled in Spanish.
        answer(JOptionPane.YES_OPTION);
        assertEquals(spanish.getString("login_title"), window(PanelLogin.class).getTitle());
    }

    @Test
    public void refusedRelaunchShowsTheServerMessageOverTheFilledLoginWindow() throws Exception {
        String refused = null;
        try {
            // The expected text comes from a direct login with the same wrong password, so the
            // test needs no copy of the server's message.
            server.login("admin", "wrong123");
            fail();
        } catch (SystemException e) {
            refused = e.getMessage();
        }
        Main.main(relaunch("wrong123"));
        // 0 is JOptionPane's OK and YES value, which dismisses the message.
        assertEquals(refused, answer(0));
        PanelLogin login = window(PanelLogin.class);
        assertEquals(spanish.getString("login_title"), login.getTitle());
        assertEquals("admin 127.0.0.1 " + server.port + " Spanish", edt(() -> ((JTextField) field(login, "jTextUser")).getText()
                + " " + ((JTextField) field(login, "jTextFieldIP")).getText()
                + " " + ((JTextField) field(login, "jTextFieldPort")).getText()
                + " " + ((JComboBox<?>) field(login, "jComboBoxLanguage")).getSelectedItem()));
    }
}
