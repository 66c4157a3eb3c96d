package garmetix.gui.server.general.client;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelObjects;
import garmetix.ui.SystemConnection;

/**
 * Panel con la tabla de todos los clientes de un servidor de las peticiones.
 * 
 */
public class PanelClients extends PanelObjects {

	/**
	 * Constructor de la clase.
	 * 
	 * @param owner
	 * @param jdcs
	 * @param tableAction
	 * @param guiChange
	 * @param requestserverIP
	 * @param language
	 */
	public PanelClients(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, String requestserverIP, ResourceBundle language) {
		super(new TableClient(owner, jdcs, tableAction, guiChange, requestserverIP, language), jdcs, language);
	}

	/**
	 * Mensaje de confirmación del borrado de los clientes seleccionados.
	 * 
	 * @return String
	 */
	public String confirmMessageDelete() {
		String message = language.getString("simpletab_client_delete_single");
		if (component.getSelectedElementCount() > 1)
			message = language.getString("simpletab_client_delete_multiple").replace("*", Integer.toString(component.getSelectedElementCount()));
		return message;
	}

	@Override
	public String toString() {
		return language.getString("framegeneral_clients_tabstring");
	}
}
