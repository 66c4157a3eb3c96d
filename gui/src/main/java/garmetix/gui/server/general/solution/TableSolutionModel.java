package garmetix.gui.server.general.solution;

import java.util.ResourceBundle;

import garmetix.da.solution.Solution;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableIDSolution;
import garmetix.gui.common.table.TableLong;
import garmetix.gui.common.table.TableModel;

/**
 * Support Class for inserting a Solution in the Table Model that represents the Solutions.
 * Clase de Support para la insertion de una Solución en el Modelo de Tabla que representa
 * a las Soluciones.
 *
 */

class TableSolutionModel extends TableModel {

    private UserPrivilege privilege;
    private boolean displayAllSolutions;
    
    /**
     * Creates a new instance of the TableSolutionModel.
     * Crea una nueva instancia de TableSolutionModel.
     *
     * @param privilege The group to which the user belongs.
     *                  Grupo al que pertenece el usuario.
     * @param displayAllSolutions Check if showing solutions from all of the Users.
     *                            Comprueba si es solución de todos los Usuarios.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */

    TableSolutionModel( UserPrivilege privilege, boolean displayAllSolutions, ResourceBundle language ) {
        
        super(language);
        this.privilege           = privilege;
        this.displayAllSolutions = displayAllSolutions;
        setDataVector(new Object[][]{}, getIdentifiers());
    }
    
    /**
     * Returns the Column Identifiers of the Table Model.
     * Devuelve los Identificadores de Columna del Modelo de Tabla.
     * 
     * @return The Column Identifiers of the Table Model.
     *         Los Identificadores de Columna del Modelo de Tabla.
     */

    private String[] getIdentifiers() {

        String id   = language.getString("table_solution_model_id");
        String prob = language.getString("table_solution_model_problem");
        String user = language.getString("table_solution_model_user");
        String size = language.getString("table_solution_model_size");
        
        if(privilege == UserPrivilege.Administrator  &&
          (displayAllSolutions)) {
            
            return new String[] {id,prob,user,size};
        } else {
            return new String[] {id,prob,size};
        }
    }
    
    /**
     * Converts the object into an array of type Object (Object []).
     * Convierte el objeto en un Array de tipo Object (Object[]).
     *
     * @param object The object to convert.
     *               El objeto a convertir.
     * @return The object converted.
     *         El objeto convertido.
     */

    public Object[] convertToArray(Object object) {

        Object data[] = null;
        
        if(privilege == UserPrivilege.Administrator  &&
          (displayAllSolutions)) {
            
            data = new Object[4];
        } else {
            data = new Object[3];    
        }

        Solution sol = (Solution) object;
        data[0] = new TableIDSolution(sol.getName());
        data[1] = sol.getProblem();
        if(privilege == UserPrivilege.Administrator  &&
          (displayAllSolutions)) {

            data[2] = sol.getUsers();
            data[3] = new TableLong(sol.getSize());
        } else {
            data[2] = new TableLong(sol.getSize());    
        }

        return data;
    }

    /**
     * Returns the object type of the column.
     * Devuelve el tipo de objeto de la columna.
     *
     * @param c The column ID.
     *          El ID de la columna.
     * @return The object type of the column.
     *         El tipo de objeto de la columna.
     */
    public Class getColumnClass(int c) {
        if(c == 0) {
            return TableIDSolution.class;
        } else if(privilege == UserPrivilege.Administrator  &&
                 (displayAllSolutions)) {
            
            if (c == 3) {
                return TableLong.class;
            } else {
                return super.getColumnClass(c);
            }
        } else {
            return c == 2 ? TableLong.class : super.getColumnClass(c);
        }
    }
}
