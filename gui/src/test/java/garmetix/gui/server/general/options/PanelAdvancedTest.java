/*
 * Drives the Advanced > Options panel of a logged-in frame through its table and buttons, then
 * checks the outcome by reading the configurations back through Configuration or by reading the
 * saved file itself. Each test starts with no t-arenalUI.conf in the user's home, seeds
 * configurations with Configuration.addConfiguration and save where it needs them, and opens the
 * panel from the Options menu item. Rows are found by the address shown in column 0, edits go
 * through the cell editor, and the save helper waits for the Save button to turn disabled before
 * anything is read back.
 */
package garmetix.gui.server.general.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import garmetix.gui.GuiTest;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.table.TableIP;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.login.Configuration;

/**
 * Job 3, server configurations: Advanced &gt; Options lists, edits, adds and saves them, refusing a wrong address or port.
 */
public class PanelAdvancedTest extends GuiTest {

    @Before
    public void noConfigurations() {
        // mkdirs does nothing when the home folder already exists and creates it otherwise;
        // deleting the file means the panel opens on no saved configurations unless the test saves
        // some first.
        File home = new File(System.getProperty("user.home"));
        home.mkdirs();
        new File(home, "t-arenalUI.conf").delete();
    }

    private static PanelAdvanced open(FrameGeneral frame) throws Exception {
        // The menu click goes through later rather than edt, and window then returns the
        // PanelAdvanced the click opened.
        later(() -> {
            ((JMenuItem) field(frame, "jMenuItemOptions")).doClick();
            return null;
        });
        return window(PanelAdvanced.class);
    }

    /** Types the text into the cell of the row showing that address, as its editor does. */
    private static void edit(PanelAdvanced options, String address, int column, String text) throws Exception {
        // The row is looked up afresh on each call, so after an address is changed the caller must
        // pass the new address; the first matching row is edited, and no match fails with an
        // AssertionError naming the address.
        edt(() -> {
            TableOptions table = field(options, "table");
            for (int row = 0; row < table.getRowCount(); row++) {
                if (table.getValueAt(row, 0).toString().equals(address)) {
                    table.editCellAt(row, column);
                    ((JTextField) table.getEditorComponent()).setText(text);
                    // Stopping the edit commits the typed text to the table model, as leaving the
                    // editor would; without it the model keeps the old value.
                    table.getCellEditor().stopCellEditing();
                    return null;
                }
            }
            throw new AssertionError("no row " + address);
        });
    }

    /**
     * Gives the first loaded configuration whose server IP equals the address, or null, in which
     * case the caller's next getPort call throws a NullPointerException.
     */
    private static Configuration loaded(String address) {
        for (Configuration configuration : Configuration.loadConfigurations()) {
            if (configuration.getServerIP().equals(address)) {
                return configuration;
            }
        }
        return null;
    }

    /** Clicks Save and waits until the configurations are saved. */
    private static void save(PanelAdvanced options) throws Exception {
        // The button is looked up before the click so that its enabled state can be polled
        // afterwards.
        AbstractButton save = button(options, language.getString("panel_advanced_save"));
        click(options, "panel_advanced_save");
        waitFor(() -> !save.isEnabled());
    }

    @Test
    public void newConfigurationEditedAndSavedIsReadBack() throws Exception {
        String theme = Configuration.getLookAndFeelStrings().get(0);
        // The list is loaded first, then one entry is added and saved, so the panel has exactly
        // one saved configuration to list in row 0.
        Configuration.loadConfigurations();
        Configuration.addConfiguration(new Configuration("127.0.0.1", "5800", "English", theme));
        Configuration.save();
        PanelAdvanced options = open(login("guest", "guest123"));
        assertEquals("127.0.0.1", edt(() -> ((TableOptions) field(options, "table")).getValueAt(0, 0).toString()));

        click(options, "panel_advanced_new");
        waitFor(() -> ((TableOptions) field(options, "table")).getRowCount() == 2);
        // The port is set while the row still shows the default address; once column 0 becomes
        // server.example, that row can only be found under the new name.
        edit(options, "255.255.255.255", 1, "6000");
        edit(options, "255.255.255.255", 0, "server.example");
        edit(options, "127.0.0.1", 1, "5900");
        save(options);

        Configuration added = loaded("server.example");
        assertEquals("6000", added.getPort());
        assertEquals("English", added.getLanguage());
        // The new row is expected to carry the theme at index 2 of the look-and-feel list, while
        // the seeded one used index 0.
        assertEquals(Configuration.getLookAndFeelStrings().get(2), added.getTheme());
        assertEquals("5900", loaded("127.0.0.1").getPort());
    }

    @Test
    public void editedAddressIsSavedOnceAndItsDeletedRowStaysDeleted() throws Exception {
        String theme = Configuration.getLookAndFeelStrings().get(0);
        Configuration.loadConfigurations();
        Configuration.addConfiguration(new Configuration("127.0.0.1", "5800", "English", theme));
        Configuration.addConfiguration(new Configuration("127.0.0.2", "5800", "English", theme));
        Configuration.save();
        PanelAdvanced options = open(login("guest", "guest123"));
        edit(options, "127.0.0.1", 0, "10.1.1.1");
        save(options);
        File saved = new File(System.getProperty("user.home"), "t-arenalUI.conf");
        // Splitting with limit -1 yields one more piece than there are matches, so 2 pieces means
        // the edited address appears exactly once in the saved text.
        assertEquals(2, new String(Files.readAllBytes(saved.toPath()), "UTF-8").split("10\\.1\\.1\\.1", -1).length);

        select(options, "10.1.1.1");
        Callable<Object> delete = () -> {
            ((JMenuItem) ((TableAction) field(table(options), "tableAction")).getPopupMenu().getComponent(0)).doClick();
            return null;
        };
        later(delete);
        // Closing the confirmation without answering must leave both rows in place.
        answer(JOptionPane.CLOSED_OPTION);
        assertEquals(2, (int) edt(() -> table(options).getRowCount()));
        later(delete);
        answer(JOptionPane.YES_OPTION);
        waitFor(() -> table(options).getRowCount() == 1);
        save(options);
        // Only the row that was never deleted is read back; the edited and deleted one does not
        // return.
        assertEquals("[127.0.0.2]", Configuration.loadConfigurations().toString());
    }

    @Test
    public void emptyOrMissingAddressesSortBeforeTheOthersAndEqualEachOther() {
        TableIP empty = new TableIP("");
        TableIP address = new TableIP("10.0.0.1");
        assertEquals(0, empty.compareTo(new TableIP("")));
        assertTrue(empty.equals(new TableIP("")));
        assertTrue(empty.compareTo(address) < 0 && address.compareTo(empty) > 0);
        assertTrue(address.compareTo(new TableIP(null)) > 0 && new TableIP(null).compareTo(address) < 0);
    }

    @Test
    public void wrongAddressOrPortIsRefusedWithItsMessage() throws Exception {
        PanelAdvanced options = open(login("guest", "guest123"));
        click(options, "panel_advanced_new");
        // With no saved configuration, the first New adds exactly one row.
        waitFor(() -> ((TableOptions) field(options, "table")).getRowCount() == 1);
        click(options, "panel_advanced_new");
        // A second New is refused while the default row exists; answer(0) replies with the option
        // of value 0 and returns the dialog's message for comparison.
        assertEquals(language.getString("exception_paneladvanced_default_config_exist"), answer(0));

        String wrongAddress = language.getString("exception_paneladvanced_ip_wrong");
        edit(options, "255.255.255.255", 1, "6000");
        click(options, "panel_advanced_save");
        assertEquals(wrongAddress, answer(0));
        edit(options, "255.255.255.255", 0, "10.0.0.300");
        click(options, "panel_advanced_save");
        assertEquals(wrongAddress, answer(0));

        String wrongPort = language.getString("exception_paneladvanced_port_wrong");
        edit(options, "10.0.0.300", 0, "10.0.0.30");
        // 70000 is above the highest port, 65535, and the text port below is not a number, so both
        // must raise the port message.
        edit(options, "10.0.0.30", 1, "70000");
        click(options, "panel_advanced_save");
        assertEquals(wrongPort, answer(0));
        edit(options, "10.0.0.30", 1, "port");
        click(options, "panel_advanced_save");
        assertEquals(wrongPort, answer(0));
        // None of the refused saves may have written a configuration.
        assertTrue(Configuration.loadConfigurations().isEmpty());
    }
}
