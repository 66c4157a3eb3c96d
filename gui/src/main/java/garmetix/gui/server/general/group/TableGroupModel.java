/*
 * Table model that turns Group objects into rows: name and description in small mode, plus a
 * member count in the full mode. The constructor picks the matching localized headers,
 * convertToArray builds each row, and getColumnClass marks the count column.
 */
package garmetix.gui.server.general.group;

import java.util.ResourceBundle;

import garmetix.da.group.Group;
import garmetix.gui.common.table.TableLong;
import garmetix.gui.common.table.TableModel;

class TableGroupModel extends TableModel {

	// Indica si usara la tabla de grupo pequena o grande, true-pequena,
	// false-grande
	private boolean small;

	TableGroupModel(boolean small, ResourceBundle language) {
		super(language);
		String name = language.getString("table_group_model_name");
		String desc = language.getString("table_group_model_description");
		String user = language.getString("table_group_model_usercount");
		this.small = small;
		if (small)
			setDataVector(new Object[][] {}, new String[] { name, desc });
		else
			setDataVector(new Object[][] {}, new String[] { name, desc, user });
	}

	public Object[] convertToArray(Object object) {
		Group group = (Group) object;
		// Row length matches the column count chosen in the constructor, 2 or 3.
		Object[] data = small ? new Object[2] : new Object[3];
		data[0] = group.getName();
		data[1] = group.getDescription();
		if (!small)
			data[2] = new TableLong(group.getUsers().size());
		return data;
	}

	/**
	 * @see TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int c) {
		if (c == 2)
			return TableLong.class;
		else
			return super.getColumnClass(c);
	}

}
