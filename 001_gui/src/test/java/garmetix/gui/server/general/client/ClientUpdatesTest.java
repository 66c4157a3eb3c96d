package garmetix.gui.server.general.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import garmetix.ClientUpdate;
import garmetix.da.iprange.AddressRange;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.ui.RootServerManager;
import garmetix.ui.transfer.FilesUploader;

/**
 * Job 15: client updates, added for an address range with their version and file, listed and removed.
 */
public class ClientUpdatesTest extends GuiTest {

    private static RootServerManager updates() throws Exception {
        return server.login("admin", "admin123").getRootServerManager();
    }

    private static ClientUpdate update(String first, String last) throws Exception {
        for (ClientUpdate update : updates().getClientsUpdates()) {
            if (update.getAddressRange().equals(new AddressRange(first, last))) {
                return update;
            }
        }
        return null;
    }

    /** Opens the Add update dialog and fills it as typed; the file is chosen with its "..." button. */
    private static AddClientUpdate add(FrameGeneral frame, String first, String last, String version, File file)
            throws Exception {
        act(frame, "actionAddClientUpdate");
        AddClientUpdate add = window(AddClientUpdate.class);
        if (file != null) {
            later(() -> {
                ((JButton) field(add, "jButtonBrowse")).doClick();
                return null;
            });
            JFileChooser chooser = waitFor(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
                        return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
                    }
                }
                return null;
            });
            edt(() -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
                return null;
            });
        }
        edt(() -> {
            String[][] texts = { { "jTextFieldInitialAddress", first }, { "jTextFieldFinalAddress", last },
                    { "jTextFieldVersion", version } };
            for (String[] text : texts) {
                JTextField field = field(add, text[0]);
                field.setText(text[1]);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
            }
            return null;
        });
        return add;
    }

    private static File jar(String text) throws Exception {
        File file = File.createTempFile("client", ".jar");
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        return file;
    }

    @Test
    public void addedUpdateIsListedByTheServerWithItsFile() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        File file = jar("client program 4");
        AddClientUpdate add = add(frame, "192.168.10.1", "192.168.10.100", "4", file);
        later(() -> {
            ((JButton) field(add, "jButtonAdd")).doClick();
            return null;
        });
        waitFor(() -> !add.isShowing());
        assertEquals(4L, (long) update("192.168.10.1", "192.168.10.100").getClientVersion());
        String storage = null;
        for (String line : updates().getRootServerInformation()) {
            storage = line.startsWith("Storage: ") ? line.substring(9) : storage;
        }
        File received = new File(storage, "updates/192.168.10.1-192.168.10.100/file/" + file.getName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(received.toPath()));
    }

    @Test
    public void removeDialogListsTheUpdatesAndDeletesTheSelectedOne() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        act(frame, "actionRemoveClientUpdate");
        RemoveClientUpdate remove = window(RemoveClientUpdate.class);
        JTable table = field(remove, "table");
        later(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (table.getValueAt(row, 0).toString().equals("10.0.1.1")) {
                    table.setRowSelectionInterval(row, row);
                }
            }
            ((JButton) field(remove, "jButtonDelete")).doClick();
            return null;
        });
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> update("10.0.1.1", "10.0.1.254") == null);
        assertEquals(updates().getClientsUpdates().size(), (int) edt(() -> table.getRowCount()));
    }

    @Test
    public void wrongAddressMissingFileOrRepeatedRangeIsRefused() throws Exception {
        FilesUploader uploader = updates().addClientUpdate(
                new ClientUpdate(new AddressRange("172.16.0.1", "172.16.0.9"), 2L), jar("client program 2"));
        while (uploader.transferNext()) {
            // sends the file
        }
        FrameGeneral frame = login("admin", "admin123");
        AddClientUpdate add = add(frame, "172.16.0.1", "172.16.0.256", "3", jar("client program 3"));
        JButton button = field(add, "jButtonAdd");
        assertFalse(edt(() -> button.isEnabled()));
        edt(() -> {
            add.dispose();
            return null;
        });
        AddClientUpdate noFile = add(frame, "172.16.0.1", "172.16.0.9", "3", null);
        assertFalse(edt(() -> ((JButton) field(noFile, "jButtonAdd")).isEnabled()));
        edt(() -> {
            noFile.dispose();
            return null;
        });
        AddClientUpdate repeated = add(frame, "172.16.0.1", "172.16.0.9", "3", jar("client program 3"));
        later(() -> {
            ((JButton) field(repeated, "jButtonAdd")).doClick();
            return null;
        });
        assertTrue(answer(JOptionPane.OK_OPTION).contains("already an update"));
        assertEquals(2L, (long) update("172.16.0.1", "172.16.0.9").getClientVersion());
    }
}
