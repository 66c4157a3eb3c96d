/*
 * Abstract base for the execution tabs, whose component is a PanelExecutions and whose rows show
 * execution IDs as text that is parsed to long. The can* methods allow an action by counting the
 * selected rows in a given state, and pause and resume also need the Administrator privilege.
 * deleteSelection stops each selected execution and removes its row. executeAction runs a
 * caller-supplied action on each selected ID and then writes the new state into that row.
 */
package garmetix.gui.server.general.execution;

import java.awt.Container;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import garmetix.da.execution.ExecutionState;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.SystemException;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.ProblemExecute;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;

/**
 * file: SimpleTabExecution.java
 */
public abstract class SimpleTabExecution extends SimpleTab
{
    public SimpleTabExecution(Container owner, PanelExecutions tab, SystemConnection jdcs, GUIChange guiChange, ResourceBundle language) {
        super(owner, tab, jdcs, guiChange, language);
    } // SimpleTabExecution

   
    /**
     * devuelve el execution id de la ejecución seleccionada
     * (el elemento de getPosSelectedElement())
     * */
    public long getExecutionIDSelected()
        { return Long.parseLong(component.getElementAt(getPosSelectedElement()).toString()); }
    
    // Executions can be stopped when is possible for finish
    @Override
    public boolean canShowProperties()
        { return super.canShowProperties() && countExecutionsSelectedOnState(ExecutionState.Finishing)==0
            && countExecutionsSelectedOnState(ExecutionState.Waiting)==0; }

    
    // Deletes (stop) the JDService (execution)
    @Override
    public boolean canDelete()
        { return super.canDelete() && countExecutionsSelectedOnState(ExecutionState.Finishing)==0; }
    
    @Override
    public void deleteSelection() throws RemoteException, SystemException {
        // Only YES_OPTION, which equals OK_OPTION, goes ahead; Cancel or closing the dialog leaves
        // every row in place.
        if(JOptionPane.showConfirmDialog(owner, confirmMessageDelete(), language.getString("simpletab_execution_stop_confirmation"), JOptionPane.OK_CANCEL_OPTION)==JOptionPane.YES_OPTION)
        {
            // eliminamos la ejecución
            int[] selectedRows=(int[])component.getSelectedElements();
            
            // Selected indices are read once, before any removal.
            for(int i=0; i<selectedRows.length; i++)
                {
                    // The ID is read before the row is removed, and i is subtracted because each
                    // earlier removal moves the later rows up by one. With selected rows [2, 5],
                    // row 2 goes first, and old row 5 is then row 4. This only works if the
                    // indices are in ascending order.
                    system.getExecutionManager().stopExecution(Long.parseLong(component.getElementAt(selectedRows[i]-i).toString()));
                    component.removeObject(selectedRows[i]-i);
                }
        } // if
        
    } // deleteSelection

    @Override
    protected String confirmMessageDelete() {
        String message=language.getString("simpletab_execution_stop_single");

        // The '*' in the multiple message is replaced by the count, so with 3 selected rows it
        // reads "3".
        if(component.getSelectedElementCount()>1)
            message=language.getString("simpletab_execution_stop_multiple").replace("*", Integer.toString(component.getSelectedElementCount()));
        return message;
    } // confirmMessageDelete
    
    // the execution can pause when is possible
    public boolean canPause()
        { int count=countExecutionsSelectedOnState(ExecutionState.Running);
          // Every selected row must be Running and at least one must be selected. With 3 selected
          // and only 2 Running, 2 != 3 gives false.
          return count>0 && count==component.getSelectedElementCount() && system.getUserAuthentication().getUserPrivilege()==UserPrivilege.Administrator; }
    
    
    // the execution can resume when is possible
    public boolean canResume()
        { int count=countExecutionsSelectedOnState(ExecutionState.Pause);
          // Same rule as canPause, but every selected row must be in Pause.
          return count>0 && count==component.getSelectedElementCount() && system.getUserAuthentication().getUserPrivilege()==UserPrivilege.Administrator; }

    // se ejecuta la acción sobre las ejecuciones seleccionadas
    public void executeAction(ProblemExecute action, ExecutionState state) throws Exception  {
        // No rows are removed here, so the indices are used as they are. If an action throws, the
        // rows before it already show the new state and the rest are unchanged.
        int[] selectedRows=(int[])component.getSelectedElements();
        
        for(int i=0; i<selectedRows.length; i++)
        {
            // obtenemos el ID de la ejecución
            action.action(Long.parseLong(component.getElementAt(selectedRows[i]).toString()));
            
            // cambiamos el estado de la ejecución seleccionada
            ((PanelExecutions)component).changeExecutionState(selectedRows[i], state);
        } // for
        
    } // executeAction
    
   /**
    * The cast holds because the constructor only accepts a PanelExecutions.
    */
   private int countExecutionsSelectedOnState(ExecutionState state) {
       return ((PanelExecutions)component).countExecutionsSelectedOnState(state);
   } // countExecutionsSelectedOnState
       
} // class SimpleTabExecution
