/*
 * Shows the given users in a table inside the parent dialog. The inherited first button is enabled
 * only while at least one row is selected. Pressing it hands each selected user to the IAddUser
 * handler, drops that row from the table and hides the panel.
 */
package garmetix.gui.server.general.user;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;

import garmetix.da.user.User;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelSelectObjects;

public class PanelSelectUsers extends PanelSelectObjects {

	private IAddUser addUser;

	private TableUser table;

	private Vector<User> userList;

	public PanelSelectUsers(ResourceBundle language, JDialog parent, Vector<User> users,
			IAddUser addUserHandler, String keyTitle) throws Exception {
		super(language, null, parent, language.getString(keyTitle), 455, 194);

		this.addUser = addUserHandler;
		this.userList = users;

		table = new TableUser(parent, userList, true, new GUIChange() {
			@Override
			public void change() {
				// table is still null while the TableUser constructor is running, so a callback
				// fired from inside it is ignored.
				if (table != null) {
					jButton1.setEnabled(table.getSelectedRowCount() > 0);
				}
			}
		}, language);
		table.populate();
		jScrollPane1.setViewportView(table);

		jButton1.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

			@Override
			public void action() throws Exception {
				int[] row = table.getSelectedRows();
				int removed = 0;
				String nick;
				// Each removal shifts later rows up by one, so removed is subtracted. E.g. with
				// rows 1 and 3 selected, row 1 is handled first, then row 3 is read at index 2. A
				// nick that matches no user is neither handed on nor removed.
				for (int i = 0; i < row.length; i++) {
					nick = (String) table.getElementAt(row[i] - removed);
					for (User user : userList)
						if (user.getNick().equals(nick)) {
							addUser.addUser(user);
							table.removeObject(row[i] - (removed++));
							break;
						}
				}
				setVisible(false);
			}
		}, this, language));
	}
}
