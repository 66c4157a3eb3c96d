/*
 * Logs in with the save box ticked and checks the configuration written to the home folder, then
 * opens the login window again and checks that choosing that configuration fills the address, port
 * and theme back. The file is deleted before each test so only this save is loaded.
 */
package garmetix.gui.server.login;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import garmetix.gui.GuiTest;
import garmetix.gui.Main;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Job 3, server configurations: the login window's "save" box stores them; its configuration list fills the fields back.
 */
public class ConfigurationTest extends GuiTest {

    /**
     * mkdirs makes sure the home folder exists for the save; delete just returns false when there
     * is no file.
     */
    @Before
    public void noConfigurations() {
        File home = new File(System.getProperty("user.home"));
        home.mkdirs();
        new File(home, "t-arenalUI.conf").delete();
    }

    @Test
    public void savedLoginIsOfferedBackByTheConfigurationList() throws Exception {
        // A fixed index of the theme list, so the assertion knows which theme was saved.
        String theme = Configuration.getLookAndFeelStrings().get(4);
        String port = Integer.toString(server.port);
        Main.main(new String[0]);
        PanelLogin login = window(PanelLogin.class);
        edt(() -> {
            ((JComboBox<?>) field(login, "jComboBoxTheme")).setSelectedItem(theme);
            type(field(login, "jTextUser"), "guest");
            type(field(login, "jPasswordField"), "guest123");
            type(field(login, "jTextFieldIP"), "127.0.0.1");
            type(field(login, "jTextFieldPort"), port);
            ((JCheckBox) field(login, "jCheckboxSave")).setSelected(true);
            ((JButton) field(login, "jButtonLogin")).doClick();
            return null;
        });
        // Waiting for the main frame means the login, and with it the save, has happened.
        window(FrameGeneral.class);
        Configuration saved = Configuration.loadConfigurations().getFirst();
        // English is expected although the test never picks a language.
        assertEquals("127.0.0.1 " + port + " English " + theme,
                saved.getServerIP() + " " + saved.getPort() + " " + saved.getLanguage() + " " + saved.getTheme());
        closeWindows();

        Main.main(new String[0]);
        PanelLogin again = window(PanelLogin.class);
        // The new window starts with an empty address: the fields fill only once a configuration
        // is chosen.
        assertEquals("", edt(() -> ((JTextField) field(again, "jTextFieldIP")).getText()));
        edt(() -> {
            ((JComboBox<?>) field(again, "jComboBoxConfiguration")).setSelectedItem("127.0.0.1");
            return null;
        });
        assertEquals("127.0.0.1", edt(() -> ((JTextField) field(again, "jTextFieldIP")).getText()));
        assertEquals(port, edt(() -> ((JTextField) field(again, "jTextFieldPort")).getText()));
        assertEquals(theme, edt(() -> ((JComboBox<?>) field(again, "jComboBoxTheme")).getSelectedItem()));
    }
}
