/*
 * Table model that turns each Configuration into an IP, port, language and theme row, with headers
 * taken from the resource bundle. Every cell is editable. Each accepted edit is written into the
 * shared Configuration object and then reported to the GUIChange listener, which in the options
 * dialog clears and refills the rows from that same list.
 */
package garmetix.gui.server.general.options;

import java.util.LinkedList;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableIP;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.login.Configuration;

class TableOptionsModel extends TableModel{

    private GUIChange guiChange;
    private LinkedList<Configuration> configurations;

    public TableOptionsModel(LinkedList<Configuration> configurations, GUIChange guiChange,ResourceBundle language){
        super(language);
        this.guiChange = guiChange;
        this.configurations = configurations;
        String ip = language.getString("table_option_model_serverip");
        String port = language.getString("table_option_model_port");
        String lang = language.getString("table_option_model_language");
        String theme = language.getString("table_option_model_theme");
        this.setDataVector(new Object[][]{},
            new String[]{
                ip,
                port,
                lang,
                theme
            });
        
    }

    @Override
    public Object[] convertToArray(Object object) {
        // The column order here must match the headers and the indexes used by setColumnValue in
        // setValueAt.
        Configuration config = (Configuration)object;
        Object[] data = new Object[4];
        data[0] = new TableIP(config.getServerIP());
        data[1] = config.getPort();
        data[2] = config.getLanguage();
        data[3] = config.getTheme();
        return data;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // An unchanged value returns early, so it neither changes the configuration nor triggers a
        // table rebuild.
        if(!getValueAt(row, col).equals(value)){
            if(col==0){
                // An IP that equals any existing server IP is ignored with no message, so two rows
                // cannot share an address.
                for(Configuration conf:configurations){
                    if(conf.getServerIP().equals(value.toString())){
                        //TODO informar error
                        return;
                    }
                }
            }
            // The list is updated before change() runs, because change() refills the table from
            // the list and would otherwise undo the edit. The code assumes row is a model index
            // that matches the list order.
            configurations.get(row).setColumnValue(col, value);
            super.setValueAt(value, row, col);
            guiChange.change();
        }
    }

    @Override
    public Class getColumnClass(int c) {
        if(c==0){
            // Declaring TableIP for column 0 lets the table pick its renderer and editor for that
            // class.
            return TableIP.class;
        }else{
            return super.getColumnClass(c);
        }
    }
}
