/*
 * Users tab: passes PanelObjects a TableUser built from the SystemConnection, with its third
 * argument false.
 */
package garmetix.gui.server.general.user;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelObjects;
import garmetix.ui.SystemConnection;

public class PanelUsers extends PanelObjects {

	public PanelUsers(Container owner, SystemConnection system, TableAction tableAction,
			GUIChange guiChange, ResourceBundle language) {
		super(new TableUser(owner, system, false, tableAction, guiChange, language), system, language);
	}

	/**
	 * The tab title is read from the language bundle under the key simpletab_user.
	 */
	@Override
	public String toString() {
		return this.language.getString("simpletab_user"); //$NON-NLS-1$
	}
}
