package garmetix.gui.server.general.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.PanelSelectObjects;
import garmetix.gui.server.general.server.SimpleTabRequestServer.TableRequestServers;
import garmetix.ui.SystemConnection;

/**
 * Dialogo modal para elegir uno de los servidores de las peticiones.
 * Tras cerrarlo, {@link #getRequestServerIP()} da la IP elegida, o null si
 * se cancelo.
 */
public class SelectRequestServer extends PanelSelectObjects {

	private TableRequestServers table;
	private String requestServerIP;

	/**
	 * @param owner ventana principal
	 * @param system conexion con el sistema
	 * @param language idioma
	 * @throws Exception error al obtener los servidores
	 */
	public SelectRequestServer(JFrame owner, SystemConnection system, ResourceBundle language) throws Exception {
		super(language, system, owner, language.getString("panel_select_serverrequest_title"), 416, 194);
		table = new TableRequestServers(system, new TableAction() {

			public void onDoubleClick() throws Exception {
				// A double click does the same as the accept button.
				jButton1.doClick();
			}

			public JPopupMenu getPopupMenu() {
				return null;
			}
		}, new GUIChange() {

			public void change() {
				if (table != null) {
					// Accept is possible only with exactly one row selected.
					jButton1.setEnabled(table.getSelectedRowCount() == 1);
				}
			}
		}, language);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.populate();
		jScrollPane1.setViewportView(table);
		// The first server is preselected so accept works at once. With no servers, nothing is
		// selected.
		if (table.getElementsCount() > 0) {
			table.changeSelection(0, false);
		}
		jButton1.setText(language.getString("panel_select_serverrequest_button_accept"));
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// requestServerIP is set only here. Closing the dialog any other way leaves it
				// null.
				requestServerIP = table.getElementAt(table.getSelectedRow()).toString();
				dispose();
			}
		});
	}

	/**
	 * @return IP del servidor elegido, o null si no se eligio ninguno
	 */
	public String getRequestServerIP() {
		return requestServerIP;
	}
}
