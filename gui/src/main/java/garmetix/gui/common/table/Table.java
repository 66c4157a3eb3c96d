package garmetix.gui.common.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.TabContent;

/**
 * Base table of the application, shown as the content of a tab.
 * The rows are sorted by clicking on the column headers; the row indexes
 * received and returned by the methods of {@link TabContent} are indexes
 * of the view (the sorted rows), converted to the model where the rows are
 * read, updated or removed.
 * A double click calls {@link TableAction#onDoubleClick()}, a right click
 * shows {@link TableAction#getPopupMenu()}, and every change of the
 * selection calls {@link GUIChange#change()}.
 */
public class Table extends JTable implements TabContent {

    private static final long serialVersionUID = 1L;

    /** Action of the double click and the popup menu (may be null) */
    protected TableAction tableAction;
    /** Change of the interface when the selection changes (may be null) */
    protected GUIChange guiChange;

    /**
     * Constructor.
     * @param model Model of the table
     * @param tableAction Action of the double click and the popup menu (may be null)
     * @param guiChange Change of the interface when the selection changes (may be null)
     */
    public Table(TableModel model, TableAction tableAction, GUIChange guiChange) {
        super(model);
        this.tableAction = tableAction;
        this.guiChange = guiChange;
        initialize();
    }

    /**
     * Sorting, selection and mouse listeners.
     */
    private void initialize() {
        // Once sorted, view rows differ from model rows, so every index from TabContent is
        // converted before touching the model.
        TableRowSorter<javax.swing.table.TableModel> sorter =
            new TableRowSorter<javax.swing.table.TableModel>(getModel());
        setRowSorter(sorter);
        // The columns keep their order: getElementAt reads the first one.
        getTableHeader().setReorderingAllowed(false);
        // Several ranges can be selected, with Ctrl and Shift.
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The table fills the viewport, so a right click below the last row still reaches it and
        // shows the popup.
        setFillsViewportHeight(true);

        getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Adjusting events are skipped so a drag selection gives a single change.
                if (!evt.getValueIsAdjusting() && guiChange != null) {
                    guiChange.change();
                }
            }
        });

        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a left double click on a row counts. A double click on the empty area below
                // the rows is ignored.
                if (evt.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(evt)
                        && rowAtPoint(evt.getPoint()) >= 0) {
                    doubleClick();
                }
            }

            // The popup trigger is checked on both press and release because platforms differ on
            // which event is the trigger.
            @Override
            public void mousePressed(MouseEvent evt) {
                showPopupMenu(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                showPopupMenu(evt);
            }
        });
    }

    /**
     * Calls the double click action; its errors are shown to the user.
     */
    private void doubleClick() {
        if (tableAction != null) {
            // The cast holds while the model is still the TableModel given to the constructor. The
            // language of the error messages comes from that model.
            new ActionPerfomedImpl(new ActionPerfomed() {

                @Override
                public void action() throws Exception {
                    tableAction.onDoubleClick();
                }
            }, this, ((TableModel) getModel()).language).actionPerformed(null);
        }
    }

    /**
     * Shows the popup menu of the table action on a right click,
     * selecting first the row under the mouse if it is not selected.
     * @param evt Mouse event
     */
    private void showPopupMenu(MouseEvent evt) {
        if (!evt.isPopupTrigger() || tableAction == null) {
            return;
        }
        int row = rowAtPoint(evt.getPoint());
        // A right click on a selected row keeps a multiple selection, so the menu acts on all
        // selected rows. A click outside the rows keeps the selection as it is.
        if (row >= 0 && !isRowSelected(row)) {
            // Replaces the selection with this one row.
            changeSelection(row, 0, false, false);
        }
        JPopupMenu popup = tableAction.getPopupMenu();
        if (popup != null) {
            // A null menu means the action has no popup menu.
            popup.show(this, evt.getX(), evt.getY());
        }
    }

    /**
     * Adjusts the preferred width of the columns.
     * Called by {@link #populate()}; the subclasses give their widths.
     */
    public void adjustPreferredWidth() {
    }

    /**
     * Called by the subclasses once they have added their rows.
     * @see TabContent#populate()
     */
    @Override
    public void populate() throws Exception {
        // Widths are set before revalidate() so the layout uses them.
        adjustPreferredWidth();
        revalidate();
        repaint();
    }

    /**
     * Removes every row.
     * @see TabContent#clean()
     */
    @Override
    public void clean() {
        ((TableModel) getModel()).setRowCount(0);
    }

    /**
     * @see TabContent#changeSelection(int, boolean)
     * @param row Row of the view
     * @param ad true adds the row to the selection, false selects only that row
     */
    @Override
    public void changeSelection(int row, boolean ad) {
        if (ad) {
            // Extends the selection, keeping the rows already selected.
            addRowSelectionInterval(row, row);
        } else {
            setRowSelectionInterval(row, row);
        }
        // Scrolls so the newly selected row is visible.
        scrollRectToVisible(getCellRect(row, 0, true));
    }

    /**
     * @see TabContent#addObject(Object)
     */
    @Override
    public void addObject(Object object) {
        ((TableModel) getModel()).addRow(object);
    }

    /**
     * @see TabContent#updateObject(Object, int)
     * @param row Row of the view
     */
    @Override
    public void updateObject(Object object, int row) {
        ((TableModel) getModel()).updateRow(object, convertRowIndexToModel(row));
    }

    /**
     * @see TabContent#removeObject(int)
     * @param row Row of the view
     */
    @Override
    public void removeObject(int row) {
        ((TableModel) getModel()).removeRow(convertRowIndexToModel(row));
    }

    /**
     * @see TabContent#getElementsCount()
     */
    @Override
    public int getElementsCount() {
        // Counts the rows of the view. With a row filter, that is only the visible rows.
        return getRowCount();
    }

    /**
     * @see TabContent#getSelectedElementCount()
     */
    @Override
    public int getSelectedElementCount() {
        return getSelectedRowCount();
    }

    /**
     * The key of the row: the value of its first column.
     * @see TabContent#getElementAt(int)
     * @param row Row of the view
     */
    @Override
    public Object getElementAt(int row) {
        // The view row is converted to its model row, then the value of model column 0 is read.
        return getModel().getValueAt(convertRowIndexToModel(row), 0);
    }

    /**
     * @see TabContent#getSelectedElements()
     * @return int[] with the selected rows of the view, in ascending order
     */
    @Override
    public Object getSelectedElements() {
        // These are view indexes; callers turn them into keys with getElementAt(int).
        return getSelectedRows();
    }
}
