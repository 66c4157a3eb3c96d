/*
 * Drives the IP ranges tab of a request server: adding ranges, the tree of ranges with the table
 * of the selected range's clients, allowing or denying, and deleting clients or ranges. The ranges
 * helper opens the tab through the General menu, and selectRange selects a range in the tree and
 * gives back the client table. Every change is checked on the server through a fresh admin login
 * and the range list of that server. The last test shows that wrong addresses disable creating,
 * while overlapping or reversed ranges are refused by messages.
 */
package garmetix.gui.server.general.iprange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import garmetix.da.iprange.IPRange;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Job 12: the IP ranges of a request server, new ones, the tree with the clients of the selected
 * range, allowing or denying a range, deleting ranges or clients.
 */
public class IPRangesTest extends GuiTest {

    /** Opens the IP ranges tab of the server from the General menu. */
    private static SimpleTabIPRanges ranges(FrameGeneral frame, String ip) throws Exception {
        // The menu item is polled for because it may not exist right after login; then the request
        // server is chosen.
        click(waitFor(() -> item(frame.getJMenuBar(), "General", "IP ranges", "View all IP ranges")));
        chooseRequestServer(ip);
        return waitFor(() -> {
            Object tab = tabs(frame).getSelectedComponent();
            return tab instanceof SimpleTabIPRanges ? (SimpleTabIPRanges) tab : null;
        });
    }

    /** Selects the range in the tree, as a click on it does, and gives the table of its clients. */
    private static JTable selectRange(SimpleTabIPRanges tab, String name) throws Exception {
        // Tree row 0 is skipped, so only the range nodes below it are compared with the name; a
        // matching row is selected.
        return edt(() -> {
            JTreeIPRanges tree = field(tab, "jTreeIPRanges");
            for (int row = 1; row < tree.getRowCount(); row++) {
                if (name.equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
                    tree.setSelectionRow(row);
                }
            }
            return field(tab, "tableClient");
        });
    }

    /** Types the range into the dialog of a new range. */
    private static AddIPRange fill(String name, String first, String last) throws Exception {
        // The dialog is looked up each time, so calling fill again retypes the same open dialog.
        AddIPRange add = window(AddIPRange.class);
        type(add, new String[] { "jTextFieldIPRangeName", "jTextFieldInitialAddress", "jTextFieldFinalAddress" },
                name, first, last);
        return add;
    }

    /**
     * Gives null when the server has no range with that name on the request server.
     */
    private static IPRange range(String serverIP, String name) throws Exception {
        for (IPRange range : server.login("admin", "admin123").getIPRangeManager().getAllIPRanges(serverIP)) {
            if (range.getName().equals(name)) {
                return range;
            }
        }
        return null;
    }

    @Test
    public void newRangeIsListedByTheServerAndSelectedInTheTree() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTabIPRanges tab = ranges(frame, "127.0.0.3");
        act(frame, "actionAddIPRange");
        // The add action also asks for the request server, separately from the tab already open.
        chooseRequestServer("127.0.0.3");
        AddIPRange add = fill("Library annex", "192.168.20.1", "192.168.20.50");
        click(field(add, "jButtonAddIPRange"));
        waitFor(() -> range("127.0.0.3", "Library annex") != null);
        // After creating, the tree must show the new range as its selection.
        assertEquals("Library annex", waitFor(() -> ((JTreeIPRanges) field(tab, "jTreeIPRanges"))
                .getSelectionPath().getLastPathComponent().toString()));
    }

    @Test
    public void allowingARangeOrOneOfItsClientsAllowsOrDeniesAllItsClients() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTabIPRanges tab = ranges(frame, "127.0.0.2");
        JTable clients = selectRange(tab, "Laboratory two");
        // Laboratory two starts with two clients in the table.
        assertEquals(2, (int) edt(() -> clients.getRowCount()));
        // Allowing the range must allow its clients too, checked on the second client.
        click(field(tab, "jCheckBoxAllow"));
        waitFor(() -> range("127.0.0.2", "Laboratory two").getClients().get(1).isAllow());
        assertEquals(true, edt(() -> clients.getValueAt(1, 5)));
        later(() -> {
            // Unchecking the first client's box in column 5 must deny the whole range and the
            // other client with it.
            clients.setValueAt(false, 0, 5);
            return null;
        });
        waitFor(() -> !range("127.0.0.2", "Laboratory two").getClients().get(1).isAllow());
        // The range itself must read as not allowed once one of its clients is denied.
        assertFalse(range("127.0.0.2", "Laboratory two").isAllow());
        assertEquals(false, edt(() -> clients.getValueAt(1, 5)));
    }

    @Test
    public void deleteRemovesTheSelectedClientsElseTheSelectedRanges() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        JTable clients = selectRange(ranges(frame, "127.0.0.2"), "Laboratory one");
        edt(() -> {
            // With a client row selected, the Delete item of the Clients menu removes that client
            // and not the range.
            clients.setRowSelectionInterval(0, 0);
            return null;
        });
        click(waitFor(() -> item(frame.getJMenuBar(), "General", "Clients", "Delete")));
        answer(JOptionPane.OK_OPTION);
        // Polls until the server range holds two clients, which the table must then match.
        waitFor(() -> range("127.0.0.2", "Laboratory one").getClients().size() == 2);
        assertEquals(2, (int) edt(() -> clients.getRowCount()));
        edt(() -> {
            // With no client selected, the Delete item of the IP ranges menu removes the selected
            // range itself.
            clients.clearSelection();
            return null;
        });
        click(waitFor(() -> item(frame.getJMenuBar(), "General", "IP ranges", "Delete")));
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> range("127.0.0.2", "Laboratory one") == null);
    }

    @Test
    public void wrongOrOverlappingRangeIsRefused() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        act(frame, "actionAddIPRange");
        chooseRequestServer("127.0.0.3");
        // 256 is outside the 0 to 255 range of an address part, so the create button stays
        // disabled.
        JButton create = field(fill("Library wing", "192.168.30.1", "192.168.30.256"), "jButtonAddIPRange");
        assertFalse(edt(() -> create.isEnabled()));
        fill("Library wing", "192.168.10.50", "192.168.10.200");
        click(create);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("overlap"));
        // The first address comes after the last one, which gives a different refusal message.
        fill("Library wing", "192.168.30.9", "192.168.30.1");
        click(create);
        assertTrue(answer(JOptionPane.OK_OPTION).contains("after the last"));
        // None of the refused attempts may have left a range with this name on the server.
        assertNull(range("127.0.0.3", "Library wing"));
    }
}
