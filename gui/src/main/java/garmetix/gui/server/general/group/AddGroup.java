/*
 * Collects a group name, a description and a member list in a Swing dialog, then creates the group
 * through the system connection's group manager. Members come from two sources kept in separate
 * vectors: users created on the spot through an AddUser dialog, and existing users picked in a
 * PanelSelectUsers dialog. Both dialogs are given this object, which implements IAddUser, and the
 * add flag set by the pressed button decides which vector addUser fills. The member list shows
 * both vectors and is rebuilt by fillMembersTable after each change. Creating the group sends the
 * new users inside the Group object and the existing ones as nicknames, updates the optional user
 * and group tabs, and clears the form for another entry.
 */
package garmetix.gui.server.general.group;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import garmetix.da.group.Group;
import garmetix.da.user.User;
import garmetix.exception.CurrentOperationException;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.list.List;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.DoNextActionPerformed;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.ImageUtil;
import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.user.AddUser;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.gui.server.general.user.PanelSelectUsers;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.NameValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;

/**
 * Панель для добавления группы.
 */
public class AddGroup extends CustomDialog implements IAddUser, DoNextActionPerformed {
    // <editor-fold defaultstate="collapsed" desc=" Переменные ">

    private int valid;
    /**
     * Set by the button that opened the current user dialog: true for the add-user button, false
     * for the find-user button. addUser reads it to choose between newMembers and
     * membersChangeToGroup.
     */
    private boolean add;
    /**
     * Becomes true when a group is created with at least one existing member, and is never reset
     * afterwards. updateGroupList reports it.
     */
    private boolean changeToGroup;

    /**
     * Created on the first fillMembersTable call, which the constructor makes before initialize.
     */
    private JList listUsers;

    /**
     * Group tab that receives the created group. It may be null, and then that update is skipped.
     */
    private SimpleTab tabGroup;

    /**
     * User tab that receives the newly created users. It may be null, and then that update is
     * skipped.
     */
    private SimpleTab tabUser;

    /**
     * Users created through the AddUser dialog. They reach the server inside the Group object
     * itself.
     */
    private Vector<User> newMembers;
    /**
     * Existing users picked in the selection dialog. They are sent to the server only as
     * nicknames. A user never sits in both vectors, because addUser rejects any user already
     * present in either one.
     */
    private Vector<User> membersChangeToGroup;

    /**
     * Built in initialize, not in initComponents, so it is null until the constructor finishes.
     * The name field's key listener asks it whether the create button may be enabled.
     */
    private ValidatorViewController controller;
    private BorderTextValidatorView nameView;

    private JButton jButtonAddUser;
    private JButton jButtonCancel;
    private JButton jButtonCreatedGroup;
    private JButton jButtonFindUser;
    private JButton jButtonRemoveUser;

    private JLabel jLabelGroupName;
    private JLabel jLabelDescription;
    private JLabel jLabelMembers;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;

    private JTextField jTextFieldName;
    private JTextField jTextFieldDescription;
    // </editor-fold>

    /**
     * Создает GUI для добавления группы.
     *
     * @param frame
     *            : {@link JFrame} для которого отображаемся
     * @param system
     *            : {@link SystemConnection} для взаимодействия
     * @param tabg
     *            : {@link SimpleTab} список групп
     * @param tabu
     *            : {@link SimpleTab} список пользователей
     * @param lang
     *            : {@link ResourceBundle} текущей локали
     */
    public AddGroup(JFrame frame, SystemConnection system, SimpleTab tabg, SimpleTab tabu, ResourceBundle lang) {
        super(lang, system, frame, lang.getString("panel_addgroup_title"), true);

        tabGroup = tabg;
        tabUser = tabu;

        // Both vectors must exist before initComponents and fillMembersTable run, because their
        // listeners and the list data read them.
        newMembers = new Vector<User>();
        membersChangeToGroup = new Vector<User>();
        initComponents();

        // Builds the member list and installs it in the scroll pane, which initComponents leaves
        // empty.
        fillMembersTable();

        // Runs after initComponents because it attaches validators to the name field. The create
        // button is handed in as the default button.
        initialize(jButtonCreatedGroup);
    }

    @Override
    protected void initialize(JButton defaultButton) {
        super.initialize(defaultButton);
        // Keeps the width that the base class set up and adds 20 pixels to the height.
        setSize(getWidth(), getHeight() + 20);

        controller = new ValidatorViewController();

        // The compound validator joins the name rule with a minimum length of 3. The border view
        // binds it to the name field, and the controller's isValid reflects its result.
        CompoundValidator validator = new CompoundValidator();
        validator.addValidator(new NameValidator(jTextFieldName.getText(), language));
        validator.addValidator(new MinLengthValidator(jTextFieldName.getText(), 3, language));
        nameView = new BorderTextValidatorView(jTextFieldName, validator);
        controller.addView(nameView);
    }

    /**
     * Инициализирует поля диалоговго окна.
     */
    private void initComponents() {
        jButtonCreatedGroup = new JButton();
        jButtonCancel = new JButton();
        jTextFieldName = new JTextField();
        jTextFieldDescription = new JTextField();
        jLabelGroupName = new JLabel();
        jLabelDescription = new JLabel();
        jLabelMembers = new JLabel();
        jScrollPane1 = new JScrollPane();
        jButtonRemoveUser = new JButton();
        jButtonAddUser = new JButton();
        jButtonFindUser = new JButton();
        jSeparator1 = new JSeparator();
        // Minimum, maximum and preferred sizes are all 382 by 354. initialize later adds 20 to the
        // actual height.
        setMaximumSize(new java.awt.Dimension(382, 354));
        setMinimumSize(new java.awt.Dimension(382, 354));
        setPreferredSize(new java.awt.Dimension(382, 354));
        jLabelGroupName.setText(language.getString("panel_addgroup_label_qroupname"));
        jTextFieldName.setMaximumSize(new java.awt.Dimension(226, 20));
        jTextFieldName.setMinimumSize(new java.awt.Dimension(226, 20));
        jTextFieldName.setPreferredSize(new java.awt.Dimension(226, 20));
        jTextFieldName.addFocusListener(getJTextFieldFocusAdapter());
        // Controls the create button through validation. While valid is below 2 and the field is
        // empty, a key release only increments valid and leaves the button untouched. A release
        // with text present, or any release once valid has reached 2, sets the button from
        // controller.isValid() and pins valid at 2. Example: starting at 0, two releases on an
        // empty field raise valid to 1 and then 2 with no button change, and the third release
        // re-checks validation. After a create, valid is reset to 1, so only one such empty
        // release is absorbed.
        jTextFieldName.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent evt) {
                if (valid != 2 && jTextFieldName.getText().length() == 0) {
                    valid++;
                } else {
                    jButtonCreatedGroup.setEnabled(controller.isValid());
                    valid = 2;
                }
            }
        });
        jLabelDescription.setText(language.getString("panel_addgroup_label_description"));
        jTextFieldDescription.setMaximumSize(new java.awt.Dimension(226, 20));
        jTextFieldDescription.setMinimumSize(new java.awt.Dimension(226, 20));
        jTextFieldDescription.setPreferredSize(new java.awt.Dimension(226, 20));

        jTextFieldDescription.addFocusListener(getJTextFieldFocusAdapter());
        jLabelMembers.setText(language.getString("panel_addgroup_label_members"));
        jLabelMembers.setMaximumSize(new java.awt.Dimension(66, 22));
        jLabelMembers.setMinimumSize(new java.awt.Dimension(66, 22));
        jLabelMembers.setPreferredSize(new java.awt.Dimension(66, 22));
        jButtonAddUser.setIcon(ImageUtil.resizeImage(getClass().getResource(
                "/garmetix/resources/images/tool bar add user.png"), 16, 16));
        jButtonAddUser.setText(language.getString("panel_addgroup_button_adduser"));
        jButtonAddUser.setMaximumSize(new java.awt.Dimension(86, 22));
        jButtonAddUser.setMinimumSize(new java.awt.Dimension(86, 22));
        jButtonAddUser.setPreferredSize(new java.awt.Dimension(86, 22));
        jButtonFindUser.setIcon(ImageUtil
                .resizeImage(getClass().getResource("/garmetix/resources/images/button find.png"), 16, 16));
        jButtonFindUser.setText(language.getString("panel_addgroup_button_finduser"));
        jButtonFindUser.setMaximumSize(new java.awt.Dimension(86, 22));
        jButtonFindUser.setMinimumSize(new java.awt.Dimension(86, 22));
        jButtonFindUser.setPreferredSize(new java.awt.Dimension(86, 22));
        jButtonRemoveUser.setText(language.getString("panel_addgroup_button_removeuser"));
        // Stays disabled until the member list has a selection. The list's GUIChange callback and
        // its focus handler switch it.
        jButtonRemoveUser.setEnabled(false);
        jButtonRemoveUser.setMaximumSize(new java.awt.Dimension(86, 22));
        jButtonRemoveUser.setMinimumSize(new java.awt.Dimension(86, 22));
        jButtonRemoveUser.setPreferredSize(new java.awt.Dimension(86, 22));
        jButtonRemoveUser.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Removes each selected user from both vectors. The user sits in only one of them,
                // so the other removal finds nothing. The rebuilt list has no selection, which is
                // why the button is disabled again.
                for (Object user : listUsers.getSelectedValues()) {
                    newMembers.remove(user);
                    membersChangeToGroup.remove(user);
                }
                fillMembersTable();
                jButtonRemoveUser.setEnabled(false);
            }
        });
        jButtonCreatedGroup.setText(language.getString("panel_addgroup_button_create"));
        // Starts disabled. Only the name field's key listener can enable it. The create action
        // disables it again.
        jButtonCreatedGroup.setEnabled(false);
        jButtonCancel.setText(language.getString("panel_addgroup_button_cancel"));
        jButtonCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only hides the dialog. The typed name, description and member list stay as they
                // are.
                setVisible(false);
            }
        });
        JPanel newContentPane = new JPanel();
        setContentPane(newContentPane);

        // Horizontal arrangement: the name and description rows, the members label, the 316-wide
        // member list with the add, find and remove buttons below it, a separator, and the create
        // and cancel buttons pushed to the right edge.
        GroupLayout layout = new GroupLayout(newContentPane);
        newContentPane.setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap(174, Short.MAX_VALUE)
                                .addComponent(jButtonCreatedGroup, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE).addGap(31, 31, 31))
                .addGroup(
                        layout.createSequentialGroup().addGap(21, 21, 21).addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE).addGap(23, 23, 23))
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(31, 31, 31)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup().addComponent(jLabelMembers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addContainerGap())
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGroup(
                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addGroup(
                                                                                        layout.createSequentialGroup()
                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                .addGroup(
                                                                                                                        layout.createSequentialGroup()
                                                                                                                                .addComponent(jButtonAddUser,
                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                                .addComponent(jButtonFindUser,
                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                                                                                .addComponent(jButtonRemoveUser,
                                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                                                                .addComponent(jScrollPane1,
                                                                                                                        GroupLayout.PREFERRED_SIZE, 316,
                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                                                                .addGroup(
                                                                                        layout.createSequentialGroup()
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                .addComponent(jLabelGroupName, GroupLayout.PREFERRED_SIZE, 70,
                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                .addComponent(jLabelDescription)).addGap(12, 12, 12)
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                                                .addGroup(
                                                                                                                        GroupLayout.Alignment.TRAILING,
                                                                                                                        layout.createSequentialGroup()
                                                                                                                                .addComponent(jTextFieldDescription,
                                                                                                                                        GroupLayout.PREFERRED_SIZE, 235,
                                                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                                                                                                        34, Short.MAX_VALUE)
                                                                                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                                                                                                .addComponent(jTextFieldName, GroupLayout.DEFAULT_SIZE, 235,
                                                                                                                        Short.MAX_VALUE)))).addGap(36, 36, 36)))));
        // Vertical order from the top follows the same sequence, with fixed gaps of 25 above the
        // name row and 14 between the name and description rows. The list is 131 high and the
        // bottom buttons are 22 high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout
                        .createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelGroupName).addComponent(jTextFieldName,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(14, 14, 14)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelDescription)
                                        .addComponent(jTextFieldDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelMembers, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonAddUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonFindUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonRemoveUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(7, 7, 7)
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jButtonCreatedGroup, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // Creates the group on the server, reflects it in the tabs, then resets the dialog so
        // another group can be entered without reopening it.
        jButtonCreatedGroup.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

            public void action() throws Exception {
                String name = jTextFieldName.getText();
                String desc = jTextFieldDescription.getText();
                // At this point the group carries only the newly created users. Existing members
                // are added to it later, after the server call.
                Group group = new Group(name, desc);
                group.addUsers(newMembers);
                // With no existing members, the single-argument addGroup is used. Otherwise their
                // nicknames go as a separate list; for example, existing users with nicks a and b
                // are sent as the list [a, b] alongside the group, and changeToGroup is raised.
                if (membersChangeToGroup.isEmpty()) {
                    system.getGroupManager().addGroup(group);
                } else {
                    Vector<String> nicks = new Vector<String>();
                    for (User user : membersChangeToGroup) {
                        nicks.add(user.getNick());
                    }
                    system.getGroupManager().addGroup(group, nicks);
                    changeToGroup = true;
                }
                // The tabs are updated before the vectors are cleared below, since both updates
                // read those vectors.
                if (tabUser != null) {
                    tabUser.addObjects(newMembers);
                }
                if (tabGroup != null) {
                    // Existing members are added to the local group object only after the server
                    // call, so the group shown in the group tab lists both kinds of member.
                    group.addUsers(membersChangeToGroup);
                    tabGroup.addObject(group);
                }
                // Resets the form: both fields, both buttons, both vectors and the list are
                // cleared. valid is set to 1 so the key listener's counting starts over.
                jTextFieldName.setText("");
                jTextFieldDescription.setText("");
                jButtonRemoveUser.setEnabled(false);
                jButtonCreatedGroup.setEnabled(false);
                newMembers.removeAllElements();
                membersChangeToGroup.removeAllElements();
                fillMembersTable();
                valid = 1;
            }
        }, this, language));
        jButtonAddUser.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

            public void action() throws Exception {
                // Makes addUser put users coming back from this dialog into newMembers.
                add = true;
                final AddUser panel = new AddUser(AddGroup.this, system, true, AddGroup.this, language);
                // The focus call is queued on the event thread instead of made directly, so it
                // runs only after setVisible has been called on the panel.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        panel.nextActionPerformed();
                    }
                });
                panel.setVisible(true);
                panel.dispose();
            }
        }, this, language));
        jButtonFindUser.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

            public void action() throws Exception {
                // Makes addUser put users coming back from the selection dialog into
                // membersChangeToGroup.
                add = false;
                // Users already listed in either vector are removed from the full list by equals,
                // so the selection dialog offers only users not yet in this form.
                Vector<User> users = system.getUserManager().getAllUsers();
                users.removeAll(newMembers);
                users.removeAll(membersChangeToGroup);

                PanelSelectUsers panel = new PanelSelectUsers(
                        language,
                        AddGroup.this,
                        users,
                        AddGroup.this,
                        "panel_select_users_existing_title");
                panel.setVisible(true);
                panel.dispose();
            }
        }, this, language));
    }

    /**
     * Shared by both text fields. Selecting all text on focus lets a typed value replace the old
     * one.
     */
    private FocusAdapter getJTextFieldFocusAdapter() {
        return new FocusAdapter() {

            public void focusGained(FocusEvent event) {
                ((JTextField) event.getComponent()).selectAll();
            }
        };
    }

    /**
     * @see IAddUser#addUser(User)
     */
    public void addUser(User user) throws Exception {
        // Duplicates are checked against both vectors using equals. A repeated user is not added;
        // instead, CurrentOperationException is thrown with the localized exception_user_exist
        // message.
        if (!newMembers.contains(user) && !membersChangeToGroup.contains(user)) {
            // The add flag, set by whichever button opened the current dialog, picks the target
            // vector.
            Vector<User> aux = add ? newMembers : membersChangeToGroup;
            aux.add(user);
            fillMembersTable();
        } else {
            throw new CurrentOperationException(language.getString("exception_user_exist"));
        }
    }

    /**
     * @return boolean указывающее на то, нужно ли обновить список групп
     */
    public boolean updateGroupList() {
        // Once a create with existing members has set it, it stays true for the rest of the
        // dialog's life.
        return changeToGroup;
    }

    /**
     * Вывод участников группы.
     */
    private void fillMembersTable() {
        // The list and its listeners are built only on the first call. Later calls just replace
        // the data.
        if (listUsers == null) {
            GUIChange guiChange = new GUIChange() {

                public void change() {
                    // Enables removal whenever the list reports a change while it has a selection.
                    jButtonRemoveUser.setEnabled(!listUsers.isSelectionEmpty());
                }
            };
            listUsers = new List(guiChange, null);
            listUsers.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent e) {
                    // Losing focus to anything except the remove button clears the selection. When
                    // focus moves to that button, the selection is kept so its action can still
                    // read the selected users.
                    if (!jButtonRemoveUser.equals(e.getOppositeComponent())) {
                        listUsers.clearSelection();
                        jButtonRemoveUser.setEnabled(false);
                    }
                }
            });
            jScrollPane1.setViewportView(listUsers);
        }
        // The list shows the new users first, then the existing ones, each in insertion order. A
        // fresh vector is built on every call.
        Vector<User> allUsers = new Vector<User>();
        allUsers.addAll(newMembers);
        allUsers.addAll(membersChangeToGroup);
        listUsers.setListData(allUsers);
    }

    /**
     * @see DoNextActionPerformed#nextActionPerformed()
     */
    public void nextActionPerformed() {
        // Puts the keyboard focus in the name field.
        jTextFieldName.grabFocus();
    }
}
