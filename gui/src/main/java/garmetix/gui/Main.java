package garmetix.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import garmetix.gui.server.login.Configuration;
import garmetix.gui.server.login.PanelLogin;

/**
 * Starts the application: applies the theme and opens the login window.
 */
public class Main {

    /** Theme used when none is chosen: the Substance default (SubstanceLegacyDefaultLookAndFeel) */
    private static final int DEFAULT_THEME = 8;

    /**
     * Application start.
     * @param args Nothing, or the 9 arguments of PanelLogin(theme, args) when the language changes;
     * then the password (args[3]) comes as the first line of the standard input, not on the command line.
     * @throws IOException if the standard input can not be read
     */
    public static void main(String[] args) throws IOException {
        // Nine arguments come from a restart that changes the language. Any other count except two
        // starts with the default theme and no arguments.
        if (args != null && args.length == 9) {
            // The password is read from standard input so it never shows on the command line. If
            // the input is already closed, args[3] is left null.
            args[3] = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).readLine();
            // args[7] carries the theme index. A value that is not a number throws
            // NumberFormatException before any window opens.
            createAndShowLogin(Integer.parseInt(args[7]), args);
        } else {
            createAndShowLogin(DEFAULT_THEME, args != null && args.length == 2 ? args : null);
        }
    }

    /**
     * Opens the login window on the Event Dispatch Thread.
     * @param theme Index of the theme in Configuration's look and feels
     * @param args Arguments of PanelLogin(theme, args), or null
     */
    public static void createAndShowLogin(final int theme, final String[] args) {
        // Swing components are created and shown on the Event Dispatch Thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    UIManager.setLookAndFeel(Configuration.getLookAndFeel(
                            Configuration.getLookAndFeelStrings().get(theme)));
                } catch (UnsupportedLookAndFeelException e) {
                    // A theme that can not be set only prints its message, and the login still
                    // opens with the current look and feel.
                    System.out.println(e.getMessage());
                }
                PanelLogin login = args == null ? new PanelLogin(theme) : new PanelLogin(theme, args);
                login.setVisible(true);
                login.showMessage();
                login.gainedFocus();
            }
        });
    }
}
