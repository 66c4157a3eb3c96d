/*
 * Modal dialog that shows one group's name, editable description and members, and holds membership
 * edits until they are sent to the group manager. Pending edits live in groupUsers, newUsersGroup,
 * membersChangeToGroup and deletedUsers. addUser and the Remove button change them, and
 * fillMembersTable redraws the list from groupUsers plus membersChangeToGroup. apply sends all
 * held edits in one updateGroup call, copies them into the Group object and empties the pending
 * vectors. OK applies then closes, Apply applies and stays open, Cancel just closes, and each
 * close pushes the group to the owning SimpleTabGroup.
 */
package garmetix.gui.server.general.group;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import garmetix.da.group.Group;
import garmetix.da.user.User;
import garmetix.exception.CurrentOperationException;
import garmetix.exception.SystemException;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.list.List;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.ImageUtil;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.user.AddUser;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.gui.server.general.user.PanelSelectUsers;
import garmetix.ui.SystemConnection;

/**
 * Clase que muestra informacion sobre un grupo:<p>
 * - Nombre del grupo.<p>
 * - Descripcion y miembros del grupo.<p>
 *
 */

public class ShowGroup extends CustomDialog implements IAddUser {

	private static final long serialVersionUID = -8205263193573330549L;
	// Indica si se esta añadiendo un usuario nuevo (true) o uno existente (false)
	private boolean add;
	// Indica si se han movido usuarios de otro grupo a este grupo
	private boolean changeToGroup;
	/**
	 * Owning tab that is refreshed on apply and on dispose; it may be null, so both uses check it
	 * first.
	 */
	private SimpleTabGroup viewGroup;
	/**
	 * Group being shown; apply changes its description and member list so it matches what the
	 * server was last sent.
	 */
	private Group group;
	/**
	 * Members shown in the list: a copy of the group's users taken in the constructor, plus users
	 * created through AddUser, minus removed ones; moved-in users join it only after apply.
	 */
	private Vector<User> groupUsers;
	/**
	 * Users who were in group.getUsers() when removed and must still be dropped on the server; the
	 * Remove handler never adds the same user twice.
	 */
	private Vector<User> deletedUsers;
	/**
	 * Existing users picked through Find to be moved into this group; they are listed but stay out
	 * of groupUsers until apply.
	 */
	private Vector<User> membersChangeToGroup;
	/**
	 * Users created through AddUser since the last apply; each is also in groupUsers, so
	 * fillMembersTable does not add them again.
	 */
	private Vector<User> newUsersGroup;

	private JPanel jContentPane = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel = null;
	private JLabel jLabelIcon = null;
	private JLabel jLabelGroupName = null;
	private JLabel jLabelMembers = null;
	private JScrollPane jScrollPane = null;
	private JList jListMembers = null;
	private JButton jButtonAddUser = null;
	private JButton jButtonFindUser = null;
	private JButton jButtonRemoveUser = null;
	private JLabel jLabelDescription = null;
	private JTextField jTextFieldDescription = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JButton jButtonApply = null;

	public ShowGroup(JFrame owner, Group group, SystemConnection jdcs,
			SimpleTabGroup list, ResourceBundle lang) {
		super(lang, jdcs, owner, lang.getString("panel_showgroup_title"), true);
		this.group = group;
		// These fields must be set before initialize, because building the panel reads group and
		// groupUsers; copying the users keeps edits pending without touching the Group until
		// apply.
		groupUsers = new Vector<User>(group.getUsers());
		deletedUsers = new Vector<User>();
		membersChangeToGroup = new Vector<User>();
		newUsersGroup = new Vector<User>();
		viewGroup = list;
		// getJButtonOK builds the OK button here so it can become the default button;
		// getJContentPane later gets the same lazily created instance.
		initialize(getJButtonOK());
	}

	/**
	 * Called back with each chosen user; the add flag, set by whichever button opened the picker,
	 * decides where the user goes. A user already listed, as a member or as a pending move, is
	 * rejected with CurrentOperationException, so it is never staged twice.
	 */
	public void addUser(User user) throws CurrentOperationException {
		if (groupUsers.contains(user) || membersChangeToGroup.contains(user))
			throw new CurrentOperationException(language
					.getString("exception_user_exist"));
		// A new user (add true) counts as a member and as a pending creation; an existing one is
		// only staged as a move until apply.
		if (add) {
			groupUsers.add(user);
			newUsersGroup.add(user);
		} else
			membersChangeToGroup.add(user);
		// Redraw and enable Apply so the staged user can be sent.
		fillMembersTable();
		jButtonApply.setEnabled(true);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	protected void initialize(JButton defaultButton) {
		// Size is set before the centering call because getDesktopCenter is given getHeight and
		// getWidth, which only report 420 by 391 after setSize.
		this.setSize(391, 420);
		this.setContentPane(getJContentPane());
		this.setModal(true);
		this.setResizable(false);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLocation(Util.getDesktopCenter(getHeight(), getWidth()));
		// Enter triggers the passed button, which the constructor makes the OK button.
		getRootPane().setDefaultButton(defaultButton);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Null layout: every child is placed with explicit setLocation and setSize or
			// setBounds.
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(getJButtonOK(), null);
			jContentPane.add(getJButtonCancel(), null);
			jContentPane.add(getJButtonApply(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setLocation(15, 15);
			jTabbedPane.setSize(354, 332);
			jTabbedPane.addTab(
					language.getString("panel_showgroup_tab_title"), null,
					getJPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jLabelDescription = new JLabel();
			jLabelDescription.setText(language
					.getString("panel_showgroup_label_description"));
			jLabelDescription.setSize(70, 22);
			jLabelDescription.setLocation(15, 70);
			jLabelMembers = new JLabel();
			jLabelMembers.setText(language
					.getString("panel_showgroup_label_members"));
			jLabelMembers.setBounds(15, 99, 73, 22);
			jLabelGroupName = new JLabel();
			// The name is a plain label; only the description can be edited in this dialog.
			jLabelGroupName.setText(group.getName());
			jLabelGroupName.setSize(271, 22);
			jLabelGroupName.setLocation(60, 22);
			jLabelIcon = new JLabel();
			jLabelIcon.setBounds(15, 15, 36, 36);
			jLabelIcon
					.setIcon(new ImageIcon(
							getClass()
									.getResource(
											"/garmetix/resources/images/group.png")));
			jLabelIcon.setText("");
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(jLabelIcon, null);
			jPanel.add(jLabelGroupName, null);
			jPanel.add(getJSeparator(), null);
			jPanel.add(jLabelMembers, null);
			jPanel.add(getJScrollPane(), null);
			jPanel.add(getJButtonAddUser(), null);
			jPanel.add(getJButtonFindUser(), null);
			jPanel.add(getJButtonRemoveUser(), null);
			jPanel.add(jLabelDescription, null);
			jPanel.add(getJTextFieldGroupDescription(), null);
		}
		return jPanel;
	}

	/**
	 * Regla que divide el panel principal y el panel con la informacion basica
	 * 
	 * @return la regla
	 */
	private JSeparator getJSeparator() {
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setSize(323, 10);
		separator.setLocation(new Point(12, 57));
		return separator;
	}

	/**
	 * This method initializes jTextFieldGroupDescription
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldGroupDescription() {
		if (jTextFieldDescription == null) {
			jTextFieldDescription = new JTextField();
			jTextFieldDescription.setLocation(95, 71);
			jTextFieldDescription.setSize(237, 20);
			jTextFieldDescription.setText(group.getDescription());
			jTextFieldDescription.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					// Any released key enables Apply, even if the text ends up unchanged; apply
					// then compares the text with the stored description and skips the server call
					// when nothing differs.
					jButtonApply.setEnabled(true);
				}
			});
		}
		return jTextFieldDescription;
	}

	/**
	 * Este metodo inicializa jScrollPane
	 * 
	 * @return El panel de desplazamiento
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setLocation(15, 130);
			jScrollPane.setSize(316, 131);
			jScrollPane.setViewportView(getJListMembers());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jListMembers
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJListMembers() {
		if (jListMembers == null) {
			jListMembers = new List(new GUIChange() {
				public void change() {
					// The callback given to List keeps Remove enabled only while the list has a
					// selection.
					jButtonRemoveUser.setEnabled(!jListMembers
							.isSelectionEmpty());
				}
			}, null);
			jListMembers.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Losing focus clears the selection unless focus moves to Remove, because
					// clicking Remove takes focus from the list and would otherwise empty the
					// selection before its handler reads it.
					if (!jButtonRemoveUser.equals(e.getOppositeComponent())) {
						jListMembers.clearSelection();
						jButtonRemoveUser.setEnabled(false);
					}
				}
			});
			// Initially shows groupUsers itself; fillMembersTable later swaps in a combined copy.
			jListMembers.setListData(groupUsers);
		}
		return jListMembers;
	}

	/**
	 * This method initializes jButtonAddUser
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAddUser() {
		if (jButtonAddUser == null) {
			jButtonAddUser = new JButton();
			jButtonAddUser.setText(language
					.getString("panel_showgroup_button_adduser"));
			jButtonAddUser.setIcon(ImageUtil.resizeImage(getClass().getResource(
					"/garmetix/resources/images/tool bar add user.png"), 16, 16));
			jButtonAddUser.setSize(86, 22);
			jButtonAddUser.setLocation(16, 270);
			jButtonAddUser.addActionListener(new ActionPerfomedImpl(
					new ActionPerfomed() {
						public void action() throws Exception {
							// add true makes addUser treat the returned users as new members to
							// create.
							add = true;
							final AddUser panel = new AddUser(ShowGroup.this,
									system, true, ShowGroup.this, language);
							// nextActionPerformed is queued on the event thread so it runs after
							// setVisible has started showing the panel, not before it appears.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									panel.nextActionPerformed();
								}
							});
							panel.setVisible(true);
							panel.dispose();
						};
					}, this, language));
		}
		return jButtonAddUser;
	}

	/**
	 * This method initializes jButtonFindUser
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonFindUser() {
		if (jButtonFindUser == null) {
			jButtonFindUser = new JButton();
			jButtonFindUser.setText(language
					.getString("panel_showgroup_button_finduser"));
			jButtonFindUser.setIcon(ImageUtil.resizeImage(getClass().getResource(
					"/garmetix/resources/images/button find.png"), 16, 16));
			jButtonFindUser.setSize(86, 22);
			jButtonFindUser.setLocation(106, 270);
			jButtonFindUser.addActionListener(new ActionPerfomedImpl(
					new ActionPerfomed() {
						public void action() throws Exception {
							// add false makes addUser stage picked users as moves from other
							// groups.
							add = false;
							Vector<User> users = system.getUserManager()
									.getAllUsers();
							// The picker offers only users that are not already listed, pending
							// removal or pending a move, so a member removed in this session
							// cannot be picked again before apply.
							users.removeAll(groupUsers);
							users.removeAll(deletedUsers);
							users.removeAll(membersChangeToGroup);
							PanelSelectUsers panel = new PanelSelectUsers(
									language, ShowGroup.this, users,
									ShowGroup.this,
									"panel_select_users_existing_title");
							panel.setVisible(true);
							panel.dispose();
						};
					}, this, language));
		}
		return jButtonFindUser;
	}

	/**
	 * This method initializes jButtonRemoveUser
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRemoveUser() {
		if (jButtonRemoveUser == null) {
			jButtonRemoveUser = new JButton();
			jButtonRemoveUser.setText(language
					.getString("panel_showgroup_button_removeuser"));
			jButtonRemoveUser.setSize(86, 22);
			jButtonRemoveUser.setEnabled(false);
			jButtonRemoveUser.setLocation(196, 270);
			jButtonRemoveUser.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each selected user is dropped from every pending vector and recorded for
					// server-side removal only if the Group currently holds it. For example,
					// removing a user added or moved in since the last apply just cancels that
					// staged change.
					for (Object user : jListMembers.getSelectedValues()) {
						groupUsers.remove(user);
						membersChangeToGroup.remove(user);
						newUsersGroup.remove(user);
						if (group.getUsers().contains(user)
								&& !deletedUsers.contains(user))
							deletedUsers.add((User) user);
					}
					// The selection is gone after the redraw, so Remove is disabled and Apply is
					// enabled for the pending removal.
					jButtonRemoveUser.setEnabled(false);
					jButtonApply.setEnabled(true);
					fillMembersTable();
				}
			});
		}
		return jButtonRemoveUser;
	}

	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText(language
					.getString("panel_showgroup_button_accept"));
			jButtonOK.setSize(86, 22);
			jButtonOK.setLocation(100, 354);
			jButtonOK.addActionListener(new ActionPerfomedImpl(
					new ActionPerfomed() {
						public void action() throws Exception {
							// If apply throws, dispose is skipped and the exception leaves
							// action(), so the dialog stays open with its pending edits.
							apply();
							dispose();
						};
					}, this, language));
		}
		return jButtonOK;
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText(language
					.getString("panel_showgroup_button_cancel"));
			jButtonCancel.setSize(86, 22);
			jButtonCancel.setLocation(191, 354);
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Discards pending edits, but dispose still pushes the group to the tab,
					// including anything already applied.
					dispose();
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * This method initializes jButtonApply
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonApply() {
		if (jButtonApply == null) {
			jButtonApply = new JButton();
			jButtonApply.setText(language
					.getString("panel_showgroup_button_apply"));
			jButtonApply.setSize(86, 22);
			jButtonApply.setEnabled(false);
			jButtonApply.setLocation(281, 354);
			jButtonApply.addActionListener(new ActionPerfomedImpl(
					new ActionPerfomed() {
						public void action() throws Exception {
							apply();
							if (viewGroup != null)
								viewGroup.updateGroup(group);
							// After apply succeeds no edits remain pending, so Apply and Remove
							// are disabled and the selection is cleared.
							jButtonApply.setEnabled(false);
							jButtonRemoveUser.setEnabled(false);
							jListMembers.clearSelection();
						};
					}, this, language));
		}
		return jButtonApply;
	}

	private void apply() throws RemoteException, SystemException {
		String desc = jTextFieldDescription.getText();
		// The server is contacted only when the description text differs or some pending vector is
		// non-empty; otherwise apply does nothing.
		if (!desc.equals(group.getDescription())
				|| !membersChangeToGroup.isEmpty() || !deletedUsers.isEmpty()
				|| !newUsersGroup.isEmpty()) {
			// Removed and moved users are sent as nicks, while newly created users go as User
			// objects in newUsersGroup.
			Vector<String> deleteUsers = new Vector<String>();
			for (User user : deletedUsers)
				deleteUsers.add(user.getNick());
			Vector<String> usersChangeToGroup = new Vector<String>();
			for (User user : membersChangeToGroup)
				usersChangeToGroup.add(user.getNick());
			// If this call throws, nothing below runs, so the Group and the pending vectors stay
			// as they were and the edits can be sent again.
			system.getGroupManager().updateGroup(group.getName(), desc,
					deleteUsers, newUsersGroup, usersChangeToGroup);
			group.setDescription(desc);
			// Copy the sent changes into the Group: drop removed users, then add the shown members
			// and the moved-in users. addUsers is given all of groupUsers, not only the new ones.
			group.getUsers().removeAll(deletedUsers);
			group.addUsers(groupUsers);
			group.addUsers(membersChangeToGroup);
			// Once any move is applied, changeToGroup stays true for the dialog's life, and
			// updateGroupList reports it.
			if (!membersChangeToGroup.isEmpty())
				changeToGroup = true;
			// Moved users become ordinary members before the pending vectors are cleared, so the
			// list still shows them and a later removal finds them in groupUsers.
			groupUsers.addAll(membersChangeToGroup);
			deletedUsers.removeAllElements();
			membersChangeToGroup.removeAllElements();
			newUsersGroup.removeAllElements();
		}
	}

	/**
	 * @see JDialog#dispose()
	 */
	public void dispose() {
		// Every close path, including Cancel and the window's close box, refreshes the tab row
		// with the Group's current state.
		if (viewGroup != null)
			viewGroup.updateGroup(group);
		super.dispose();
	}

	/**
	 * Indica si se han movido usuarios de otro grupo a este grupo
	 * 
	 * @return true, si se ha modificado un grupo que sea diferente al que
	 *         muestra el panel false, si lo contrario
	 */
	public boolean updateGroupList() {
		return changeToGroup;
	}

	private void fillMembersTable() {
		// A fresh vector shows members and pending moves together without merging them into
		// groupUsers; newUsersGroup is left out because its users are already in groupUsers.
		Vector<User> allUsers = new Vector<User>();
		allUsers.addAll(groupUsers);
		allUsers.addAll(membersChangeToGroup);
		jListMembers.setListData(allUsers);
	}

}
