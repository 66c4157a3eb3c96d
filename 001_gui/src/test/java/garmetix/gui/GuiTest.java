package garmetix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import garmetix.StandIn;
import garmetix.gui.server.general.FrameGeneral;

/**
 * Test helper: the stand-in, the windows of the program built on the Event Dispatch Thread, and the
 * look-ups the tests need.
 */
public abstract class GuiTest {

    protected static StandIn server;
    protected static ResourceBundle language;

    @BeforeClass
    public static void startServer() throws Exception {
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
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
    }

    /** Runs on the Event Dispatch Thread and gives the result. */
    protected static <T> T edt(Callable<T> call) throws Exception {
        Object[] result = new Object[2];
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
        for (int i = 0; i < 200; i++) {
            T value = edt(call);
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
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
            return null;
        });
        return edt(() -> {
            pane.setValue(option);
            return pane.getMessage().toString();
        });
    }

    /** A field of the object, private or not, declared by its class or a superclass. */
    protected static <T> T field(Object object, String name) throws Exception {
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
}
