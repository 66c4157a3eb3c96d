package garmetix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import garmetix.StandIn;
import garmetix.gui.common.table.Table;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.server.SelectRequestServer;

/**
 * Test helper: the stand-in, the windows of the program built on the Event Dispatch Thread, and the
 * look-ups the tests need.
 */
public abstract class GuiTest {

    protected static StandIn server;
    protected static ResourceBundle language;

    @BeforeClass
    public static void startServer() throws Exception {
        // The default locale is set before the bundle loads, so the tests compare against the
        // English texts.
        Locale.setDefault(new Locale("en", "US"));
        language = ResourceBundle.getBundle("garmetix/gui/language/language");
        server = new StandIn();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @After
    public void closeWindows() throws Exception {
        // Every window is disposed after each test, so window() and answer() cannot find one left
        // over from an earlier test.
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
    }

    /** Runs on the Event Dispatch Thread and gives the result. */
    protected static <T> T edt(Callable<T> call) throws Exception {
        // Slot 0 holds the result and slot 1 an exception thrown on the Event Dispatch Thread,
        // which is rethrown on the calling thread.
        Object[] result = new Object[2];
        // invokeAndWait throws an Error when called on the Event Dispatch Thread itself, so edt()
        // must not be nested in edt() or later().
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                result[1] = e;
            }
        });
        if (result[1] != null) {
            throw (Exception) result[1];
        }
        return (T) result[0];
    }

    /** Runs on the Event Dispatch Thread without waiting: for what opens a modal dialog. */
    protected static void later(Callable<?> call) {
        // A modal dialog blocks its caller until it closes, so this does not wait. The test thread
        // can then answer the dialog. Exceptions here are only printed, and the test then fails
        // through a waitFor timeout.
        SwingUtilities.invokeLater(() -> {
            try {
                call.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** Waits until the call, run on the Event Dispatch Thread, gives something other than null or false. */
    protected static <T> T waitFor(Callable<T> call) throws Exception {
        // 200 tries, 50 ms apart, is about 10 s before the test gives up.
        for (int i = 0; i < 200; i++) {
            T value = edt(call);
            // Boolean.FALSE counts as "not yet", so plain conditions can be polled.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("waited in vain");
    }

    /** The showing window of that type. */
    protected static <T extends Window> T window(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** Answers the message or question shown, and gives its message. */
    protected static String answer(int option) throws Exception {
        JOptionPane pane = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Only a dialog whose first content component is a JOptionPane counts.
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            return null;
        });
        return edt(() -> {
            // Setting the value closes the option pane's dialog and hands the option to the code
            // that showed it, as pressing that button does.
            pane.setValue(option);
            return pane.getMessage().toString();
        });
    }

    /** A field of the object, private or not, declared by its class or a superclass. */
    protected static <T> T field(Object object, String name) throws Exception {
        // Searches from the runtime class upward. The first declaration found wins, so a subclass
        // field hides a superclass field of the same name.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // in a superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The button with that text inside the container. */
    protected static AbstractButton button(Container container, String text) {
        // Depth first; the first match wins. Gives null when no button has the text.
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton button = button((Container) component, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** Logs in as PanelLogin does and shows the main window. */
    protected static FrameGeneral login(String nick, String password) throws Exception {
        return edt(() -> {
            FrameGeneral frame = new FrameGeneral(0, server.login(nick, password), language, null);
            frame.setVisible(true);
            return frame;
        });
    }

    /** Runs one of the main window's actions, as its menu item does. */
    protected static void act(FrameGeneral frame, String action) {
        later(() -> {
            ((ActionListener) field(frame, action)).actionPerformed(null);
            return null;
        });
    }

    /** Puts the text into the field as typed: sets it and sends a key release; called on the Event Dispatch Thread. */
    protected static void type(JTextComponent field, String text) {
        field.setText(text);
        // setText fires no key event, so a key release is sent for listeners that react only to
        // typing.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
    }

    /** Puts the texts into those fields of the dialog, one by one, as typed. */
    protected static void type(Object dialog, String[] fields, String... texts) throws Exception {
        // Fields and texts pair by index. When there are fewer texts than fields, the remaining
        // fields keep their text.
        for (int i = 0; i < texts.length; i++) {
            JTextComponent field = field(dialog, fields[i]);
            String text = texts[i];
            // Each field is typed in its own turn on the Event Dispatch Thread.
            edt(() -> {
                type(field, text);
                return null;
            });
        }
    }

    /** Clicks the button without waiting: it may show a message or a dialog. */
    protected static void click(AbstractButton button) {
        later(() -> {
            button.doClick();
            return null;
        });
    }

    /** Clicks the button with the text of that key inside the container, without waiting. */
    protected static void click(Container container, String key) {
        later(() -> {
            button(container, language.getString(key)).doClick();
            return null;
        });
    }

    /** The menu item with the last text of the path, each text (trimmed) found below the one before. */
    protected static JMenuItem item(MenuElement menu, String... path) {
        // The element reached when the path runs out is the answer.
        if (path.length == 0) {
            return (JMenuItem) menu;
        }
        for (MenuElement element : menu.getSubElements()) {
            // A matching item uses up the first text, and the rest of the path is searched below
            // it. Any other element is searched with the whole path, so a text may sit at any
            // depth below the one before.
            JMenuItem found = element instanceof JMenuItem && path[0].equals(((JMenuItem) element).getText().trim())
                    ? item(element, Arrays.copyOfRange(path, 1, path.length)) : item(element, path);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the main window's menu item with the text of that key, once it is there, without waiting. */
    protected static void clickMenuItem(FrameGeneral frame, String key) throws Exception {
        click(waitFor(() -> item(frame.getJMenuBar(), language.getString(key))));
    }

    /** The tabs of the main window. */
    protected static JTabbedPane tabs(FrameGeneral frame) throws Exception {
        return field(frame, "jTabbedPane1");
    }

    /** Clicks the item of that key in the main window's menu of that field; gives the tab of that type. */
    protected static SimpleTab menu(FrameGeneral frame, String menuField, String key, Class<?> type) throws Exception {
        click(waitFor(() -> item(field(frame, menuField), language.getString(key))));
        JTabbedPane tabs = tabs(frame);
        // Done once the selected tab is of the requested type.
        return waitFor(() -> type.isInstance(tabs.getSelectedComponent())
                ? (SimpleTab) tabs.getSelectedComponent() : null);
    }

    /** Opens a tab through its menu item and gives its table. */
    protected static JTable open(FrameGeneral frame, String itemKey, String tabKey) throws Exception {
        clickMenuItem(frame, itemKey);
        JTabbedPane tabs = tabs(frame);
        // Index 0 is the welcome tab, so the new tab must be selected at a later index and carry
        // its title.
        return waitFor(() -> tabs.getSelectedIndex() > 0
                && tabs.getTitleAt(tabs.getSelectedIndex()).equals(language.getString(tabKey))
                ? table(tabs.getSelectedComponent()) : null);
    }

    /** The table itself, the table of the tab, or the table of the dialog (its field "table"). */
    protected static Table table(Object holder) throws Exception {
        return holder instanceof Table ? (Table) holder
                : holder instanceof SimpleTab ? field(field(holder, "component"), "component") : field(holder, "table");
    }

    /** The keys of the rows (a nick, a name, an id, an address); called on the Event Dispatch Thread. */
    protected static List<String> keys(Object holder) throws Exception {
        Table table = table(holder);
        List<String> keys = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            keys.add(table.getElementAt(row).toString());
        }
        return keys;
    }

    /** The row of the key in the table, -1 if it is not listed; called on the Event Dispatch Thread. */
    protected static int row(Object holder, String key) throws Exception {
        return keys(holder).indexOf(key);
    }

    /** Selects the rows of those keys in the table, as a click and then Ctrl+clicks do. */
    protected static void select(Object holder, String... keys) throws Exception {
        edt(() -> {
            for (int i = 0; i < keys.length; i++) {
                // The second argument is false for the first key and true afterwards. A key that
                // is not listed gives row -1.
                table(holder).changeSelection(row(holder, keys[i]), i > 0);
            }
            return null;
        });
    }

    /** Chooses the request server in the dialog that asks for it. */
    protected static void chooseRequestServer(String ip) throws Exception {
        SelectRequestServer dialog = window(SelectRequestServer.class);
        select(dialog, ip);
        click(dialog, "panel_select_serverrequest_button_accept");
    }

    /** The file chooser shown. */
    protected static JFileChooser fileChooser() throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
                    return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            return null;
        });
    }

    /** Clicks the button and chooses the file in the file chooser it opens. */
    protected static void chooseFile(AbstractButton button, File file) throws Exception {
        click(button);
        JFileChooser chooser = fileChooser();
        edt(() -> {
            chooser.setSelectedFile(file);
            // approveSelection closes the chooser, which the wait below confirms.
            chooser.approveSelection();
            return null;
        });
        waitFor(() -> !chooser.isShowing());
    }
}
