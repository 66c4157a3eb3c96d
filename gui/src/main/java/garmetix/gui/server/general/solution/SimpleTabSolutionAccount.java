package garmetix.gui.server.general.solution;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * JPanel with the Solutions from the current User in the Cammunix Distributed Environment.
 * JPanel con las Soluciones del Usuario activo en el Entorno Distribuido Cammunix.
 *
 */

public class SimpleTabSolutionAccount extends SimpleTabSolution {
    
    /**
     * Creates a new instance of the SimpleTabSolutionAccount.
     * Crea una nueva instancia de SimpleTabSolutionAccount.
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
    public SimpleTabSolutionAccount(Container owner, SystemConnection system,
                                    TableAction tableAction, GUIChange guiChange, ResourceBundle language) {

        // The false flag makes TableSolution list only the authenticated user's own solutions,
        // even when that user is an Administrator. The same system and language objects go to the
        // table, the panel and the superclass, so all three share one connection and one bundle.
        super(owner,new PanelSolutions(new TableSolution(system,tableAction,guiChange,false,language),system,language),system,guiChange,language);
    }
}
