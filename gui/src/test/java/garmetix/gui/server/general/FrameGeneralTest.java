/*
 * Tests the main window against the server from GuiTest. F5 and the tool bar's refresh button
 * reload the selected tab. Tabs close by their own button and by the pop-up's close, close others
 * and close all. About opens, and Exit or window closing answered No keep the window. Logout
 * answered Yes brings back the login window in the theme chosen on the tool bar. The helpers read
 * tab titles, check the selected tab's rows and drive the tab pop-up.
 */
package garmetix.gui.server.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

import org.junit.Test;

import garmetix.da.group.Group;
import garmetix.gui.GuiTest;
import garmetix.gui.common.ButtonTabComponent;
import garmetix.gui.server.login.Configuration;
import garmetix.gui.server.login.PanelLogin;

/**
 * Job 17, main window: refresh, close a tab, the others or all, About, log out, exit with confirmation.
 */
public class FrameGeneralTest extends GuiTest {

    /** The titles of the tabs, separated by commas. */
    private static String titles(FrameGeneral frame) throws Exception {
        // Titles are joined with bare commas, matching String.join(",", ...) in the assertions.
        return edt(() -> {
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs(frame).getTabCount(); i++) {
                titles.append(i > 0 ? "," : "").append(tabs(frame).getTitleAt(i));
            }
            return titles.toString();
        });
    }

    /** Whether the selected tab lists that name in its first column. */
    private static boolean lists(FrameGeneral frame, String name) throws Exception {
        return edt(() -> keys(tabs(frame).getSelectedComponent()).contains(name));
    }

    /** Right click on the title of the selected tab, then the item of its pop-up with the text of that key. */
    private static void popUp(FrameGeneral frame, String key) throws Exception {
        JTabbedPane tabs = tabs(frame);
        // A screen point just inside the left edge of the selected tab's title component, halfway
        // down.
        Point title = edt(() -> {
            Component component = tabs.getTabComponentAt(tabs.getSelectedIndex());
            Point at = component.getLocationOnScreen();
            return new Point(at.x + 3, at.y + component.getHeight() / 2);
        });
        // The real pointer is moved over the title before the right click is sent; this needs a
        // display where Robot can move the mouse.
        new Robot().mouseMove(title.x, title.y);
        JPopupMenu popup = waitFor(() -> {
            // The right click is sent again on each poll until the menu selection manager reports
            // an open menu, whose first path element is taken as the pop-up.
            tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_MASK,
                    0, 0, 1, false, MouseEvent.BUTTON3));
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            return path.length > 0 ? (JPopupMenu) path[0] : null;
        });
        edt(() -> {
            button(popup, language.getString(key)).doClick();
            // Clearing the path closes the pop-up, so the next popUp call starts with no menu
            // open.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
    }

    @Test
    public void refreshReloadsTheSelectedTabFromTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        clickMenuItem(frame, "framegeneral_group_select_all");
        // Index 1 is the groups tab, after the welcome tab at 0.
        waitFor(() -> tabs(frame).getSelectedIndex() == 1);
        // The group is added over a separate connection, so the open tab lacks it until a refresh.
        server.login("admin", "admin123").getGroupManager().addGroup(new Group("pressedF5", "Refreshed by F5"));
        assertFalse(lists(frame, "pressedF5"));
        edt(() -> {
            // The refresh is reached through an F5 key press on the root pane.
            frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0,
                    KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        assertTrue(lists(frame, "pressedF5"));
        server.login("admin", "admin123").getGroupManager().addGroup(new Group("toolBar", "Refreshed by the tool bar"));
        edt(() -> {
            ((JButton) field(frame, "jButtonToolBarRefresh")).doClick();
            return null;
        });
        assertTrue(lists(frame, "toolBar"));
    }

    @Test
    public void tabsCloseByTheirButtonAndByThePopUp() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        String welcome = language.getString("framegeneral_welcome_tabstring");
        String groups = language.getString("framegeneral_group_tabstring");
        String users = language.getString("framegeneral_user_tabstring");
        String servers = language.getString("framegeneral_serverrequest_tabstring");
        clickMenuItem(frame, "framegeneral_group_select_all");
        clickMenuItem(frame, "framegeneral_user_select_all");
        clickMenuItem(frame, "framegeneral_serverrequest_select_all");
        // Four tabs: welcome, groups, users and request servers.
        waitFor(() -> tabs(frame).getTabCount() == 4);

        edt(() -> {
            // Tab 2 is users; component 1 of its title is the close button.
            ButtonTabComponent title = (ButtonTabComponent) tabs(frame).getTabComponentAt(2);
            ((JButton) title.getComponent(1)).doClick();
            return null;
        });
        assertEquals(String.join(",", welcome, groups, servers), titles(frame));

        // Users is opened again, as the selected tab, and this time closed through the pop-up.
        clickMenuItem(frame, "framegeneral_user_select_all");
        waitFor(() -> tabs(frame).getTabCount() == 4);
        popUp(frame, "framegeneral_tabpopup_close");
        assertEquals(String.join(",", welcome, groups, servers), titles(frame));
        edt(() -> {
            tabs(frame).setSelectedIndex(1);
            return null;
        });
        // With groups selected, close others removes only the request servers tab; the welcome tab
        // stays even after close all.
        popUp(frame, "framegeneral_tabpopup_close_others");
        assertEquals(String.join(",", welcome, groups), titles(frame));
        popUp(frame, "framegeneral_tabpopup_close_all");
        assertEquals(welcome, titles(frame));
    }

    @Test
    public void aboutOpensAndExitAnsweredNoKeepsTheWindow() throws Exception {
        FrameGeneral frame = login("guest", "guest123");
        clickMenuItem(frame, "framegeneral_menu_help_about");
        PanelAbout about = window(PanelAbout.class);
        assertEquals(language.getString("panel_help_about"), about.getTitle());
        edt(() -> {
            about.dispose();
            return null;
        });

        clickMenuItem(frame, "framegeneral_menu_system_exit");
        // Exit from the menu and closing the window ask different questions; both are answered No.
        assertEquals(language.getString("question_are_you_sure"), answer(JOptionPane.NO_OPTION));
        later(() -> {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertEquals(language.getString("question_exit"), answer(JOptionPane.NO_OPTION));
        assertTrue(edt(() -> frame.isShowing()));
    }

    @Test
    public void logoutAnsweredYesOpensTheLoginWindowInTheThemeOfTheToolBar() throws Exception {
        FrameGeneral frame = login("manager", "manager123");
        // The theme at index 5 of the look-and-feel names is chosen on the tool bar before logging
        // out.
        String theme = Configuration.getLookAndFeelStrings().get(5);
        edt(() -> {
            ((JComboBox<?>) field(frame, "jComboBoxTheme")).setSelectedItem(theme);
            return null;
        });
        clickMenuItem(frame, "framegeneral_menu_system_logout");
        assertEquals(language.getString("question_are_you_sure"), answer(JOptionPane.YES_OPTION));
        PanelLogin login = window(PanelLogin.class);
        // The main window is disposed, not only hidden.
        assertFalse(edt(() -> frame.isDisplayable()));
        assertEquals(theme, edt(() -> ((JComboBox<?>) field(login, "jComboBoxTheme")).getSelectedItem()));
        assertEquals(theme, edt(() -> UIManager.getLookAndFeel().getName()));
    }
}
