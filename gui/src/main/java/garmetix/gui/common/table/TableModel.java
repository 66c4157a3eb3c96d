package garmetix.gui.common.table;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Base model of the tables of the application.
 * Each row is built from an object of the system (a user, a group, ...)
 * with {@link #convertToArray(Object)}, and the model keeps that object
 * behind its row.
 */
public abstract class TableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    /** Language bundle */
    protected ResourceBundle language;

    /** Objects behind the rows, in the order of the rows (null for rows added as arrays) */
    private Vector<Object> objects;

    /**
     * Constructor.
     * @param language Language bundle
     */
    public TableModel(ResourceBundle language) {
        super();
        this.language = language;
        // Creates the list if the super constructor has not already done so through the overridden
        // methods.
        getObjects();
    }

    /**
     * Converts an object of the system into the values of its row.
     * @param object The object to show
     * @return The values of the row, one per column
     */
    public abstract Object[] convertToArray(Object object);

    /**
     * Adds the row of an object at the end of the model.
     * @param object The object to add
     */
    public void addRow(Object object) {
        super.addRow(convertToArray(object));
        // super.addRow goes through insertRow, which adds a null slot at the end. That slot, at
        // getRowCount() - 1, is filled here with the object.
        getObjects().set(getRowCount() - 1, object);
    }

    /**
     * Replaces the row of the model with the row of another object.
     * The values are written directly, without {@link #setValueAt(Object, int, int)}
     * (which may send an editable cell to the server).
     * @param object The updated object
     * @param row Index of the row in the model
     */
    @SuppressWarnings("unchecked")
    public void updateRow(Object object, int row) {
        Object[] data = convertToArray(object);
        // Rows of DefaultTableModel are Vectors. Writing into them sends no event per cell.
        Vector<Object> rowVector = (Vector<Object>) getDataVector().get(row);
        // Only the columns present in both the new values and the row are written. Extra values
        // are dropped and extra cells keep their old value.
        for (int col = 0; col < data.length && col < rowVector.size(); col++) {
            rowVector.set(col, data[col]);
        }
        getObjects().set(row, object);
        // A single event covers the whole row.
        fireTableRowsUpdated(row, row);
    }

    /**
     * @param row Index of the row in the model
     * @return The object behind the row (null if the row was not added from an object)
     */
    public Object getObjectAt(int row) {
        return getObjects().get(row);
    }

    /**
     * The cells are not editable unless a subclass says so.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void insertRow(int row, Vector rowData) {
        // The slot is added before super fires its event, so listeners see the objects in step
        // with the rows.
        getObjects().add(row, null);
        super.insertRow(row, rowData);
    }

    @Override
    public void removeRow(int row) {
        // The slot is removed before super fires its event, keeping objects and rows in step.
        getObjects().remove(row);
        super.removeRow(row);
    }

    @Override
    public void setNumRows(int rowCount) {
        // setSize drops objects or pads with nulls. setRowCount also passes through here.
        getObjects().setSize(rowCount);
        super.setNumRows(rowCount);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
        super.setDataVector(dataVector, columnIdentifiers);
        getObjects().clear();
        // After new data, every row starts with a null object. The objects of the earlier rows are
        // dropped.
        getObjects().setSize(getRowCount());
    }

    /**
     * The list of objects is created on first use: DefaultTableModel fills
     * its data before the fields of this class are initialized.
     * @return Objects behind the rows
     */
    private Vector<Object> getObjects() {
        if (objects == null) {
            objects = new Vector<Object>();
        }
        return objects;
    }
}
