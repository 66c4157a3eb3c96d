package garmetix.gui.server.general.server;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.da.server.RequestServer;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.table.TableIP;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelObjects;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/**
 * Pestana con todos los servidores de las peticiones del servidor raiz.
 * Los servidores no se pueden borrar desde aqui: el servidor no lo ofrece.
 */
public class SimpleTabRequestServer extends SimpleTab {

	public SimpleTabRequestServer(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
		super(owner, new PanelRequestServers(jdcs, tableAction, guiChange, language), jdcs, guiChange, language);
	}

	/**
	 * Obtiene la IP del servidor seleccionado en la tabla.
	 * 
	 * @return IP del servidor
	 */
	public String getSelectedIP() {
		return component.getElementAt(getPosSelectedElement()).toString();
	}

	/**
	 * Los servidores de las peticiones no se borran.
	 * 
	 * @see SimpleTab#canDelete()
	 */
	@Override
	public boolean canDelete() {
		return false;
	}

	/**
	 * No se usa: no se puede borrar.
	 * 
	 * @see SimpleTab#confirmMessageDelete()
	 */
	protected String confirmMessageDelete() {
		return null;
	}

	/**
	 * Panel con la tabla de los servidores y la cantidad de ellos.
	 */
	static class PanelRequestServers extends PanelObjects {

		PanelRequestServers(SystemConnection system, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
			super(new TableRequestServers(system, tableAction, guiChange, language), system, language);
		}

		@Override
		public String toString() {
			return language.getString("framegeneral_serverrequest_tabstring");
		}
	}

	/**
	 * Tabla de los servidores de las peticiones: IP y nombre.
	 * Tambien la usa {@link SelectRequestServer}.
	 */
	static class TableRequestServers extends Table {

		private SystemConnection system;

		TableRequestServers(SystemConnection system, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
			super(new TableRequestServersModel(language), tableAction, guiChange);
			this.system = system;
		}

		@Override
		public void adjustPreferredWidth() {
			getColumnModel().getColumn(0).setPreferredWidth(130);
			getColumnModel().getColumn(1).setPreferredWidth(300);
		}

		@Override
		public void populate() throws Exception {
			for (RequestServer server : system.getRootServerManager().getRequestServers())
				((TableModel) getModel()).addRow(server);
			super.populate();
		}
	}

	/**
	 * Modelo de la tabla de los servidores de las peticiones.
	 */
	static class TableRequestServersModel extends TableModel {

		TableRequestServersModel(ResourceBundle language) {
			super(language);
			String ip = language.getString("table_serverrequest_model_ip");
			String name = language.getString("table_serverrequest_model_name");
			setDataVector(new Object[][] {}, new String[] { ip, name });
		}

		public Object[] convertToArray(Object object) {
			RequestServer server = (RequestServer) object;
			return new Object[] { new TableIP(server.getIP()), server.getName() };
		}

		@Override
		public Class<?> getColumnClass(int c) {
			return c == 0 ? TableIP.class : String.class;
		}
	}
}
