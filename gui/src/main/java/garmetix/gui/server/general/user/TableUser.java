package garmetix.gui.server.general.user;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.user.User;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Shows a table with the users array received, or with all system users.<br>
 * The columns loaded depend on the <code>small</code> flag: 
 * 	<p>		A small view with only name, nick and privilege.
 * 	<p>		A big view with name, nick, e-mail, enabled and privilege.
 */
class TableUser extends Table {

	/** user array showed. null - Vector with all application users */
	private Vector<User> users;

	/** if the view is small or big */
	private boolean small;
	
	/** connection to the system */
	private SystemConnection system;

	/**
	 * Initiate the table with a user array specified.
	 * 
	 * @param small small view
	 * @param owner dialogs owner
	 * @param users users showed in the table
	 * @param guiChange guiChange
	 * @param language texts in the selected language
	 */
	TableUser(Component owner, Vector<User> users, boolean small, GUIChange guiChange, ResourceBundle language) {
		// The model gets no connection, so only the passed-in users can be shown.
		super(new TableUserModel(small, null, owner, language), null, guiChange);
		this.small = small;
		this.users = users;
	}
	
	/**
	 * Creates the table with all system users.
	 * 
	 * @see #TableUser(Component, Vector, boolean, GUIChange, ResourceBundle)
	 */
	TableUser(Component owner, SystemConnection system, boolean small, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
		// The users field stays null here, so populate() loads every user from the server.
		super(new TableUserModel(small, system, owner, language), tableAction, guiChange);
		this.small = small;
		this.system = system;
	}

	/**
	 * @see garmetix.gui.common.table.Table#adjustPreferredWidth()
	 */
	@Override
	public void adjustPreferredWidth() {
		// Widths follow the model's column order. Small: name, nick, privilege. Big: name, nick,
		// e-mail, enabled, privilege. A column must be reordered in both places.
		if (small) {
			getColumnModel().getColumn(0).setPreferredWidth(190);
			getColumnModel().getColumn(1).setPreferredWidth(115);
			getColumnModel().getColumn(2).setPreferredWidth(175);
		} else {
			getColumnModel().getColumn(0).setPreferredWidth(250);
			getColumnModel().getColumn(1).setPreferredWidth(130);
			getColumnModel().getColumn(2).setPreferredWidth(240);
			getColumnModel().getColumn(3).setPreferredWidth(80);
			getColumnModel().getColumn(4).setPreferredWidth(175);
		}
	}
	
	/**
	 * Returns the nick of the user in the position <code>pos</code>
	 * 
	 * @return the nick of the user in the position <code>pos</code>
	 */
	@Override
	public Object getElementAt(int pos) {
		// The nick is at index 1 in both views.
		return getValueAt(pos, 1);
	}
	
	/**
	 * Populates the table with the users indicated
	 */
	@Override
	public void populate() throws Exception {
		// A null vector means the full user list is fetched from the server on every call.
		Vector<User> users_ =  users == null ? system.getUserManager().getAllUsers() : users;
		// super.populate() runs only after at least one row has been added.
		if (!users_.isEmpty()) {
			for (User user : users_) {
				((TableUserModel) getModel()).addRow(user);
			}
			super.populate();
		}
	}
}
