package garmetix.gui.server.general.client;

import java.awt.Container;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.exception.SystemException;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/** 
 * Clase que gestiona la parte simple de los clientes de un servidor.
 * 
 */
public class SimpleTabClient extends SimpleTab {
	
	
	private String serverIP;
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param owner
	 * @param jdcs
	 * @param language
	 * @param tableAction
	 * @param guiChange
	 * @param requestserverIP
	 */
	public SimpleTabClient(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, String requestserverIP, ResourceBundle language) {
		super(owner, new PanelClients(owner, jdcs, tableAction, guiChange, requestserverIP, language), jdcs, guiChange, language);
		// The anonymous class reads serverIP when execute runs, not when it is created, so
		// assigning the field after super is enough.
		remove = new DataRemove() {
			public void execute(Vector<String> clientIPs) throws RemoteException, SystemException {
				system.getClientManager().removeClients(serverIP, clientIPs);
			}
		};
		this.serverIP = requestserverIP;
	}

	/**
	 * Mensaje de confirmación del borrado de clientes
	 * 
	 * @return String
	 */
	protected String confirmMessageDelete() {
		// The cast holds because the component passed to super is always a PanelClients.
		return ((PanelClients)component).confirmMessageDelete();
	}
}
