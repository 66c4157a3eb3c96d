package garmetix.gui.server.general.user;

import java.awt.Container;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.user.User;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/**
 * This tab displayed in the left side of the main window of the application with user information.<br>
 * Allow to manage users and Problem Managers.
 */
public class SimpleTabUser extends SimpleTab implements IAddUser {

	/**
	 * Initialize and construct the tab.<br>
	 * The main window is the owner of every dialog.
	 * 
	 * @param owner owner
	 * @param system connection to the system.
	 * @param tableAction action over the table
	 * @param guiChange informs to the main window of any action that suffers this lateral panel.
	 * @param language contains all the texts displayed in the language selected.
	 */
	public SimpleTabUser(Container owner, SystemConnection system, TableAction tableAction, 
			GUIChange guiChange, ResourceBundle language) {
		super(owner, new PanelUsers(owner, system, tableAction, guiChange, language), system, guiChange, language);
		// Deletion sends all selected keys to the server's user manager in one call.
		remove = new DataRemove() {
			@Override
			public void execute(Vector<String> key) throws RemoteException, SystemException {
				// The outer class is named because this runs in an anonymous class.
				SimpleTabUser.this.system.getUserManager().removeUsers(key);
			}};
	}

	/**
	 * Informs to the component if the action "change the password" can be done.
	 * 
	 * @return true if only is select one user
	 */
	public boolean canChangePassword() {
		// Exactly one selected user is required; zero or several return false.
		return component.getSelectedElementCount() == 1;
	}
	
	/**
	 * Returns the nick of the selected user
	 * 
	 * @return the nick of the user 
	 */
	public String getNickSelectedUser() {
		// TableUser.getElementAt reads column 1, the nick. This assumes a single selected row.
		return component.getElementAt(getPosSelectedElement()).toString();
	}
	
	/**
	 * Returns the selected user
	 * 
	 * @return the user selected
	 * @throws RemoteException problem with remote connection
	 * @throws InvalidSessionException invalid communication between the connection with the server and the client.
	 */
	public User getSelectedUser() throws RemoteException, InvalidSessionException {
		// The user is fetched again from the server by nick, so the result reflects server state
		// rather than the row's cached values.
		return system.getUserManager().getUser(getNickSelectedUser());
	}
	
	/**
	 * Returns the confirmation message correspondent to the actual select users
	 */
	@Override
	protected String confirmMessageDelete() {
		String message = language.getString("simpletab_user_delete_single");
		// Several users selected: every "*" in the plural text becomes the count, so 3 selected
		// gives "3".
		if (component.getSelectedElementCount() > 1) {
			message = language.getString("simpletab_user_delete_multiple")
				.replace("*", Integer.toString(component.getSelectedElementCount()));
		}
		return message;
	}
	
	/**
	 * Updates the user in the table
	 * 
	 * @param user updated user
	 */
	void updateUser(User user) {
		try {
			// The row at the current selection is replaced, so the selection must still point to
			// the edited user.
			component.updateObject(user, getPosSelectedElement());
		} catch (Throwable e) {
		}
	}

	/**
	 * @see garmetix.gui.server.general.user.IAddUser#addUser(garmetix.da.user.User)
	 */
	@Override
	public void addUser(User user) throws Exception {
		addObject(user);
	}

}
