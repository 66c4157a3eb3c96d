package garmetix.gui.server.general.solution;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.solution.Solution;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Table of the Solutions from a User or for all of the Users in the Cammunix Distributed Environment.
 * Table de las Soluciones de un Usuario o de todos los Usuarios en el Entorno Distribuido Cammunix.
 *
 */

class TableSolution extends Table {

    /**
     * This is only a request. It applies when combined with the Administrator privilege, which
     * populate and adjustPreferredWidth check together.
     */
    private boolean displayAllSolutions;
    private SystemConnection system;
    
    /**
     * Creates a new instance of the TableSolution.
     * Crea una nueva instancia de TableSolution.
     *
     * @param system The System Connection.
     *               La Conexión con el Sistema.
     * @param tableAction The desired action when selecting a object in the Table.
     *                    Acción deseada al seleccionar un objeto en el Table.
     * @param guiChange Change of user interface. Allows to report changes to the rest of the Application.
     *                  Cambio de interfaz gráfico. Permite informar de los cambios al resto de la Aplicación.
     * @param displayAllSolutions Check if showing solutions from all of the Users.
     *                            Comprueba si es solución de todos los Usuarios.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    TableSolution(SystemConnection system, TableAction tableAction,
                  GUIChange guiChange, boolean displayAllSolutions, ResourceBundle language ) {

        // The model receives the privilege as read at construction. populate and
        // adjustPreferredWidth read it again from the connection on every call.
        super(new TableSolutionModel(system.getUserAuthentication().getUserPrivilege(),displayAllSolutions,language),
              tableAction,guiChange);
        this.system                = system;
        this.displayAllSolutions   = displayAllSolutions;                            
    }
    
    /**
     * Adjusts the width of the columns.
     * Ajusta la anchura de las columnas.
     */
    public void adjustPreferredWidth() {

        // This must stay the same condition as in populate, so that the wide layout only appears
        // alongside the all-users data.
        if( system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator  &&
           (displayAllSolutions)) {
            
            // These widths assume at least four columns. getColumn throws if the model has fewer.
            getColumnModel().getColumn(0).setPreferredWidth(130);
            getColumnModel().getColumn(1).setPreferredWidth(275);
            getColumnModel().getColumn(2).setPreferredWidth(275);
            getColumnModel().getColumn(3).setPreferredWidth(275);
        }
    }
    
    /**
     * Adds the Solutions to the table model.
     * Añade las Soluciones al modelo del table.
     */
    public void populate() throws Exception {        

        Vector<Solution> sols        = null;            
        Iterator<Solution> iterator  = null;
        
        if( system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator  &&
           (displayAllSolutions)) {
            
            // The manager's vector is iterated directly, without a copy.
            sols = system.getSolutionManager().getAllSolutions();
        } else {
            // The user's solutions are copied into a new Vector, so the loop walks a separate
            // collection rather than the one held by the user object.
            sols = new Vector<Solution>(system.getUserManager().getUser(system.getUserAuthentication().getUsernick()).getSolutions());
        }
        iterator = sols.iterator();
        
        while(iterator.hasNext()) {
            ((TableSolutionModel)getModel()).addRow(iterator.next());
        }
        // Rows are added before the base populate runs, so anything it does afterwards sees the
        // complete set.
        super.populate();
    }
}
