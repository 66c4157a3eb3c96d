package garmetix.gui.util;

/**
 * Locations of the images that do not depend on a language bundle.
 */
public class ImageLocation {

    /** Splash screen of each language, indexed like Languages.languages */
    public static final String[] SPLASH_SCREEN = {
        "/garmetix/resources/images/splash_en.png",
        "/garmetix/resources/images/splash_es.png"
    };
}
