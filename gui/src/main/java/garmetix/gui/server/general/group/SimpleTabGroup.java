package garmetix.gui.server.general.group;

import java.awt.Container;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.group.Group;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/**
 * Este es el panel encargado de la gestion de los grupos.
 */
public class SimpleTabGroup extends SimpleTab {

	public SimpleTabGroup(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, ResourceBundle language) {
		super(owner, new PanelGroups(jdcs, tableAction, guiChange, language), jdcs, guiChange, language);
		// All selected keys are removed in one remote call.
		remove = new DataRemove() {
			public void execute(Vector<String> key) throws RemoteException, SystemException {
				system.getGroupManager().removeGroups(key);
			}
		};
	}

	/**
	 * Obtiene el grupo que se encuentra seleccionado en la lista
	 * 
	 * @return Grupo
	 * @throws RemoteException
	 *             Error presentado durante la invocacion remota
	 * @throws InvalidSessionException
	 *             Error generado cuando la sesion no es autorizada
	 */
	public Group getSelectedGroup() throws RemoteException, InvalidSessionException {
		// The group is fetched again from the server by the selected element's text, so each call
		// is a remote round trip and returns the server's current data rather than the row's.
		return system.getGroupManager().getGroup(component.getElementAt(getPosSelectedElement()).toString());
	}

	/**
	 * @see SimpleTab#confirmMessageDelete()
	 */
	protected String confirmMessageDelete() {
		String message = language.getString("simpletab_group_delete_single");
		// With more than one row selected, "*" in the plural text is replaced by the count, so 3
		// selected rows put "3" in the message.
		if (component.getSelectedElementCount() > 1)
			message = language.getString("simpletab_group_delete_multiple").replace("*", Integer.toString(component.getSelectedElementCount()));
		return message;
	}

	/**
	 * Actualiza un grupo
	 * 
	 * @param group
	 *            Grupo que desea actualizar
	 */
	void updateGroup(Group group) {
		try {
			// The row at the current selection is replaced, so the caller must pass the group for
			// that row; any failure is ignored and leaves the row as it was.
			component.updateObject(group, getPosSelectedElement());
		} catch (Throwable e) {}
	}

}
