package garmetix.gui.server.general.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;

import org.junit.Test;

import garmetix.da.client.Client;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.general.server.SelectRequestServer;

/**
 * Job 13: the clients of a request server, allowing or denying one, deleting them.
 */
public class ClientsTest extends GuiTest {

    private static JMenuItem item(MenuElement menu, String... path) {
        for (String text : path) {
            MenuElement found = null;
            for (MenuElement child : (menu instanceof JMenu ? ((JMenu) menu).getPopupMenu() : menu).getSubElements()) {
                found = text.equals(((JMenuItem) child).getText().trim()) ? child : found;
            }
            menu = found;
        }
        return (JMenuItem) menu;
    }

    /** Opens the clients tab of the server from the General menu and gives its table. */
    private static TableClient clients(FrameGeneral frame, String ip) throws Exception {
        later(() -> {
            item(frame.getJMenuBar(), "General", "Clients", "View all clients").doClick();
            return null;
        });
        SelectRequestServer select = window(SelectRequestServer.class);
        JTable servers = field(select, "table");
        int row = row(servers, ip);
        edt(() -> {
            servers.setRowSelectionInterval(row, row);
            button(select, language.getString("panel_select_serverrequest_button_accept")).doClick();
            return null;
        });
        return waitFor(() -> {
            Object tab = ((JTabbedPane) field(frame, "jTabbedPane1")).getSelectedComponent();
            return tab instanceof SimpleTabClient ? field(field(tab, "component"), "component") : null;
        });
    }

    private static int row(JTable table, String ip) throws Exception {
        return edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (ip.equals(table.getValueAt(row, 0).toString())) {
                    return row;
                }
            }
            return -1;
        });
    }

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
        int row = row(table, "192.168.10.150");
        later(() -> {
            table.setValueAt(true, row, 5);
            return null;
        });
        waitFor(() -> client("127.0.0.3", "192.168.10.150").isAllow());
        assertEquals(true, edt(() -> table.getValueAt(row, 5)));
    }

    @Test
    public void deleteRemovesTheSelectedClientsOnTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        TableClient table = clients(frame, "127.0.0.2");
        int row = row(table, "10.0.1.10");
        later(() -> {
            table.setRowSelectionInterval(row, row);
            item(frame.getJMenuBar(), "General", "Clients", "Delete").doClick();
            return null;
        });
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> client("127.0.0.2", "10.0.1.10") == null);
        assertEquals(-1, row(table, "10.0.1.10"));
    }

    @Test
    public void refusedChangeShowsTheServerMessageAndKeepsTheBox() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        TableClient table = clients(frame, "127.0.0.2");
        int row = row(table, "10.0.2.21");
        server.login("admin", "admin123").getClientManager().removeClients("127.0.0.2", new Vector<>(List.of("10.0.2.21")));
        later(() -> {
            table.setValueAt(true, row, 5);
            return null;
        });
        assertTrue(answer(JOptionPane.OK_OPTION).contains("10.0.2.21"));
        assertEquals(false, edt(() -> table.getValueAt(row, 5)));
    }
}
