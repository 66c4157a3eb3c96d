package garmetix.gui.server.general.client;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.client.Client;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.iprange.IPRangeAction;
import garmetix.ui.SystemConnection;

/**
 * Clase que contiene la tabla de todos los clientes del servidor.
 * 
 */
public class TableClient extends Table {
	
	private String address;
	private SystemConnection system;
	private Vector<Client> clients;

	/**
	 * Constructor de la clase.
	 * 
	 * @param owner
	 * @param tableAction
	 * @param guiChange
	 * @param jdcs
	 * @param requestserverIP
	 * @param language
	 */
	TableClient(Component owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, String requestserverIP, ResourceBundle language) {
		// Only this constructor sets address. Without an address, populate never fetches, and the
		// table shows only what setClients supplied.
		super(new TableClientModel(owner, jdcs, null, requestserverIP, language), tableAction, guiChange);
		this.system = jdcs;
		this.address = requestserverIP;
	}

	/**
	 * Constructor de la clase.
	 * 
	 * @param owner
	 * @param jdcs
	 * @param iprangeaction
	 * @param tableAction
	 * @param guiChange
	 * @param requestserverIP
	 * @param language
	 */
	public TableClient(Component owner, SystemConnection jdcs, IPRangeAction iprangeaction, TableAction tableAction, GUIChange guiChange, String requestserverIP, ResourceBundle language) {
		super(new TableClientModel(owner, jdcs, iprangeaction, requestserverIP, language), tableAction, guiChange);
		this.system = jdcs;
	}

	/**
	 * Remover objeto.
	 * 
	 * @param pos
	 */
	@Override
	public void removeObject(int pos) {
		super.removeObject(pos);
		
		// Listeners are notified after each removal so dependent buttons can refresh.
		if (guiChange != null){
			guiChange.change();
		}
	}

	/**
	 * Ancho preferido.
	 * 
	 */
	@Override
	public void adjustPreferredWidth() {
		// Assumes the model has at least 7 columns; fewer would make getColumn throw.
		this.getColumnModel().getColumn(0).setPreferredWidth(100);
		this.getColumnModel().getColumn(1).setPreferredWidth(60);
		this.getColumnModel().getColumn(2).setPreferredWidth(70);
		this.getColumnModel().getColumn(3).setPreferredWidth(100);
		this.getColumnModel().getColumn(4).setPreferredWidth(70);
		this.getColumnModel().getColumn(5).setPreferredWidth(60);
		this.getColumnModel().getColumn(6).setPreferredWidth(135);
	}

	/**
	 * Poblar la tabla con datos.
	 * 
	 */
	@Override
	public void populate() throws Exception {
		
		boolean repeat = false;
		// Existing rows are cleared first so repeated populate calls do not duplicate them.
		clean();
		
		// Fetches from the server only when no list was set through setClients.
		if (address != null && clients == null) {
			
			clients = system.getClientManager().getAllClients(address);
			repeat = true;
		}

		// Insertar datos
		if (clients != null){
			
			for (Client client : clients){
				
				((TableClientModel)getModel()).addRow(client);
			}
		}
		
		// A fetched list is dropped so the next populate fetches again. A list set through
		// setClients is kept and reused on every populate.
		if (repeat){
			clients = null;	
		}
		
		super.populate();
	}

	/**
	 * Setear.
	 * 
	 * @param clients
	 */
	public void setClients(Vector<Client> clients) {
		this.clients = clients;
	}

	/**
	 * Permitir clientes.
	 * 
	 * @param allow
	 */
	public void setAllowsClients(boolean allow){
		((TableClientModel)getModel()).setAllowsClients(allow);	
	}
}
