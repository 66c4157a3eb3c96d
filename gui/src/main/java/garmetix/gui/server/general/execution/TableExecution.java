package garmetix.gui.server.general.execution;

import java.util.ResourceBundle;

import garmetix.da.execution.Execution;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * file: TableExecution.java
 * Tabla de las ejecuciones del usuario, o de todas si es administrador
 * y se piden todas.
 */
class TableExecution extends Table
{
    private SystemConnection system;
    private boolean displayAllExecutions; // todas las ejecuciones (solo administrador) o las del usuario

    TableExecution(SystemConnection system, TableAction tableAction, GUIChange guiChange, boolean displayAllExecutions, ResourceBundle language) {
        // The model gets the same privilege and flag, so its column count matches the widths set
        // in adjustPreferredWidth.
        super(new TableExecutionModel(system.getUserAuthentication().getUserPrivilege(), displayAllExecutions, language), tableAction, guiChange);

        this.system=system;
        this.displayAllExecutions=displayAllExecutions;
    } // TableExecution

    /** Si se muestran todas las ejecuciones (columnas de usuario, servidor y prioridad) */
    private boolean isDisplayAll()
        { return displayAllExecutions && system.getUserAuthentication().getUserPrivilege()==UserPrivilege.Administrator; }

    @Override
    public void adjustPreferredWidth() {
        getColumnModel().getColumn(0).setPreferredWidth(60);
        getColumnModel().getColumn(1).setPreferredWidth(135);
        // The administrator layout has 7 columns; the other has 4.
        if(isDisplayAll())
        {
            getColumnModel().getColumn(2).setPreferredWidth(110);
            getColumnModel().getColumn(3).setPreferredWidth(150);
            getColumnModel().getColumn(4).setPreferredWidth(110);
            getColumnModel().getColumn(5).setPreferredWidth(70);
            getColumnModel().getColumn(6).setPreferredWidth(90);
        } else {
            getColumnModel().getColumn(2).setPreferredWidth(300);
            getColumnModel().getColumn(3).setPreferredWidth(90);
        } // if else
    } // adjustPreferredWidth

    @Override
    public void populate() throws Exception {
        // The same isDisplayAll decides the server query, so the rows fetched match the columns
        // built.
        for(Execution exe : system.getExecutionManager().getExecutions(isDisplayAll()))
            ((TableExecutionModel)getModel()).addRow(exe);
        super.populate();
    } // populate
} // class TableExecution
