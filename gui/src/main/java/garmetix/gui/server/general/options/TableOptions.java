/*
 * Four-column table showing the shared configuration list through a TableOptionsModel. Column
 * widths are fixed, and resizing goes to the last column. populate() adds one model row for each
 * configuration in list order, sets drop-down editors for the language and theme columns, and then
 * runs the base class populate.
 */
package garmetix.gui.server.general.options;

import java.util.LinkedList;
import java.util.ResourceBundle;

import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.login.Configuration;

public class TableOptions extends Table{

    protected javax.swing.JMenuItem jMenuItemDelete;
    /**
     * The same list the model edits, so populate always shows the current edits.
     */
    private LinkedList<Configuration> configurations;

    public TableOptions(TableAction action,LinkedList<Configuration> configurations, GUIChange guiChange, ResourceBundle language){
        super(new TableOptionsModel(configurations,guiChange,language), action, null);
        this.configurations = configurations;
        adjustPreferredWidth();
        this.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    @Override
    public void adjustPreferredWidth() {
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(1).setPreferredWidth(100);
        getColumnModel().getColumn(2).setPreferredWidth(100);
        // The theme column is wider, and AUTO_RESIZE_LAST_COLUMN gives it any extra width when the
        // table is resized.
        getColumnModel().getColumn(3).setPreferredWidth(200);
    }

    @Override
    public void populate() throws Exception {
        // Rows are added in list order, so model row n matches configurations.get(n), which the
        // model's setValueAt and the delete action depend on.
        for(Configuration configuration:configurations){
            ((TableOptionsModel)getModel()).addRow(configuration);
        }
        // With an empty list, these drop-down editors are not installed.
        if(configurations.size()>0){
            javax.swing.table.TableColumn language = getColumnModel().getColumn(2);
            // The language cell can only be set to English or Spanish.
            language.setCellEditor(new javax.swing.DefaultCellEditor(new javax.swing.JComboBox(new Object[]{"English","Spanish"})));
            javax.swing.table.TableColumn theme = getColumnModel().getColumn(3);
            theme.setCellEditor(new javax.swing.DefaultCellEditor(new javax.swing.JComboBox(Configuration.getLookAndFeelStrings())));
        }
        super.populate();
    }
}
