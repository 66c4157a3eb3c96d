/*
 * Drives the clients tab of a request server: listing clients, toggling the allowed box in column
 * 5 and deleting selected rows. The clients helper opens the tab through the General menu and
 * gives back its table once it is the selected tab. Each change made in the table is checked
 * against the server's client list, read through a fresh admin login. The last test removes a
 * client on the server behind the table's back, so the GUI change must be refused and rolled back.
 */
package garmetix.gui.server.general.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.junit.Test;

import garmetix.da.client.Client;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Job 13: the clients of a request server, allowing or denying one, deleting them.
 */
public class ClientsTest extends GuiTest {

    /** Opens the clients tab of the server from the General menu and gives its table. */
    private static TableClient clients(FrameGeneral frame, String ip) throws Exception {
        // The menu item may not exist yet right after login, so it is polled for before clicking.
        click(waitFor(() -> item(frame.getJMenuBar(), "General", "Clients", "View all clients")));
        chooseRequestServer(ip);
        // Polls until the selected tab is a SimpleTabClient and yields null until then, which
        // keeps waitFor waiting.
        return waitFor(() -> {
            Object tab = tabs(frame).getSelectedComponent();
            return tab instanceof SimpleTabClient ? (TableClient) table(tab) : null;
        });
    }

    /**
     * Gives null when the server no longer lists the client, which the delete test waits for.
     */
    private static Client client(String serverIP, String ip) throws Exception {
        for (Client client : server.login("admin", "admin123").getClientManager().getAllClients(serverIP)) {
            if (client.getIP().equals(ip)) {
                return client;
            }
        }
        return null;
    }

    @Test
    public void clientsTabListsTheClientsAndItsAllowedBoxAllowsOneOnTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        TableClient table = clients(frame, "127.0.0.3");
        assertEquals(3, (int) edt(() -> table.getRowCount()));
        int row = edt(() -> row(table, "192.168.10.150"));
        later(() -> {
            // Column 5 holds the allowed box; setting it through the model stands in for a click
            // on the cell.
            table.setValueAt(true, row, 5);
            return null;
        });
        // The box change is sent to the server asynchronously, so the test polls until the client
        // reads as allowed.
        waitFor(() -> client("127.0.0.3", "192.168.10.150").isAllow());
        assertEquals(true, edt(() -> table.getValueAt(row, 5)));
    }

    @Test
    public void deleteRemovesTheSelectedClientsOnTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        TableClient table = clients(frame, "127.0.0.2");
        int row = edt(() -> row(table, "10.0.1.10"));
        later(() -> {
            // Selection and the Delete click run in one later block, so the menu action sees the
            // selected row.
            table.setRowSelectionInterval(row, row);
            item(frame.getJMenuBar(), "General", "Clients", "Delete").doClick();
            return null;
        });
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> client("127.0.0.2", "10.0.1.10") == null);
        // row gives -1 when no row shows the address, so this checks the table dropped the deleted
        // client.
        assertEquals(-1, (int) edt(() -> row(table, "10.0.1.10")));
    }

    @Test
    public void refusedChangeShowsTheServerMessageAndKeepsTheBox() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        TableClient table = clients(frame, "127.0.0.2");
        int row = edt(() -> row(table, "10.0.2.21"));
        // Deleting the client on the server first makes the allow request that follows fail.
        server.login("admin", "admin123").getClientManager().removeClients("127.0.0.2", new Vector<>(List.of("10.0.2.21")));
        later(() -> {
            table.setValueAt(true, row, 5);
            return null;
        });
        assertTrue(answer(JOptionPane.OK_OPTION).contains("10.0.2.21"));
        // After the refusal the box goes back to false instead of keeping the change that failed.
        assertEquals(false, edt(() -> table.getValueAt(row, 5)));
    }
}
