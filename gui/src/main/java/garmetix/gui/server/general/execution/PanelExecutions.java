/*
 * Wraps the execution table and reads or writes its state column, which both methods take to be
 * the last column. changeExecutionState writes the model's localized label for a state into one
 * row and then changes that row's selection. countExecutionsSelectedOnState turns a state into the
 * same localized label and counts the selected rows whose last cell holds exactly that text.
 */
package garmetix.gui.server.general.execution;

import java.util.ResourceBundle;

import garmetix.da.execution.ExecutionState;
import garmetix.gui.common.table.Table;
import garmetix.gui.server.general.PanelObjects;
import garmetix.gui.server.general.TabContent;
import garmetix.ui.SystemConnection;

/**
 * file: PanelExecutions.java
 */
class PanelExecutions extends PanelObjects
{
    PanelExecutions(TabContent component, SystemConnection system, ResourceBundle language) {
        super(component, system, language);
    }

    public void changeExecutionState(int pos, ExecutionState state) throws Exception  {
        Table dataView=(Table)component;
        
        // The label comes from TableExecutionModel.getState, so this cast assumes the table's
        // model is that class, and a state without a case there writes null.
        dataView.setValueAt(((TableExecutionModel)dataView.getModel()).getState(state), pos, dataView.getColumnCount()-1);
        // With toggle true and extend false, JTable flips the selection of this cell's row and
        // leaves the other selected rows as they are.
        dataView.changeSelection(pos, 0, true, false); // esto es del JTable
    } // changeExecutionState

    public int countExecutionsSelectedOnState(ExecutionState state) {
        // Waiting, and any state not tested below, falls back to the wait label.
        String stateBundle=language.getString("execution_state_wait");
        if(state.equals(ExecutionState.Queued))
            stateBundle=language.getString("execution_state_queued");
        else if(state.equals(ExecutionState.Running))
            stateBundle=language.getString("execution_state_running");
        else if(state.equals(ExecutionState.Pause))
            stateBundle=language.getString("execution_state_pause");
        else if(state.equals(ExecutionState.Finishing))
            stateBundle=language.getString("execution_state_finishing");
            
       Table dataView=(Table)component;
       int statePos=dataView.getColumnCount()-1, count=0;
       
       String aux;
       int rowsSelected[]=dataView.getSelectedRows();
       
       for(int i=0; i<rowsSelected.length; i++)
        {
            aux=(String)dataView.getValueAt(rowsSelected[i], statePos);
            // Matching is by localized text, so it depends on the model having filled the column
            // from the same bundle keys.
            if(aux.equals(stateBundle))
                count++;
        } // for
       
       return count;
    } // countExecutionsSelectedOnState
    
    
    @Override
    public String toString()
        { return language.getString("simpletab_execution"); }
} // class PanelExecutions
