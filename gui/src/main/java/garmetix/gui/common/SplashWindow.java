package garmetix.gui.common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

import garmetix.gui.common.util.Util;

/**
 * Splash screen shown while the application starts.
 */
public class SplashWindow extends Window {

    private static final long serialVersionUID = 1L;

    /** Splash window shown, null when none */
    private static SplashWindow instance;

    /** Image of the splash */
    private Image image;

    private SplashWindow(Image image) {
        // A null owner: the splash needs no frame.
        super(null);
        this.image = image;
        // ImageIcon has already waited for the image, so its size is known here.
        setSize(image.getWidth(this), image.getHeight(this));
        setLocation(Util.getDesktopCenter(getHeight(), getWidth()));
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }

    /**
     * Shows the splash screen.
     * @param imageURL Image of the splash
     */
    public static void splash(URL imageURL) {
        // Only one splash at a time. In a headless environment no Window can be created, so
        // nothing is shown.
        if (instance == null && imageURL != null && !java.awt.GraphicsEnvironment.isHeadless()) {
            instance = new SplashWindow(new ImageIcon(imageURL).getImage());
            instance.setVisible(true);
            // Flushes the drawing so the splash appears before the startup work continues.
            Toolkit.getDefaultToolkit().sync();
        }
    }

    /**
     * Calls the main method of a class.
     * @param className Name of the class
     * @param args Arguments of its main method
     */
    public static void invokeMain(String className, String[] args) {
        try {
            // The array is wrapped so it is passed as the single String[] argument instead of
            // being spread as varargs.
            Class.forName(className).getMethod("main", String[].class).invoke(null, new Object[]{args});
        } catch (Exception e) {
            // Any failure, including an exception thrown by main itself, becomes an
            // IllegalStateException with the cause kept.
            throw new IllegalStateException("Can not start " + className, e);
        }
    }

    /**
     * Closes the splash screen.
     */
    public static void disposeSplash() {
        if (instance != null) {
            instance.dispose();
            // Cleared so a later splash can be shown.
            instance = null;
        }
    }
}
