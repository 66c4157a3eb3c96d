package garmetix.gui.server.general.solution;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * JPanel with the Solutions from all of the Users in the Cammunix Distributed Environment.
 * JPanel con las Soluciones de todos los Usuarios en el Entorno Distribuido Cammunix.
 *
 */

public class SimpleTabSolutionManagement extends SimpleTabSolution {
    
    /**
     * Creates a new instance of the SimpleTabSolutionManagement.
     * Crea una nueva instancia de SimpleTabSolutionManagement.
     *
     * @param owner The dialog in which I am.
     *              Diálogo en que estoy.
     * @param system The System Connection.
     *               La Conexión con el Sistema.
     * @param tableAction The desired action when selecting a object in the Table.
     *                    Acción deseada al seleccionar un objeto en el Table.
     * @param guiChange Change of user interface. Allows to report changes to the rest of the Application.
     *                  Cambio de interfaz gráfico. Permite informar de los cambios al resto de la Aplicación.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public SimpleTabSolutionManagement(Container owner, SystemConnection system,
                                       TableAction tableAction, GUIChange guiChange, ResourceBundle language) {

        // The true flag asks for every user's solutions. It only takes effect when the
        // authenticated user is an Administrator. For any other user, TableSolution still shows
        // just that user's own solutions and keeps its default column widths.
        super(owner,new PanelSolutions(new TableSolution(system,tableAction,guiChange,true,language),system,language),system,guiChange,language);
    }
}
