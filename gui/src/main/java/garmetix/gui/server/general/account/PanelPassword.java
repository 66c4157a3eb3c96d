/*
 * A modal dialog for changing a user's password. It shows the account nick read-only, takes the
 * old, new and confirmation passwords, and sends them through the user manager of the inherited
 * system connection. The constructor builds the widgets in initComponents and then attaches
 * validators in initValidation. The key listeners created first read controller and confirmView,
 * which works because they fire only after construction. Each key release in a password field
 * rechecks all validators and enables or disables the accept button. Accepting asks for
 * confirmation before calling setPassword, and the dialog hides after a successful change or a No
 * answer.
 */
package garmetix.gui.server.general.account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.Util;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.SameValueValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;

public class PanelPassword extends CustomDialog {

    /**
     * Target account. The three-argument constructor leaves it null, and initComponents then shows
     * the nick of the currently authenticated user instead.
     */
    private String nick;
    /**
     * Holds all three validator views; its isValid() alone decides whether the accept button is
     * enabled.
     */
    private ValidatorViewController controller;
    /**
     * Because initValidation assigns this twice, it ends up referring to the new-password view;
     * the old-password view is reachable only through the controller.
     */
    private BorderTextValidatorView passView;
    /**
     * Kept as a field so the key listeners can reach its SameValueValidator and update the string
     * it compares against.
     */
    private BorderTextValidatorView confirmView;

    /**
     * Creates new form PanelPassword
     */
    public PanelPassword(JFrame parent, SystemConnection connection, ResourceBundle language) {
        // Opens modally over parent, because the last argument is true, with a localized title;
        // nick stays null, so the current user's own password is changed.
        super(language, connection, parent, language.getString("panel_change_user_password_title"), true);
        initComponents();
        initValidation();
    }

    public PanelPassword(JFrame parent, SystemConnection connection, String nick, ResourceBundle language) {
        super(language, connection, parent, language.getString("panel_change_user_password_title"), true);
        // Must be set before initComponents, which reads it to fill the nick field.
        this.nick = nick;
        initComponents();
        initValidation();
    }

    /**
     * Registers the validators for the password fields.
     */
    private void initValidation() {
        // Runs after initComponents because each view wraps a password field created there.
        this.controller = new ValidatorViewController();

        // The old and new password views each get a MinLengthValidator with a length argument of
        // 3.
        this.passView = new BorderTextValidatorView(jPasswordFieldOldpass,
                new MinLengthValidator(jPasswordFieldOldpass.getText(), 3, language));
        this.controller.addView(passView);

        this.passView = new BorderTextValidatorView(jPasswordFieldNewpass,
                new MinLengthValidator(jPasswordFieldNewpass.getText(), 3, language));
        this.controller.addView(passView);

        // No base string is passed here; the key listeners on the new and confirm fields call
        // setBaseString with the new password text before each validity check.
        this.confirmView = new BorderTextValidatorView(jPasswordFieldConfirmpass, 
                new SameValueValidator(language));
        this.controller.addView(confirmView);
    }

    private void initComponents() {

        jButton2 = new JButton();
        jButton1 = new JButton();
        jPanelBasic = new JPanel();
        jLabelNick = new JLabel();
        jPasswordFieldNewpass = new JPasswordField();
        jLabelOldPass = new JLabel();
        jLabelNewpass = new JLabel();
        jLabelConfirmPass = new JLabel();
        jTextFieldNick = new JTextField();
        jPasswordFieldConfirmpass = new JPasswordField();
        jPasswordFieldOldpass = new JPasswordField();

        jLabelNick.setText(language.getString("panel_change_user_password_nick"));
        jLabelNick.setHorizontalTextPosition(SwingConstants.RIGHT);

        jLabelOldPass.setText(language.getString("panel_change_user_password_oldpass"));
        jLabelOldPass.setHorizontalTextPosition(SwingConstants.RIGHT);

        jLabelNewpass.setText(language.getString("panel_change_user_password_newpass"));
        jLabelNewpass.setHorizontalTextPosition(SwingConstants.RIGHT);

        jLabelConfirmPass.setText(language.getString("panel_change_user_password_confirmpass"));
        jLabelConfirmPass.setHorizontalTextPosition(SwingConstants.RIGHT);

        // Not focusable, so the nick cannot be edited; it is only displayed and later passed as
        // the account name to setPassword.
        jTextFieldNick.setFocusable(false);
        jTextFieldNick.setText((nick == null) ? system.getUserAuthentication().getUsernick() : nick);

        // Reacts to key release rather than press, so the field text already includes the typed
        // character when validity is rechecked.
        jPasswordFieldOldpass.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                jButton1.setEnabled(controller.isValid());
            }
        });
        // Selecting all on focus lets the user retype and replace the whole entry.
        jPasswordFieldOldpass.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                jPasswordFieldOldpass.selectAll();
            }
        });

        // Refreshing the base string before isValid keeps the match check current when the new
        // password changes after the confirmation was typed. For example, new "abcd" and confirm
        // "abcd" enable the button, and then changing new to "abcde" disables it.
        jPasswordFieldNewpass.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                ((SameValueValidator) confirmView.getValidator()).
                        setBaseString(jPasswordFieldNewpass.getText());
                jButton1.setEnabled(controller.isValid());
            }
        });
        jPasswordFieldNewpass.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                jPasswordFieldNewpass.selectAll();
            }
        });

        // Same refresh here, so the comparison uses the latest new password even when only the
        // confirmation was edited.
        jPasswordFieldConfirmpass.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                ((SameValueValidator) confirmView.getValidator()).
                        setBaseString(jPasswordFieldNewpass.getText());
                jButton1.setEnabled(controller.isValid());
            }
        });
        jPasswordFieldConfirmpass.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                jPasswordFieldConfirmpass.selectAll();
            }
        });

        jButton1.setText(language.getString("panel_change_user_password_button_accept"));
        // Stays disabled until a key release in a password field finds every view valid; nothing
        // else re-enables it.
        jButton1.setEnabled(false);
        jButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(language.getString("panel_change_user_password_button_cancel"));
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Cancel only hides the dialog; the entered fields are not cleared.
                setVisible(false);
            }
        });

        // An empty-titled border that frames the field panel.
        jPanelBasic.setBorder(BorderFactory.createTitledBorder(""));

        javax.swing.GroupLayout jPanelBasicLayout = new GroupLayout(jPanelBasic);
        jPanelBasic.setLayout(jPanelBasicLayout);
        // Two columns: labels right-aligned after a 3-pixel indent, and fields preferring 200
        // pixels but allowed to stretch.
        jPanelBasicLayout.setHorizontalGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanelBasicLayout.createSequentialGroup().addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanelBasicLayout.createSequentialGroup().addGap(3, 3, 3).addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabelNick).addComponent(
                jLabelOldPass).addComponent(jLabelNewpass).addComponent(
                jLabelConfirmPass)))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                jTextFieldNick,
                GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addComponent(
                jPasswordFieldOldpass,
                GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addComponent(
                jPasswordFieldNewpass,
                GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addComponent(
                jPasswordFieldConfirmpass,
                GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)).addContainerGap()));
        // Each row has a fixed height of 20 pixels, with 6-pixel gaps after the old and new
        // password rows.
        jPanelBasicLayout.setVerticalGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                jPanelBasicLayout.createSequentialGroup().addContainerGap().addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jLabelNick).addGap(20, 20,
                20).addComponent(jTextFieldNick, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jLabelOldPass).addGap(20, 20, 20).addComponent(
                jPasswordFieldOldpass, GroupLayout.PREFERRED_SIZE, 20,
                GroupLayout.PREFERRED_SIZE)).addGap(6, 6, 6).addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jLabelNewpass).addGap(20, 20, 20).addComponent(
                jPasswordFieldNewpass, GroupLayout.PREFERRED_SIZE, 20,
                GroupLayout.PREFERRED_SIZE)).addGap(6, 6, 6).addGroup(
                jPanelBasicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jLabelConfirmPass).addGap(20, 20, 20).addComponent(
                jPasswordFieldConfirmpass, GroupLayout.PREFERRED_SIZE, 20,
                GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        JPanel contentPane = new JPanel();
        this.setContentPane(contentPane);
        javax.swing.GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        // The panel fills the width, and both buttons are 86 pixels wide and right-aligned beneath
        // it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                jPanelBasic, GroupLayout.Alignment.LEADING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
                layout.createSequentialGroup().addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 86,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                jButton2, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(
                jPanelBasic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                jButton1, GroupLayout.PREFERRED_SIZE, 22,
                GroupLayout.PREFERRED_SIZE).addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 22,
                GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // pack must come before the centring call so that getHeight and getWidth return the packed
        // size rather than zero.
        pack();
        setResizable(false);
        setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
        // Enter triggers the accept button, but only while it is enabled.
        getRootPane().setDefaultButton(jButton1);
    }

    /**
     * Wraps the confirmation flow in ActionPerfomedImpl together with this dialog and the language
     * bundle, then runs it with the click event.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        new ActionPerfomedImpl(new ActionPerfomed() {

            @Override
            public void action() throws Exception {
                // Closing the question box without choosing returns CLOSED_OPTION, which matches
                // no case, so the form stays open unchanged.
                switch (JOptionPane.showConfirmDialog(PanelPassword.this,
                        language.getString("question_are_you_sure"),
                        language.getString("question_confirm"),
                        JOptionPane.YES_NO_CANCEL_OPTION)) {
                    case JOptionPane.YES_OPTION:
                        try {
                            // Sends the nick and the old and new password text; the confirmation
                            // is not sent, because the validator only enables the button once it
                            // matches the new password.
                            system.getUserManager().setPassword(
                                    jTextFieldNick.getText(),
                                    jPasswordFieldOldpass.getText(),
                                    jPasswordFieldNewpass.getText());

                            JOptionPane.showMessageDialog(jButton1.getTopLevelAncestor(),
                                    language.getString("panel_change_user_password_message"));
                            setVisible(false);
                        } catch (Exception ex) {
                            // Any exception from setPassword shows its message, and the dialog
                            // stays open with the entries intact so the user can correct them.
                            JOptionPane.showMessageDialog(PanelPassword.this, ex.getMessage(),
                                    language.getString("try_exception_error_title"), JOptionPane.ERROR_MESSAGE);
                        }
                        break;
                    case JOptionPane.NO_OPTION:
                        // No closes the dialog without changing the password.
                        PanelPassword.this.setVisible(false);
                        break;
                    // Cancel returns to the form with its entries unchanged.
                    case JOptionPane.CANCEL_OPTION:
                        break;
                }
            }
        }, this, language).actionPerformed(evt);
    }

    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabelNick;
    private JLabel jLabelOldPass;
    private JLabel jLabelNewpass;
    private JLabel jLabelConfirmPass;
    private JPanel jPanelBasic;
    private JPasswordField jPasswordFieldNewpass;
    private JPasswordField jPasswordFieldConfirmpass;
    private JPasswordField jPasswordFieldOldpass;
    private JTextField jTextFieldNick;
    // End of variables declaration 
}
