/*
 * Dialog that collects a new user's full name, login, mail, password, quota, account state and
 * privilege, with a second tab for assigning problems and, when no group is known in advance, a
 * third tab for picking one. Key listeners on the text fields feed a ValidatorViewController built
 * in initialize, and isEnabledCreate turns its verdict, plus a non-empty group when one is
 * required, into the enabled state of the create button. Pressing create builds a User with the
 * assigned problems, stores it through the user manager when the group was picked here, hands it
 * to the optional IAddUser owner and then resets every control for the next entry. The problem
 * lists userTask and tempTask are shared with the problems panel and are rewritten in place when
 * the privilege changes or after each creation.
 */
package garmetix.gui.server.general.user;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.DoNextActionPerformed;
import garmetix.gui.server.general.group.PanelSelectGroups;
import garmetix.gui.validation.validator.AlphaNumericValidator;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.EmailValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.NameValidator;
import garmetix.gui.validation.validator.SameValueValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;

public class AddUser extends CustomDialog implements DoNextActionPerformed {

    private static final long serialVersionUID = -4335064379275471448L;
    /**
     * Gate counter read by isEnabledCreate: only at 5 is the button re-evaluated, and any lower
     * value is just incremented. Creating a user sets it to 4, so the first key release afterwards
     * moves it to 5 and leaves the button disabled, and the second one evaluates the validators
     * again.
     */
    private int valid = 5; // tras crear un usuario se salta una validación antes de volver a habilitar el botón
    /**
     * When true no member-of tab is built, the group check is skipped and the dialog does not
     * store the user itself, leaving that to the owner callback.
     */
    private boolean knowGroup;
    /**
     * Starts and is reset as the empty string, so empty password fields count as matching and get
     * filled from the first login typed.
     */
    private String lastNick = ""; // nick que llevan las contraseñas mientras no se escriban otras
    /**
     * True when the administrator radio was the last one clicked; changePrivilege reads it before
     * the radio handlers update it, so there it holds the previous privilege.
     */
    private boolean selectAdmin;
    private JLabel jLabelGroup;
    private JLabel jLabelQuota;
    private JTextField jTextFieldGroup;
    private JButton jButtonGroup;
    private PanelToManagamentProblems jPanelManagementProblems;
    private JPanel jPanelMemberOf;
    /**
     * Problems assigned to the new user and attached to it on creation. This and tempTask are the
     * Vector instances given to the problems panel, so after construction they are only emptied
     * and refilled, never reassigned.
     */
    private Vector<Problem> userTask;
    /**
     * Problems still available for assignment; starts as a copy of allTask.
     */
    private Vector<Problem> tempTask;
    /**
     * Full problem list fetched once at construction and used as the source whenever the other two
     * lists are rebuilt.
     */
    private Vector<Problem> allTask;
    /**
     * Optional receiver of each created user; when null the callback is skipped.
     */
    private IAddUser addUserToCompponent;
    /**
     * Holds the five validator views created in initialize; it is null until then, so listeners
     * that query it must not fire earlier.
     */
    private ValidatorViewController controller;
    private BorderTextValidatorView userView;
    private BorderTextValidatorView nameView;
    private BorderTextValidatorView passView;
    private BorderTextValidatorView confirmView;
    private BorderTextValidatorView mailView;
    private ButtonGroup buttonGroup;
    private JButton jButtonClose;
    private JButton jButtonCreateUser;
    private JCheckBox jCheckBoxState;
    private JLabel jLabelUsername;
    private JLabel jLabelPass;
    private JLabel jLabelConfirm;
    private JLabel jLabelFullname;
    private JLabel jLabelEmail;
    private JPanel jPanelGeneral;
    private JPanel jPanelPrivilegio;
    private JPasswordField jPasswordFieldFirst;
    private JPasswordField jPasswordFieldSecond;
    private JRadioButton jRadioButtonAdministrador;
    private JRadioButton jRadioButtonGuest;
    private JRadioButton jRadioButtonManager;
    private JSeparator jSeparator;
    private JTabbedPane jTabbedPane;
    private JTextField jTextFieldFullname;
    private JTextField jTextFieldMail;
    private JTextField jTextFieldUsername;
    private JSpinner jSpinnerQuota;

    public AddUser(Window parent, SystemConnection system, boolean knowGroup, IAddUser owner, ResourceBundle lang) throws Exception {
        super(lang, system, parent, lang.getString("panel_adduser_title"), true);
        this.knowGroup = knowGroup;
        allTask = system.getProblemManager().getAllProblems();
        // Every problem starts as available and none as assigned.
        tempTask = new Vector(allTask);
        userTask = new Vector<Problem>();
        addUserToCompponent = owner;
        initComponents();
        // Must follow initComponents: it wraps the fields just created in validator views and
        // creates controller and confirmView, which the key listeners dereference.
        initialize(jButtonCreateUser);

        // The panel receives the shared userTask and tempTask vectors.
        jPanelManagementProblems = new PanelToManagamentProblems(false, userTask, tempTask , language);
        jTabbedPane.add(language.getString("panel_adduser_tabbedpane_problems"), jPanelManagementProblems);

        // Without a known group a member-of tab is added, and a group must be chosen there before
        // creating is allowed.
        if (!knowGroup) {
            jLabelGroup = new JLabel(language.getString("panel_adduser_label_group"));
            jLabelGroup.setSize(125, 22);
            jLabelGroup.setLocation(15, 15);
            jTextFieldGroup = new JTextField();
            jTextFieldGroup.setSize(245, 20);
            jTextFieldGroup.setLocation(135, 15);
            // Not focusable, so its text is set only by the browse button or cleared on reset.
            jTextFieldGroup.setFocusable(false);
            jButtonGroup = new JButton(language.getString("panel_adduser_button_browse_group"));
            jButtonGroup.setSize(86, 22);
            jButtonGroup.setLocation(295, 45);
            jButtonGroup.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

                public void action() throws Exception {
                    PanelSelectGroups groups = new PanelSelectGroups(language, AddUser.this, AddUser.this.system, jTextFieldGroup.getText(), "panel_select_groups_existing_title", true);
                    groups.setSize(440, groups.getHeight());
                    groups.setVisible(true);
                    // Read after setVisible returns; a null result keeps the previous group and
                    // skips the recheck.
                    String name = groups.getGroupSelected();
                    if (name != null) {
                        jTextFieldGroup.setText(name);
                        // A group is one of the conditions for enabling create, so the button is
                        // rechecked.
                        isEnabledCreate();
                    }
                }
            }, this, language));

            // Null layout; the three controls rely on the absolute bounds set above.
            jPanelMemberOf = new JPanel(null);
            jPanelMemberOf.add(jLabelGroup, null);
            jPanelMemberOf.add(jTextFieldGroup, null);
            jPanelMemberOf.add(jButtonGroup, null);
            jTabbedPane.add(language.getString("panel_adduser_tabbedpane_member"), jPanelMemberOf);
        }
    }

    /**
     * Builds every control with fixed bounds, wires the listeners that keep validation and the
     * auto-filled passwords in step, lays out the tabs and buttons and attaches the create action.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        jTabbedPane = new JTabbedPane();
        jPanelGeneral = new JPanel();
        jTextFieldUsername = new JTextField();
        jLabelUsername = new JLabel();
        jLabelQuota = new JLabel();
        jPasswordFieldFirst = new JPasswordField();
        jLabelPass = new JLabel();
        jPasswordFieldSecond = new JPasswordField();
        jLabelConfirm = new JLabel();
        jTextFieldFullname = new JTextField();
        jLabelFullname = new JLabel();
        jTextFieldMail = new JTextField();
        jLabelEmail = new JLabel();
        jCheckBoxState = new JCheckBox();
        jSeparator = new JSeparator();
        jPanelPrivilegio = new JPanel();
        jRadioButtonGuest = new JRadioButton();
        jRadioButtonManager = new JRadioButton();
        jRadioButtonAdministrador = new JRadioButton();

        jButtonClose = new JButton();
        jButtonCreateUser = new JButton();

        jSpinnerQuota = new JSpinner();

        // Fixed 434 by 422 size; initialize later enlarges the window by 5 and 29 pixels.
        setMaximumSize(new Dimension(434, 422));
        setMinimumSize(new Dimension(434, 422));
        setPreferredSize(new Dimension(434, 422));

        jLabelFullname.setText(language.getString("panel_adduser_label_fullname"));
        jLabelFullname.setSize(105, 22);
        jLabelFullname.setLocation(15, 15);

        jTextFieldFullname.setColumns(15);
        jTextFieldFullname.setLocation(130, 15);
        jTextFieldFullname.setSize(250, 20);
        jTextFieldFullname.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldFullnameFocusGained(evt);
            }
        });
        jTextFieldFullname.addKeyListener(new java.awt.event.KeyAdapter() {

            // On each key release the confirmation validator receives the current first password
            // as the value to match, then the button is rechecked.
            @Override
            public void keyReleased(KeyEvent evt) {
                ((SameValueValidator) confirmView.getValidator()).setBaseString(jPasswordFieldFirst.getText());
                isEnabledCreate();
            }
        });

        jLabelUsername.setText(language.getString("panel_adduser_label_nick"));
        jLabelUsername.setSize(77, 22);
        jLabelUsername.setLocation(15, 42);

        jTextFieldUsername.setColumns(15);
        jTextFieldUsername.setLocation(130, 42);
        jTextFieldUsername.setSize(120, 20);
        jTextFieldUsername.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldUsernameFocusGained(evt);
            }
        });

        jTextFieldUsername.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                String text = jTextFieldUsername.getText();
                // Passwords follow the login only while both still equal the previous login: with
                // lastNick "jo" and both passwords "jo", typing "joe" sets them to "joe"; once a
                // different password is typed they stop matching and keep what was typed.
                if (jPasswordFieldFirst.getText().equals(lastNick) && jPasswordFieldSecond.getText().equals(lastNick)) {
                    jPasswordFieldFirst.setText(text);
                    jPasswordFieldSecond.setText(text);
                }
                // Updated only after the comparison above, which needs the old value.
                lastNick = text;
                ((SameValueValidator) confirmView.getValidator()).setBaseString(jPasswordFieldFirst.getText());
                isEnabledCreate();
            }
        });

        jLabelQuota.setText(language.getString("panel_adduser_label_quota"));
        jLabelQuota.setSize(77, 22);
        jLabelQuota.setLocation(265, 42);

        // Quota defaults to 10 and ranges from 0 to 20 in steps of 1.
        jSpinnerQuota.setModel(new SpinnerNumberModel(10, 0, 20, 1));
        jSpinnerQuota.setSize(new Dimension(70, 20));
        jSpinnerQuota.setLocation(310, 42);
        jSpinnerQuota.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                // Rechecks the button directly, bypassing the valid counter in isEnabledCreate;
                // when no group is known the group text must be non-empty.
                boolean groupValidator = knowGroup || jTextFieldGroup.getText().length() > 0;
                jButtonCreateUser.setEnabled(controller.isValid() && groupValidator);
            }
        });

        jLabelEmail.setText(language.getString("panel_adduser_label_email"));
        jLabelEmail.setSize(77, 22);
        jLabelEmail.setLocation(15, 71);

        jTextFieldMail.setColumns(15);
        jTextFieldMail.setLocation(130, 71);
        jTextFieldMail.setSize(250, 20);
        jTextFieldMail.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldMailFocusGained(evt);
            }
        });

        jTextFieldMail.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Mail validity is judged by the controller, so only a recheck is needed.
                isEnabledCreate();
            }
        });

        jSeparator.setSize(380, 10);
        jSeparator.setLocation(8, 101);

        jLabelPass.setText(language.getString("panel_adduser_label_pass"));
        jLabelPass.setSize(77, 22);
        jLabelPass.setLocation(15, 120);

        jPasswordFieldFirst.setColumns(15);
        jPasswordFieldFirst.setLocation(130, 120);
        jPasswordFieldFirst.setSize(250, 20);
        jPasswordFieldFirst.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                jPasswordFieldFirstFocusGained(evt);
            }
        });

        jPasswordFieldFirst.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                ((SameValueValidator) confirmView.getValidator()).setBaseString(jPasswordFieldFirst.getText());
                isEnabledCreate();
            }
        });

        jLabelConfirm.setText(language.getString("panel_adduser_label_confirmpass"));
        jLabelConfirm.setSize(105, 22);
        jLabelConfirm.setLocation(15, 147);

        jPasswordFieldSecond.setColumns(15);
        jPasswordFieldSecond.setLocation(130, 147);
        jPasswordFieldSecond.setSize(250, 20);
        jPasswordFieldSecond.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                jPasswordFieldSecondFocusGained(evt);
            }
        });

        jPasswordFieldSecond.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // The confirmation validator compares this field with the base string fed from the
                // first password, so only a recheck is needed here.
                isEnabledCreate();
            }
        });

        // Ticking this box creates the account disabled; the create action inverts it into
        // setEnabled.
        jCheckBoxState.setText(language.getString("panel_adduser_check_account"));
        jCheckBoxState.setSize(170, 22);
        jCheckBoxState.setLocation(12, 185);


        // Guest is preselected, so one privilege is selected from the start and the ButtonGroup
        // below keeps it to one.
        jRadioButtonGuest.setSelected(true);
        jRadioButtonGuest.setSize(190, 22);
        jRadioButtonGuest.setLocation(15, 20);
        jRadioButtonGuest.setText(language.getString("user_privilege_guest"));
        jRadioButtonGuest.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Guest and manager share one handler, which clears selectAdmin after
                // changePrivilege.
                jRadioButtonGuestAndProblemManagerActionPerformed();
            }
        });

        jRadioButtonManager.setText(language.getString("user_privilege_probmanag"));
        jRadioButtonManager.setSize(190, 22);
        jRadioButtonManager.setLocation(15, 45);
        jRadioButtonManager.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jRadioButtonGuestAndProblemManagerActionPerformed();
            }
        });

        jRadioButtonAdministrador.setText(language.getString("user_privilege_admin"));
        jRadioButtonAdministrador.setSize(190, 22);
        jRadioButtonAdministrador.setLocation(15, 70);
        jRadioButtonAdministrador.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jRadioButtonAdministradorActionPerformed();
            }
        });

        buttonGroup.add(jRadioButtonGuest);
        buttonGroup.add(jRadioButtonManager);
        buttonGroup.add(jRadioButtonAdministrador);

        jPanelPrivilegio.setBorder(BorderFactory.createTitledBorder(language.getString("panel_adduser_panel_privilege")));
        jPanelPrivilegio.setLayout(null);
        jPanelPrivilegio.setSize(370, 100);
        jPanelPrivilegio.setLocation(13, 220);
        jPanelPrivilegio.add(jRadioButtonGuest);
        jPanelPrivilegio.add(jRadioButtonManager);
        jPanelPrivilegio.add(jRadioButtonAdministrador);

        jPanelGeneral.setLayout(null);
        jPanelGeneral.add(jLabelFullname);
        jPanelGeneral.add(jTextFieldFullname);
        jPanelGeneral.add(jLabelUsername);
        jPanelGeneral.add(jTextFieldUsername);
        jPanelGeneral.add(jLabelQuota);
        jPanelGeneral.add(jLabelEmail);
        jPanelGeneral.add(jTextFieldMail);
        jPanelGeneral.add(jSeparator);
        jPanelGeneral.add(jLabelPass);
        jPanelGeneral.add(jPasswordFieldFirst);
        jPanelGeneral.add(jLabelConfirm);
        jPanelGeneral.add(jPasswordFieldSecond);
        jPanelGeneral.add(jCheckBoxState);
        jPanelGeneral.add(jPanelPrivilegio);
        jPanelGeneral.add(jSpinnerQuota);

        jTabbedPane.addTab(language.getString("panel_adduser_tabbedpane_general"), jPanelGeneral);
        // Every tab switch moves focus to the full-name field through nextActionPerformed.
        jTabbedPane.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                nextActionPerformed();
            }
        });

        jButtonCreateUser.setText(language.getString("panel_adduser_button_create"));
        // Stays disabled until isEnabledCreate finds every condition met.
        jButtonCreateUser.setEnabled(false);

        jButtonClose.setText(language.getString("panel_adduser_button_close"));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only hides the dialog; the fields keep their contents.
                setVisible(false);
            }
        });

        JPanel contentPane = new JPanel();
        setContentPane(contentPane);
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        // Tabs sit at x 13 with width 405; create starts at x 240 and close at 240 + 86 + 4 = 330,
        // both 86 wide.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(13, 13, 13).addComponent(jTabbedPane, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(240, 240, 240).addComponent(jButtonCreateUser, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addGap(4, 4, 4).addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)));
        // Tabs start at y 15 and are 365 high, followed after a 10-pixel gap by the 22-pixel
        // buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(15, 15, 15).addComponent(jTabbedPane, GroupLayout.PREFERRED_SIZE, 365, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonCreateUser, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jButtonCreateUser.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

            public void action() throws Exception {
                // The spinner value is turned into an int by parsing its string form.
                int quota = Integer.valueOf(jSpinnerQuota.getValue().toString());
                String nick = jTextFieldUsername.getText();
                String password = jPasswordFieldFirst.getText();
                String fullname = jTextFieldFullname.getText();
                String mail = jTextFieldMail.getText();
                // The checkbox means disabled, so its state is inverted when the user is enabled
                // below.
                boolean disabled = jCheckBoxState.isSelected();

                // Stays null only if no radio is selected.
                UserPrivilege privilege = null;

                if (jRadioButtonGuest.isSelected()) {
                    privilege = UserPrivilege.Guest;
                } else if (jRadioButtonManager.isSelected()) {
                    privilege = UserPrivilege.ProblemManager;
                } else if (jRadioButtonAdministrador.isSelected()) {
                    privilege = UserPrivilege.Administrator;
                }

                User user = new User(quota, fullname, nick, password, mail, privilege);
                user.setEnabled(!disabled);

                // Attaches the assigned problems held in userTask.
                user.addProblems(userTask);

                // The user is stored through the user manager only when the group was picked in
                // this dialog; otherwise only the owner receives it.
                if (!knowGroup) {
                    system.getUserManager().addUser(jTextFieldGroup.getText(), user);
                }

                // Runs after any storing above, so an exception from addUser leaves the action
                // before the callback and before the reset below.
                if (addUserToCompponent != null) {
                    addUserToCompponent.addUser(user);
                }
                // Limpiamos todos los componentes.
                jTextFieldFullname.setText("");
                jTextFieldUsername.setText("");
                jTextFieldMail.setText("");
                jPasswordFieldFirst.setText("");
                jPasswordFieldSecond.setText("");
                // Back to the empty string so that empty password fields again track the next
                // login typed.
                lastNick = "";
                if (!knowGroup) {
                    jTextFieldGroup.setText("");
                }
                jCheckBoxState.setSelected(false);
                // setSelected fires no action event, so changePrivilege does not run here; the
                // task lists are rebuilt directly below instead.
                jRadioButtonGuest.setSelected(true);
                jRadioButtonManager.setSelected(false);
                jRadioButtonAdministrador.setSelected(false);

                jTabbedPane.setSelectedIndex(0);
                // Every problem goes back to the available list and the assigned list is emptied,
                // in place, before restoreValues(false) refreshes the panel for a
                // non-administrator.
                tempTask.removeAllElements();
                tempTask.addAll(allTask);
                userTask.removeAllElements();
                jPanelManagementProblems.restoreValues(false);
                jButtonCreateUser.setEnabled(false);
                // Makes the next isEnabledCreate call only bump the counter; see the valid field.
                valid = 4;
            }
        }, this, language));

    }

    /**
     * Extends the base setup by enlarging the window and wrapping each input in a
     * BorderTextValidatorView registered with one controller. The full name must pass
     * NameValidator and be at least 3 long, the login must be alphanumeric and at least 3 long,
     * the mail must pass EmailValidator, the password must be at least 3 long and the confirmation
     * must equal the base string fed in by the key listeners.
     */
    @Override
    protected void initialize(
            JButton defaultButton) {
        super.initialize(defaultButton);
        setSize(getWidth() + 5, getHeight() + 29);
        controller = new ValidatorViewController();
        // Validador del nombre completo.
        CompoundValidator nameValidator = new CompoundValidator();
        // Validators are built with the field text of this moment, which is empty right after
        // initComponents.
        nameValidator.addValidator(new NameValidator(jTextFieldFullname.getText(), language));
        nameValidator.addValidator(new MinLengthValidator(jTextFieldFullname.getText(), 3, language));
        nameView = new BorderTextValidatorView(jTextFieldFullname, nameValidator);
        controller.addView(nameView);

        // Validador del nombre de login.
        CompoundValidator userValidator = new CompoundValidator();
        userValidator.addValidator(new AlphaNumericValidator(jTextFieldUsername.getText(), language));
        userValidator.addValidator(new MinLengthValidator(jTextFieldUsername.getText(), 3, language));
        userView = new BorderTextValidatorView(jTextFieldUsername, userValidator);
        controller.addView(userView);

        // Validador del mail.
        mailView = new BorderTextValidatorView(jTextFieldMail, new EmailValidator(jTextFieldMail.getText(), language));
        controller.addView(mailView);

        // Validador de la password.
        passView = new BorderTextValidatorView(jPasswordFieldFirst, new MinLengthValidator(jPasswordFieldFirst.getText(), 3, language));
        controller.addView(passView);

        // Confirmador de la password.
        confirmView = new BorderTextValidatorView(jPasswordFieldSecond, new SameValueValidator(language));
        controller.addView(confirmView);
    }

    /**
     * Runs changePrivilege while selectAdmin still holds the previous choice, then records that
     * administrator is not selected.
     */
    private void jRadioButtonGuestAndProblemManagerActionPerformed() {
        changePrivilege();
        selectAdmin = false;
    }

    /**
     * Same order as the guest handler: changePrivilege first, then selectAdmin is set.
     */
    private void jRadioButtonAdministradorActionPerformed() {
        changePrivilege();
        selectAdmin = true;
    }

    /**
     * Selects the whole text on focus so typing replaces it; the four handlers below do the same
     * for their fields.
     */
    private void jTextFieldFullnameFocusGained(FocusEvent evt) {
        ((JTextField) evt.getComponent()).selectAll();
    }

    private void jTextFieldUsernameFocusGained(FocusEvent evt) {
        ((JTextField) evt.getComponent()).selectAll();
    }

    private void jTextFieldMailFocusGained(FocusEvent evt) {
        ((JTextField) evt.getComponent()).selectAll();
    }

    private void jPasswordFieldFirstFocusGained(FocusEvent evt) {
        ((JPasswordField) evt.getComponent()).selectAll();
    }

    private void jPasswordFieldSecondFocusGained(FocusEvent evt) {
        ((JPasswordField) evt.getComponent()).selectAll();
    }

    /**
     * Enables create when the controller reports every view valid and, if the group is chosen
     * here, the group text is non-empty; while valid is below 5 the call only increments it.
     */
    private void isEnabledCreate() {
        if (valid == 5) {
            boolean groupValidator = true;
            if (!knowGroup) {
                groupValidator = jTextFieldGroup.getText().length() > 0;
            }
            jButtonCreateUser.setEnabled(controller.isValid() && groupValidator);
        } else {
            valid++;
        }
    }

    /**
     * Choosing administrator assigns every problem and leaves none available; leaving
     * administrator empties the assigned list and makes all problems available again; switching
     * between guest and manager keeps the current assignment. The panel is then refreshed with the
     * new administrator flag.
     */
    private void changePrivilege() {
        if (jRadioButtonAdministrador.isSelected()) {
            tempTask.removeAllElements();
            userTask.removeAllElements();
            userTask.addAll(allTask);
        } else if (selectAdmin) {
            userTask.removeAllElements();
            tempTask.removeAllElements();
            tempTask.addAll(allTask);
        }
        jPanelManagementProblems.restoreValues(jRadioButtonAdministrador.isSelected());
    }

    /**
     * Implements DoNextActionPerformed and is also invoked on every tab change; puts focus in the
     * full-name field.
     */
    public void nextActionPerformed() {
        jTextFieldFullname.grabFocus();
    }
}
