package garmetix.gui.server.general.user;

import java.awt.Component;
import java.util.ResourceBundle;

import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.ui.SystemConnection;

/**
 * Model of the table with all users.
 */
class TableUserModel extends TableModel {

	/**
	 * Simple or more long view of the table
	 */
	private boolean small;
	
	/** owner of the dialogs */
	private Component owner;
	
	/** connection to the system */
	private SystemConnection system;
	
	/**
	 * Initiate the table with the column names in the selected language
	 * 
	 * @param small small view
	 * @param owner dialogs owner
	 * @param language Resource Bundle to get the string in a language determinate
	 */
	TableUserModel(boolean small, SystemConnection system, Component owner, ResourceBundle language) {
		// The superclass keeps the bundle, and getPrivilege reads it later.
		super(language);
		
		String name = language.getString("table_user_model_name");
		String nick = language.getString("table_user_model_nick");
		String priv = language.getString("table_user_model_privilege");
		String mail = language.getString("table_user_model_email");
		String enab = language.getString("table_user_model_enabled");
		
		// This column order fixes the indexes used elsewhere: the nick at 1 and, in the big view,
		// enabled at 3.
		if (small) {
			setDataVector(new Object[][]{}, new String[]{name, nick, priv});
		} else {
			setDataVector(new Object[][]{}, new String[]{name, nick, mail, enab, priv});
		}
		this.small = small;
		this.owner = owner;
		this.system = system;
	}

	/**
	 * @see garmetix.gui.common.table.TableModel#convertToArray(Object)
	 */
	@Override
	public Object[] convertToArray(Object object) {
		User user = (User) object;
		// The array length must equal the column count, 3 or 5.
		Object[] data = small ? new Object[3] : new Object[5];
		data[0] = user.getName();
		data[1] = user.getNick();
		if (small) {
			data[2] = getPrivilege(user.getPrivilege());
		} else {
			data[2] = user.getEmail(); 
			// A Boolean value together with getColumnClass makes Swing render column 3 as a check
			// box.
			data[3] = user.isEnabled();
			data[4] = getPrivilege(user.getPrivilege());
		}
		return data;
	}

	/**
	 * The enable field is editable, except in the first row
	 */
	@Override
	public boolean isCellEditable(final int row, final int col) {
		// Only column 3 can be edited, and never in row 0.
		return row != 0 && col == 3;
	}
	
	/**
	 * If the selected user is editable, the enable field is changed. Before the change, 
	 * the change is sent to the server. If the server doesn't accept it, the value change is not accepted also.
	 */
	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		if (isCellEditable(row, col)) {
			// A one-element array lets the anonymous class report success, because captured locals
			// must be effectively final.
			final boolean[] changed = new boolean[] {false}; 
			// The check below relies on actionPerformed running the action before it returns. If
			// the server call throws, the flag stays false and the cell keeps its old value.
			new ActionPerfomedImpl(new ActionPerfomed() {
				@Override
				public void action() throws Exception {
					// The nick is read from column 1 of the same row.
					system.getUserManager().setEnabledUser((String) getValueAt(row, 1), (Boolean) value);
					changed[0] = true;
				}}, owner, language).actionPerformed(null);
			if (changed[0]) {
				super.setValueAt(value, row, col);
			}
		} else {
			// Cells that are not editable are stored directly, with no server call.
			super.setValueAt(value, row, col);
		}
	}
	
	/**
	 * The data type of the enable field is Boolean
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		return col == 3 ? Boolean.class : super.getColumnClass(col);
	}
	
	/**
	 * Returns the privilege in the selected language
	 * 
	 * @param privilege privilege to translate
	 * @return the privilege in the selected language; <code>null</code> if the privilege is unknown
	 */
	private String getPrivilege(UserPrivilege privilege) {
		// A null privilege makes this switch throw a NullPointerException.
		switch (privilege) {
		case Guest: return language.getString("user_privilege_guest");
		case ProblemManager: return language.getString("user_privilege_probmanag");
		case Administrator: return language.getString("user_privilege_admin");
		default: return null;
		}
	}
}
