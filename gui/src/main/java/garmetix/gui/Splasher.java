package garmetix.gui;

import garmetix.gui.common.SplashWindow;
import garmetix.gui.common.util.Languages;
import garmetix.gui.util.ImageLocation;

/**
 * Creation of context client.
 * Initialisation splash screen and starting the main application.
 */
public class Splasher {

    /**
     * Application start.
     * @param args Argument for applications.
     */
    public static void main(String[] args) {
        // With no arguments the splash image follows the current language index from Languages.
        if (args == null || args.length == 0) {
            SplashWindow.splash(Splasher.class.getResource(ImageLocation.SPLASH_SCREEN[Languages.getLanguageIndex()]));
        } else {
            // The first argument must be a decimal index into SPLASH_SCREEN. Non-numeric text
            // throws NumberFormatException, and an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            SplashWindow.splash(Splasher.class.getResource(ImageLocation.SPLASH_SCREEN[Integer.parseInt(args[0])]));
        }
        SplashWindow.invokeMain("garmetix.gui.Main", args);
        SplashWindow.disposeSplash();
    }
}
