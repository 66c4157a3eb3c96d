/*
 * Scales a Swing icon, given directly or loaded from a resource URL, to a fixed width and height
 * with smooth scaling, returning a new icon.
 */
package garmetix.gui.common.util;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Redimensiona imagenes
 *
 */
public class ImageUtil {

    public static ImageIcon resizeImage(ImageIcon image, int WIDTH, int HEIGHT) {
        return new ImageIcon(image.getImage().getScaledInstance(WIDTH, HEIGHT, Image.SCALE_SMOOTH));
    }

    /**
     * Loads the icon from the URL, then delegates to the icon overload.
     */
    public static ImageIcon resizeImage(URL resource, int WIDTH, int HEIGHT) {
        ImageIcon image = new ImageIcon(resource);
        return resizeImage(image, WIDTH, HEIGHT);
    }
}
