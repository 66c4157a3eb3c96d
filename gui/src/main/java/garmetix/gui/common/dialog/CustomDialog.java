package garmetix.gui.common.dialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import garmetix.gui.common.util.Util;
import garmetix.ui.SystemConnection;

/**
 * Base dialog of the application.
 * Keeps the language bundle and the connection to the system,
 * and closes with the Escape key.
 */
public class CustomDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** Icon of the dialogs */
    private static final String ICON = "/garmetix/resources/images/isotipo.png";
    /** Action key of the Escape key */
    private static final String ESCAPE_ACTION = "customdialog_escape";

    /** Language bundle */
    protected ResourceBundle language;
    /** SystemConnection */
    protected SystemConnection system;

    /**
     * Constructor.
     * @param language Language bundle (may be null)
     * @param system SystemConnection (may be null)
     * @param owner Owner window
     * @param title Window title
     * @param modal Modal window
     */
    public CustomDialog(ResourceBundle language, SystemConnection system, Window owner,
            String title, boolean modal) {
        // A modal dialog blocks every window of the application, not only its owner.
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.language = language;
        this.system = system;
        // The dialog is disposed, not hidden, when closed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        installEscapeKey();
    }

    /**
     * Initialization of the dialog once its components exist: gives it its
     * preferred size when it has no size yet, centers it, fixes its size,
     * sets the icon and the button pressed with the Enter key.
     * @param defaultButton Button pressed with the Enter key (may be null)
     */
    protected void initialize(JButton defaultButton) {
        // A size set by a subclass before this call is kept. pack() runs only when the dialog has
        // none.
        if (getWidth() == 0 || getHeight() == 0) {
            pack();
        }
        setResizable(false);
        // Centering must follow pack() and setResizable(), since it uses the final size.
        setLocation(Util.getDesktopCenter(getHeight(), getWidth()));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The leading "/" resolves the icon from the classpath root, whatever the package of the
        // subclass. A missing resource keeps the default icon.
        URL icon = getClass().getResource(ICON);
        if (icon != null) {
            setIconImage(new ImageIcon(icon).getImage());
        }
        // A null button leaves the Enter key without a default button.
        getRootPane().setDefaultButton(defaultButton);
    }

    /**
     * The Escape key closes the dialog as its close button does.
     */
    private void installEscapeKey() {
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ESCAPE_ACTION);
        getRootPane().getActionMap().put(ESCAPE_ACTION, new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Sending WINDOW_CLOSING instead of calling dispose() runs the window listeners
                // and the close operation, just as the close button does.
                dispatchEvent(new WindowEvent(CustomDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });
    }
}
