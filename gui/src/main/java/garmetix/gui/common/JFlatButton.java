package garmetix.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;

import org.jvnet.substance.SubstanceLookAndFeel;

/**
 * Flat button: without border nor background until the mouse is over it.
 */
public class JFlatButton extends JButton {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor of a flat button without text nor icon.
     */
    public JFlatButton() {
        super();
        initialize();
    }

    /**
     * Constructor.
     * @param text Text of the button
     */
    public JFlatButton(String text) {
        super(text);
        initialize();
    }

    /**
     * Constructor.
     * @param icon Icon of the button
     */
    public JFlatButton(Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Flat look and the listener that shows the button under the mouse.
     */
    private void initialize() {
        // Substance paints a flat component only under the mouse.
        putClientProperty(SubstanceLookAndFeel.FLAT_PROPERTY, Boolean.TRUE);
        // No focus rectangle is drawn.
        setFocusPainted(false);
        setRolloverEnabled(true);
        // The button starts flat until the mouse enters it.
        setFlat(true);
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                // A disabled button stays flat under the mouse.
                if (isEnabled()) {
                    setFlat(false);
                }
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                // Leaving always restores the flat look, whether enabled or not.
                setFlat(true);
            }
        });
        // A button disabled under the mouse goes back to flat.
        addPropertyChangeListener("enabled", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A button enabled while under the mouse stays flat until the mouse enters it
                // again.
                if (!isEnabled()) {
                    setFlat(true);
                }
            }
        });
    }

    /**
     * @param flat true hides the border and the background of the button
     */
    private void setFlat(boolean flat) {
        // Both the border and the content area must change together, or a half-flat button is
        // painted.
        setBorderPainted(!flat);
        setContentAreaFilled(!flat);
    }
}
