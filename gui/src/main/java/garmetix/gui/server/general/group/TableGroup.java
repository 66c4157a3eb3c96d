package garmetix.gui.server.general.group;

import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.group.Group;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Clase que define la tabla que usaremos para mostrar los datos de los grupos.
 */
class TableGroup extends Table {

	// Indica si usara la tabla de grupo pequena o grande, true-pequena,
	// false-grande
	private boolean small;
	private SystemConnection system;

	TableGroup(boolean small, SystemConnection system, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
		super(new TableGroupModel(small, language), tableAction, guiChange);
		this.small = small;
		this.system = system;
	}

	/**
	 * @see Table#adjustPreferredWidth()
	 */
	public void adjustPreferredWidth() {
		// Widths are set by column index and must match the columns built in TableGroupModel: two
		// when small, three otherwise.
		if (small) {
			getColumnModel().getColumn(0).setPreferredWidth(130);
			getColumnModel().getColumn(1).setPreferredWidth(300);
		} else {
			getColumnModel().getColumn(0).setPreferredWidth(100);
			getColumnModel().getColumn(1).setPreferredWidth(450);
			getColumnModel().getColumn(2).setPreferredWidth(10);
		}
	}
	
	public void populate() throws Exception {
		// Rows are appended to the model without clearing it here, and super.populate() runs only
		// after every group is added.
		Vector<Group> groups = system.getGroupManager().getAllGroups();
		for (Group group : groups)
			((TableGroupModel) getModel()).addRow(group);
		super.populate();
	}

}
