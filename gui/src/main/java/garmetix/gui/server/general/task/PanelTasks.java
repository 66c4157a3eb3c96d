package garmetix.gui.server.general.task;

import java.util.ResourceBundle;

import garmetix.gui.server.general.PanelObjects;
import garmetix.gui.server.general.TabContent;
import garmetix.ui.SystemConnection;

/**
 * Se define el panel de Tareas asociado a un TabContent.
 */
class PanelTasks extends PanelObjects {

	PanelTasks(TabContent component, SystemConnection system, ResourceBundle language) {
		super(component, system, language);
	}

	// Texto que representa al panel.
	public String toString() {
		// The panel's text form is the localized tasks label.
		return language.getString("simpletab_problem");
	}
}
