package garmetix.gui.server.general;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import garmetix.gui.common.util.Util;

/**
 * Dialog with information about the program.
 */
public class PanelAbout extends javax.swing.JDialog {

    private ResourceBundle language;

    private javax.swing.JLabel jLabelUniversity;
    private javax.swing.JLabel jLabelRight;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JSeparator jSeparator1;

    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea2;

    /** Creates new form PanelAbout
     * @param owner
     * @param language
     */
    public PanelAbout(JFrame owner, ResourceBundle language) {
        super(owner, true);
        this.language = language;
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initComponents() {

        jLabelUniversity = new javax.swing.JLabel();
        jLabelRight = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea2 = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        this.setBackground(Color.WHITE);

        jLabelUniversity.setText(language.getString("panel_help_label_university"));

        jLabelRight.setText(language.getString("panel_help_label_right"));

        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 10));
        jTextArea1.setLineWrap(true);
        jTextArea1.setText(language.getString("panel_help_text1"));
        jTextArea1.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel4.setText(language.getString("panel_help_label_product_use"));

        jTextArea2.setEditable(false);
        jTextArea2.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 10));
        jTextArea2.setLineWrap(true);
        jTextArea2.setText(language.getString("panel_help_text2"));
        jTextArea2.setWrapStyleWord(true);
        jScrollPane2.setViewportView(jTextArea2);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource(language.getString("image_location_about"))));

        JPanel panel = new JPanel();
        this.setContentPane(panel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(90, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelUniversity, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelRight, javax.swing.GroupLayout.Alignment.TRAILING))
                .addGap(6, 6, 6))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addContainerGap(266, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .addComponent(jScrollPane2))
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelUniversity)
                .addGap(5, 5, 5)
                .addComponent(jLabelRight)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addGap(3, 3, 3)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
                .addContainerGap())
        );
        pack();

        setResizable(false);
        setTitle(language.getString("panel_help_about"));
        this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
    }

    /**
     * Set the View position.
     */
    public void setViewPosition() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTextArea1.setCaretPosition(0);
            }
        });
    }

}
