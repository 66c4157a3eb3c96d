/*
 * Exercises the request-server views of an admin frame: the tab that lists them with its
 * information window, the right-click popup that opens a per-server view directly, the server
 * chooser that a menu view asks for, and the root server information tab. Each test logs in,
 * reaches its view through the frame's menu bar and checks what the resulting tab, window or text
 * shows against the two request servers and the client data the server seeds.
 */
package garmetix.gui.server.general.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import garmetix.gui.GuiTest;
import garmetix.gui.common.table.Table;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Jobs 11 and 16: the request servers with their information, the server choice of the per-server
 * views, and the root server information tab.
 */
public class RequestServersTest extends GuiTest {

    /** Opens the request servers tab and selects the row of the server. */
    private static JTable requestServers(FrameGeneral frame, String ip) throws Exception {
        return edt(() -> {
            // Opening the tab and selecting the row run in one edt call, so the selection applies
            // to the tab just made current.
            item(frame.getJMenuBar(), "Server", "Request servers", "View all request servers").doClick();
            Table table = table(tabs(frame).getSelectedComponent());
            table.changeSelection(row(table, ip), false);
            return table;
        });
    }

    @Test
    public void requestServersTabListsTheServersAndShowsTheInformationOfTheSelectedOne() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        JTable table = requestServers(frame, "127.0.0.3");
        // Two rows, one for each seeded request server.
        assertEquals(2, (int) edt(() -> table.getRowCount()));
        later(() -> {
            item(frame.getJMenuBar(), "Server", "Request servers", "View information").doClick();
            return null;
        });
        ShowRequestServerInformation info = window(ShowRequestServerInformation.class);
        String text = edt(() -> ((JTextArea) field(info, "jTextArea")).getText());
        // The text is passed as the failure message so a mismatch shows the whole information.
        assertTrue(text, text.contains("Beta request server") && text.contains("Location: library"));
    }

    @Test
    public void rightClickOnAServerOpensItsViewWithoutAskingForTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        JTable table = requestServers(frame, "127.0.0.3");
        later(() -> {
            Rectangle cell = table.getCellRect(table.getSelectedRow(), 0, true);
            // A right-button press with the popup-trigger flag set, 5 pixels inside the selected
            // row's first cell, makes the table show its popup as a real click would.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
            // The last element of the selected path is the popup that the press just opened.
            MenuElement[] popup = MenuSelectionManager.defaultManager().getSelectedPath();
            item(popup[popup.length - 1], "View clients").doClick();
            return null;
        });
        // The lambda gives null until the selected tab's title starts with Clients, and then gives
        // the title, which must name the server picked in the table.
        assertEquals("Clients 127.0.0.3", waitFor(() -> tabs(frame).getTitleAt(tabs(frame).getSelectedIndex())
                .startsWith("Clients") ? tabs(frame).getTitleAt(tabs(frame).getSelectedIndex()) : null));
    }

    @Test
    public void cancellingTheServerChoiceOpensNothing() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        int count = edt(() -> tabs(frame).getTabCount());
        later(() -> {
            item(frame.getJMenuBar(), "General", "IP ranges", "View all IP ranges").doClick();
            return null;
        });
        SelectRequestServer select = window(SelectRequestServer.class);
        edt(() -> {
            button(select, language.getString("panel_select_objects_button_cancel")).doClick();
            return null;
        });
        // The pause leaves time for any tab or window that cancelling might still open before the
        // counts are compared.
        Thread.sleep(500);
        assertEquals(count, (int) edt(() -> tabs(frame).getTabCount()));
        for (Window window : Window.getWindows()) {
            // Besides the frame, no window may still be showing, including the chooser.
            assertFalse(window != frame && window.isShowing());
        }
    }

    @Test
    public void rootServerInformationTabShowsTheServerState() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        String text = edt(() -> {
            item(frame.getJMenuBar(), "Server", "Root server information").doClick();
            // The tab's component is reached through two named fields, component and then
            // jTextArea, whose text is read in the same edt call.
            return ((JTextArea) field(field(tabs(frame).getSelectedComponent(), "component"), "jTextArea")).getText();
        });
        // Two request servers and one client update are expected from the seeded state.
        assertTrue(text, text.contains("Request servers: 2") && text.contains("Client updates: 1"));
    }
}
