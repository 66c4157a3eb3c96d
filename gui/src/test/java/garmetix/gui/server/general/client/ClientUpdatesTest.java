/*
 * Exercises the add and remove dialogs for client updates, which tie a client version and a jar
 * file to an address range. Each test starts from the main window's actions and checks the result
 * through a separate admin connection to the root server manager. Adding uploads a temporary jar
 * and compares it byte for byte with the copy under the server's storage directory. Removing
 * checks the dialog table against the server list. The last test shows when the Add button stays
 * disabled and how a repeated range is refused.
 */
package garmetix.gui.server.general.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import garmetix.ClientUpdate;
import garmetix.da.iprange.AddressRange;
import garmetix.gui.GuiTest;
import garmetix.ui.RootServerManager;
import garmetix.ui.transfer.FilesUploader;

/**
 * Job 15: client updates, added for an address range with their version and file, listed and removed.
 */
public class ClientUpdatesTest extends GuiTest {

    /**
     * A new admin login on each call, so every read sees the server's current state and not a
     * cached list.
     */
    private static RootServerManager updates() throws Exception {
        return server.login("admin", "admin123").getRootServerManager();
    }

    /**
     * Matches on the whole range, first and last address together; gives null when no update has
     * that range, which the removal test waits for.
     */
    private static ClientUpdate update(String first, String last) throws Exception {
        for (ClientUpdate update : updates().getClientsUpdates()) {
            if (update.getAddressRange().equals(new AddressRange(first, last))) {
                return update;
            }
        }
        return null;
    }

    /** Types the range and the version into the dialog, as typed. */
    private static JButton fill(AddClientUpdate add, String... texts) throws Exception {
        // The texts fill the initial address, final address and version fields in that order; the
        // returned Add button lets callers check or click it.
        type(add, new String[] { "jTextFieldInitialAddress", "jTextFieldFinalAddress", "jTextFieldVersion" }, texts);
        return field(add, "jButtonAdd");
    }

    /** Chooses a new .jar file with the "..." button of the dialog. */
    private static File choose(AddClientUpdate add, String text) throws Exception {
        // A new temporary file per call with the given text as its content, so the upload can be
        // compared byte for byte later.
        File file = File.createTempFile("client", ".jar");
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        chooseFile(field(add, "jButtonBrowse"), file);
        return file;
    }

    @Test
    public void addedUpdateIsListedByTheServerWithItsFile() throws Exception {
        act(login("admin", "admin123"), "actionAddClientUpdate");
        AddClientUpdate add = window(AddClientUpdate.class);
        File file = choose(add, "client program 4");
        click(fill(add, "192.168.10.1", "192.168.10.100", "4"));
        waitFor(() -> !add.isShowing());
        // The version typed as "4" must come back from the server as the number 4.
        assertEquals(4L, (long) update("192.168.10.1", "192.168.10.100").getClientVersion());
        String storage = null;
        // The storage directory is taken from the line starting with "Storage: "; substring(9)
        // drops those nine characters, so "Storage: /srv/data" gives "/srv/data". If several lines
        // match, the last wins; if none does, storage stays null.
        for (String line : updates().getRootServerInformation()) {
            storage = line.startsWith("Storage: ") ? line.substring(9) : storage;
        }
        // The received copy sits under updates/<first>-<last>/file/ with the chosen file's own
        // name.
        File received = new File(storage, "updates/192.168.10.1-192.168.10.100/file/" + file.getName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(received.toPath()));
    }

    @Test
    public void removeDialogListsTheUpdatesAndDeletesTheSelectedOne() throws Exception {
        act(login("admin", "admin123"), "actionRemoveClientUpdate");
        RemoveClientUpdate remove = window(RemoveClientUpdate.class);
        JTable table = field(remove, "table");
        select(table, "10.0.1.1");
        click(field(remove, "jButtonDelete"));
        answer(JOptionPane.OK_OPTION);
        // Removal is not immediate, so the test polls the server until the range is gone.
        waitFor(() -> update("10.0.1.1", "10.0.1.254") == null);
        // After the delete the dialog table must have exactly as many rows as the server has
        // updates left.
        assertEquals(updates().getClientsUpdates().size(), (int) edt(() -> table.getRowCount()));
    }

    @Test
    public void wrongAddressMissingFileOrRepeatedRangeIsRefused() throws Exception {
        FilesUploader uploader = updates().addClientUpdate(
                new ClientUpdate(new AddressRange("172.16.0.1", "172.16.0.9"), 2L), File.createTempFile("client", ".jar"));
        // transferNext sends the file in steps and returns false when nothing is left to send.
        while (uploader.transferNext()) {
            // sends the file
        }
        act(login("admin", "admin123"), "actionAddClientUpdate");
        AddClientUpdate add = window(AddClientUpdate.class);
        JButton button = fill(add, "172.16.0.1", "172.16.0.9", "3");
        // With all three fields typed but no file chosen yet, Add must stay disabled.
        assertFalse(edt(() -> button.isEnabled()));
        choose(add, "client program 3");
        // 256 is outside the 0 to 255 range of an address part, so even with a file chosen Add
        // stays disabled.
        fill(add, "172.16.0.1", "172.16.0.256");
        assertFalse(edt(() -> button.isEnabled()));
        fill(add, "172.16.0.1", "172.16.0.9");
        click(button);
        // The refusal for the repeated range comes as a message from the server, and the version
        // stored there stays 2.
        assertTrue(answer(JOptionPane.OK_OPTION).contains("already an update"));
        assertEquals(2L, (long) update("172.16.0.1", "172.16.0.9").getClientVersion());
    }
}
