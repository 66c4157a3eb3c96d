package garmetix.gui.server.general.client;

import java.awt.Component;
import java.util.ResourceBundle;

import garmetix.da.client.Client;
import garmetix.gui.common.table.TableDate;
import garmetix.gui.common.table.TableIP;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.server.general.iprange.IPRangeAction;
import garmetix.ui.SystemConnection;

/**
 * Clase creada para identificar cada Cliente de las tablas con unos valores
 * identificadores
 * 
 */
class TableClientModel extends TableModel {

	private String address;
	private Component owner;
	private IPRangeAction action;
	private SystemConnection system;

	/**
	 * Constructor de la clase
	 * @param owner
	 * @param jdcs
	 * @param iprangeaction
	 * @param address
	 * @param language
	 */
	TableClientModel(final Component owner, SystemConnection jdcs, IPRangeAction iprangeaction, String address, ResourceBundle language) {
		super(language);
		this.owner = owner;
		this.system = jdcs;
		this.address = address;
		this.action = iprangeaction;

		String ip = language.getString("table_client_model_ip");
		String version = language.getString("table_client_model_version");
		String os = language.getString("table_client_model_os");
		String versionos = language.getString("table_client_model_os_version");
		String architecture = language.getString("table_client_model_architectura");
		String allow = language.getString("table_client_model_allow");
		String date = language.getString("table_client_model_time_report");

		setDataVector(new Object[][] {}, new String[] { ip, version, os, versionos, architecture, allow, date });
	}

	/**
	 * Permite convertir el objeto a array.
	 * 
	 * @param object
	 * @return Object[]
	 */
	@Override
	public Object[] convertToArray(Object object) {
		
		Client obj = (Client) object;

		// The column order must match the headers set in the constructor and the indexes in
		// getColumnClass and isCellEditable.
		Object[] row = new Object[7];
		row[0] = new TableIP(obj.getIP());
		row[1] = obj.getClientVersion();
		row[2] = obj.getOS();
		row[3] = obj.getVersionOS();
		row[4] = obj.getArchitecture();
		row[5] = obj.isAllow();
		// This throws if the client has no last report date.
		row[6] = new TableDate(obj.getLastReport().getTime());

		return row;
	}

	/**
	 * Método que informa si un campo es editable.
	 * 
	 * @param row
	 * @param col
	 * @return boolean
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return col == 5;
	}

	/**
	 * Interceptor para hacer cambios en la tabla.
	 * 
	 * @param value
	 * @param row
	 * @param col
	 */
	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		if (isCellEditable(row, col)) {
			// The flag is a one-element array so the anonymous action can set it, and it is read
			// right after the call. The cell changes only if the server update and the range
			// update finished without throwing.
			final boolean bool[] = { false };
			new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					// The client is identified by this model's address and the text of the IP in
					// column 0.
					system.getClientManager().setAllowClient(address, getValueAt(row, 0).toString(), (Boolean) value);
					if (action != null) {
						action.allowIPRange((Boolean) value);
					}
					bool[0] = true;
				}
			}, owner, language).actionPerformed(null);
			if (bool[0]) {
				super.setValueAt(value, row, col);
			}
		} else {
			super.setValueAt(value, row, col);
		}
	}

	/**
	 * Setear la clase de la columna.
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass(int c) {

		// Direcciones IP
		if (c == 0){
			return TableIP.class;
		}
		else if (c == 6){
			return TableDate.class;
		}
		else if (c == 5){
			return Boolean.class;
		}
		else{
			return super.getColumnClass(c);
		}
	}

	/**
	 * Permitir clientes.
	 * 
	 * @param allow
	 */
	public void setAllowsClients(boolean allow){
	
		for (int row = 0; row < getRowCount(); row++){
			// This calls the parent directly, so it only updates the table and sends nothing to
			// the server.
			super.setValueAt(allow, row, 5);
		}	
	}
}
