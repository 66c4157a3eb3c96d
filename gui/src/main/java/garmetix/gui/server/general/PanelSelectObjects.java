package garmetix.gui.server.general;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import garmetix.gui.common.dialog.CustomDialog;
import garmetix.ui.SystemConnection;

/**
 * Base dialog to select objects of the system (groups, users, ...).
 * The subclass puts its table in {@link #jScrollPane1}, enables
 * {@link #jButton1} when something is selected and adds to it the
 * action that keeps the selection and hides the dialog; the caller then
 * reads the selection from the subclass. The cancel button and the Escape
 * key close the dialog without selecting.
 */
public class PanelSelectObjects extends CustomDialog {

    private static final long serialVersionUID = 1L;

    /** Accept button, disabled until the subclass enables it */
    protected JButton jButton1;
    /** Cancel button */
    protected JButton jButton2;
    /** Scroll for the objects to select */
    protected JScrollPane jScrollPane1;

    /**
     * Constructor of a modal dialog.
     * @param language Language bundle
     * @param system SystemConnection (may be null)
     * @param owner Owner window
     * @param title Window title
     * @param width Width of the dialog
     * @param height Height of the dialog
     */
    public PanelSelectObjects(ResourceBundle language, SystemConnection system, Window owner,
            String title, int width, int height) {
        super(language, system, owner, title, true);
        initComponents();
        setSize(width, height);
        initialize(jButton1);
    }

    /**
     * Initialization of the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jButton1 = new JButton();
        jButton2 = new JButton();

        jButton1.setText(language.getString("panel_select_objects_button_accept"));
        jButton1.setEnabled(false);

        jButton2.setText(language.getString("panel_select_objects_button_cancel"));
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });

        JPanel jPanelContent = new JPanel();
        setContentPane(jPanelContent);
        GroupLayout layout = new GroupLayout(jPanelContent);
        jPanelContent.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(4, 4, 4)
                        .addComponent(jButton2)))
                .addGap(15, 15, 15))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );
    }
}
