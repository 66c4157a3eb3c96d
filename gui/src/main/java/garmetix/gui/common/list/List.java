package garmetix.gui.common.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import garmetix.gui.common.util.GUIChange;

/**
 * List of objects of the system (users, problems, ...) that tells the
 * interface when its selection changes and when it is clicked.
 */
public class List extends JList<Object> {

    private static final long serialVersionUID = 1L;

    /** Change of the interface when the selection changes (may be null) */
    protected GUIChange guiChange;
    /** Change of the interface when the list is clicked (may be null) */
    protected GUIChange guiChangeMouseClicked;

    /**
     * Constructor.
     * @param guiChange Change of the interface when the selection changes (may be null)
     * @param guiChangeMouseClicked Change of the interface when the list is clicked (may be null)
     */
    public List(GUIChange guiChange, GUIChange guiChangeMouseClicked) {
        this.guiChange = guiChange;
        this.guiChangeMouseClicked = guiChangeMouseClicked;
        initialize();
    }

    /**
     * Selection and mouse listeners.
     */
    private void initialize() {
        addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Adjusting events are skipped so a drag across several items gives one change,
                // not one per item.
                if (!evt.getValueIsAdjusting() && guiChange != null) {
                    guiChange.change();
                }
            }
        });
        addMouseListener(new MouseAdapter() {

            // On release rather than on click: a click whose mouse moved
            // between press and release is not reported as a click.
            @Override
            public void mouseReleased(MouseEvent evt) {
                // This fires on every release, of any button and after a drag, even when the
                // selection did not change.
                if (guiChangeMouseClicked != null) {
                    guiChangeMouseClicked.change();
                }
            }
        });
    }
}
