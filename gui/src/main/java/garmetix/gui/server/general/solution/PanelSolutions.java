package garmetix.gui.server.general.solution;

import java.util.ResourceBundle;

import garmetix.gui.server.general.PanelObjects;
import garmetix.gui.server.general.TabContent;
import garmetix.ui.SystemConnection;

/**
 * Panel to display the User's Solutions at the Cammunix Distributed Environment.
 * Panel para mostrar las Soluciones de un Usuario en el Entorno Distribuido
 * Cammunix.
 * 
 */

public class PanelSolutions extends PanelObjects {
    
    /**
     * Creates a new instance of the PanelSolutions.
     * Crea una nueva instancia del PanelSolutions.
     *
     * @param component The component that contains the objects to display.
     *                  Componente que contiene los objetos a mostrar.
     * @param system The System Connection.
     *               La Conexión con el Sistema.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    PanelSolutions(TabContent component, SystemConnection system, ResourceBundle language) {
        // The table arrives fully built and is handed straight to PanelObjects. This class adds
        // nothing except the display name.
        super(component,system,language);
    }
    
    /**
     * Returns the name to display.
     * Devuelve el nombre a mostrar.
     * 
     * @return The name to display.
     *         El nombre a mostrar.
     */
    public String toString() {
        // If the bundle lacks the "simpletab_solution" key, ResourceBundle.getString throws
        // MissingResourceException. No fallback label is used.
        return language.getString("simpletab_solution");
    }   
}
