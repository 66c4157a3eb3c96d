/*
 * Shows the saved server connection settings in a modal dialog where rows can be added, edited,
 * deleted and then saved. The constructor loads one list of Configuration objects, and that same
 * list is passed to TableOptions and its model, so cell edits, new rows and deletions all change
 * the list that Save later checks and writes. Each edit or deletion calls change(), which rebuilds
 * the table rows from the list and enables Save. Save checks every row before it writes any of
 * them, so a single bad address or port stops the whole save.
 */
package garmetix.gui.server.general.options;

import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import garmetix.exception.CurrentOperationException;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.login.Configuration;
import garmetix.regex.validator.IPAddressOrHostNameValidator;

public class PanelAdvanced extends JDialog implements GUIChange{

    /**
     * Replaced by a new instance each time a row is added, so the popup menu code reads this field
     * rather than keeping its own reference.
     */
    private TableOptions table;
    /**
     * Created the first time a popup is requested and reused afterwards, so its listener is
     * attached only once.
     */
    private JMenuItem jMenuItemDelete;
    private ResourceBundle language;
    /**
     * The one list shared with the table and its model; the model writes cell edits straight into
     * these objects.
     */
    private LinkedList<Configuration> configurations;
    
    public PanelAdvanced(JFrame owner, ResourceBundle lang) throws Exception{
        super(owner,true);
        this.language = lang;
        // Must run before the table is built, because the table is placed in jScrollPane1, which
        // is created here.
        initComponents();
        table = new TableOptions(getTablePanelAdvancedAction(), this.configurations = Configuration.loadConfigurations(),this, lang);
        table.populate();
        jScrollPane1.setViewportView(table);
    }

    /**
     * Called by the model after a cell edit and by the delete action; it clears the rows and
     * refills them from the list, so the table always shows the list's current state.
     */
    public void change() {
        try{
        if(table!=null){
            table.clean();
            table.populate();
            jButtonSave.setEnabled(true);
        }
        }catch(Exception ex){
            // Errors are shown in a dialog instead of being thrown, because callers such as the
            // model's setValueAt cannot handle checked exceptions.
            JOptionPane.showMessageDialog(this, ex.getMessage() ,language.getString("try_exception_error_title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        jButtonSave = new javax.swing.JButton();
        jButtonClose = new javax.swing.JButton();
        jButtonNew = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();

        // Save stays disabled until change() reports an edit or deletion.
        jButtonSave.setEnabled(false);
        jButtonSave.setText(language.getString("panel_advanced_save"));
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonClose.setText(language.getString("panel_advanced_close"));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only hides the modal dialog; any edits that were not saved are not written.
                PanelAdvanced.this.setVisible(false);
            }
        });

        jButtonNew.setText(language.getString("panel_advanced_new"));
        jButtonNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });

        JPanel contentPane = new javax.swing.JPanel();
        this.setContentPane(contentPane);
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 643, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonNew, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 194, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonNew, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack() sets the dialog's size, and the centering call below reads that size, so it must
        // come first.
        this.pack();

        this.setResizable(false);
        this.setTitle(language.getString("panel_advanced_title"));
        this.setLocation(Util.getDesktopCenter(getHeight(),getWidth()));
    }

    /**
     * Works in two passes. The first loop checks every row and throws on the first bad one. Only
     * if all rows pass does the second loop add them and save. A bad row therefore leaves the
     * stored settings as they were.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        new ActionPerfomedImpl(new ActionPerfomed(){
            public void action() throws Exception {
                for(Configuration configuration:configurations){
                    String ip = configuration.getServerIP();
                    // the placeholder address of a new row must be replaced before saving
                    if(ip.equals("255.255.255.255") || !IPAddressOrHostNameValidator.ipAddressOrHostNameValidator(ip)){
                        throw new CurrentOperationException(language.getString("exception_paneladvanced_ip_wrong"));
                    }
                    // -1 is the fallback: if parsing fails, the exception is swallowed and the
                    // check in finally rejects -1. For example "abc" gives -1 and is rejected,
                    // "70000" is above 65535 and is rejected, and "5800" passes.
                    long port=-1;
                    try{
                    port = Long.parseLong(configuration.getPort());
                    }catch(NumberFormatException e){
                    }finally{
                        if(port < 0 || port > 65535){
                            throw new CurrentOperationException(language.getString("exception_paneladvanced_port_wrong"));
                        }
                    }
                }
                for(Configuration configuration:configurations){
                    Configuration.addConfiguration(configuration);
                }
                Configuration.save();
                // Save is disabled again only after save() returns. If a check throws, the method
                // exits before this line and the button stays enabled.
                jButtonSave.setEnabled(false);
            }
        },this,language).actionPerformed(evt);
    }

    private void jButtonNewActionPerformed(java.awt.event.ActionEvent evt) {

        new ActionPerfomedImpl(new ActionPerfomed(){
            public void action() throws Exception{
                // The new row gets the placeholder address, port 5800, English, and the
                // look-and-feel string at index 2. Save will reject the row until the address is
                // changed.
                Configuration config=new Configuration("255.255.255.255", "5800", "English", Configuration.getLookAndFeelStrings().get(2));
                // If the list already holds an equal configuration (such as a new row that was
                // never edited), a second one is refused.
                if(!configurations.contains(config)){
                    configurations.add(config);
                    table = null;
                    // The table is built again over the updated list instead of having one row
                    // appended to it.
                    table = new TableOptions(getTablePanelAdvancedAction(),configurations,PanelAdvanced.this,language);
                    table.populate();
                    jScrollPane1.setViewportView(table);
                }else{
                    throw new CurrentOperationException(language.getString("exception_paneladvanced_default_config_exist"));
                }
            }
        },this,language).actionPerformed(evt);

    }

    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JScrollPane jScrollPane1;


    private TableAction getTablePanelAdvancedAction(){
        return new TableAction() {
            public void onDoubleClick() throws Exception {
            }
            public javax.swing.JPopupMenu getPopupMenu() {
                // Returns null when no row is selected, so no menu appears.
                javax.swing.JPopupMenu popupMenu=null;
                if (table.getSelectedRowCount() > 0) {
                    popupMenu = new javax.swing.JPopupMenu();
                    if (jMenuItemDelete == null) {
                            jMenuItemDelete = new javax.swing.JMenuItem();
                            jMenuItemDelete.setText(language.getString("table_option_delete"));
                            jMenuItemDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/garmetix/resources/images/menu delete.png")));
                            jMenuItemDelete.addActionListener(new java.awt.event.ActionListener() {
                                public void actionPerformed(java.awt.event.ActionEvent e) {
                                    int rows[] = table.getSelectedRows();
                                    String message = language.getString("table_option_delete_single");
                                        if(rows.length > 1){
                                            // The multiple-row message has its "*" replaced by the
                                            // count; selecting 3 rows puts "3" in its place.
                                            message = language.getString("table_option_delete_multiple").replace("*",Integer.toString(rows.length));
                                        }
                                        if (JOptionPane.showConfirmDialog(table.getTopLevelAncestor(), message, language.getString("question_confirm"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                                            return;
                                        }
                                        for (int i = 0; i < rows.length; i++) {
                                            // Selected rows come in ascending view order, and each
                                            // deletion shifts the later rows up by one. So the
                                            // i-th pending row is now at rows[i]-i. For example,
                                            // with rows {1,3}: view row 1 is removed first, then
                                            // the former row 3 is at 3-1=2.
                                            int p=table.getRowSorter().convertRowIndexToModel(rows[i]-i);
                                            // The entry is removed from the Configuration store by
                                            // its server IP, from the shared list by its model
                                            // index, and from the table by its view index, keeping
                                            // all three in step.
                                            Configuration.removeConfiguration(configurations.get(p).getServerIP());
                                            configurations.remove(p);
                                            table.removeObject(rows[i]-i);
                                        }
                                    // Rebuilds the rows from the trimmed list and enables Save.
                                    change();
                                }
                            });
                    }
                    popupMenu.add(jMenuItemDelete);
            }
                return popupMenu;
        }
    };
        }
}
