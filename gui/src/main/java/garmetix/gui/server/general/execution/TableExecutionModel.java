/*
 * Table model that turns Execution objects into rows of display values with localized labels. The
 * column layout is fixed when the model is built: seven columns when the privilege is
 * Administrator and displayAllExecutions is true, otherwise four. getIdentifiers, convertToArray
 * and getColumnClass each test that same condition, so they must stay in step. State is the last
 * column in both layouts, which PanelExecutions relies on, and getState is also called from there
 * so that written labels match the ones compared against.
 */
package garmetix.gui.server.general.execution;

import java.util.ResourceBundle;

import garmetix.da.execution.Execution;
import garmetix.da.execution.ExecutionPriority;
import garmetix.da.execution.ExecutionState;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableDate;
import garmetix.gui.common.table.TableIP;
import garmetix.gui.common.table.TableLong;
import garmetix.gui.common.table.TableModel;

/**
 * file: TableExecutionModel.java
 */
class TableExecutionModel extends TableModel
{
    private boolean displayAllExecutions; // si todas las ejecuciones están presentes o no (sólo aquellas del usuario en caso contrario)
    /**
     * Together with displayAllExecutions, chooses the column layout used by every method below.
     */
    private UserPrivilege privilege;

    TableExecutionModel(UserPrivilege privilege, boolean displayAllExecutions, ResourceBundle language) {
        super(language);

        this.privilege=privilege;
        this.displayAllExecutions=displayAllExecutions;
        // Both fields must be set before this call, because getIdentifiers reads them; the model
        // starts with no rows.
        setDataVector(new Object[][]{}, getIdentifiers());
    } // TableExecutionModel

    private String[] getIdentifiers()
    {
        String id=language.getString("table_execution_model_id");
        String started=language.getString("table_execution_model_started");
        String user=language.getString("table_execution_model_user");
        String prob=language.getString("table_execution_model_problem");
        String serv=language.getString("table_execution_model_server");
        String prior=language.getString("table_execution_model_priority");
        String state=language.getString("table_execution_model_state");

        // An Administrator with displayAllExecutions false gets the same four columns as any other
        // user.
        if(privilege==UserPrivilege.Administrator && displayAllExecutions)
            return new String[]{id, started, user, prob, serv, prior, state};
       else
            return new String[]{id, started, prob, state};
    } // getIdentifiers

    @Override
    public Object[] convertToArray(Object object)
    {
        Object data[]=null;
        // The array length must match the header count from getIdentifiers, or rows would not line
        // up with the columns.
        if(privilege==UserPrivilege.Administrator && displayAllExecutions)
            data=new Object[7];
        else
            data=new Object[4];

        Execution exe=(Execution)object;
        
        data[0]=new TableLong(exe.getId());
        data[1]=new TableDate(exe.getCreatedTime());
        
        if(privilege==UserPrivilege.Administrator && displayAllExecutions)
        {
            // An execution with no attending server shows an empty IP rather than null.
            String ip="";
            if(exe.getServerAttends()!=null)
                ip=exe.getServerAttends().getIP();
            
            data[2]=exe.getUser();
            data[3]=exe.getProblem();
            data[4]=new TableIP(ip);
            // Seven-column order is ID, started time, user, problem, server IP, priority, state;
            // the four-column order keeps ID, started time, problem, state.
            data[5]=getPriority(exe.getPriority());
            data[6]=getState(exe.getState());
        } else {
            data[2]=exe.getProblem();
            data[3]=getState(exe.getState());
        } // if else 

        return data;
    } // convertToArray

    /**
     * Columns 0 and 1 are typed in both layouts, but column 4 is the IP only in the seven-column
     * layout; anything else uses the superclass type.
     */
    @Override
    public Class getColumnClass(int c)
        { if(c==0)
              return TableLong.class;
           else if(c==1)
              return TableDate.class;
           else if(privilege==UserPrivilege.Administrator && displayAllExecutions && c==4)
              return TableIP.class;
           else
              return super.getColumnClass(c); }

    /** Retorna la prioridad de una ejecución en base a la prioridad como String
     * */
    private String getPriority(ExecutionPriority priority) {
        switch(priority)
        {
            case Low: return language.getString("priority_low");
            case Medium: return language.getString("priority_medium");
            case High: return language.getString("priority_high");
            // A priority other than Low, Medium or High yields a null cell.
            default: return null;
        } // switch
    } // getPriority

    /** Retorna el estado de una ejecución en base al estado como String
     * */
    String getState(ExecutionState state) {
        switch(state)
        {
            // These keys must be the same ones PanelExecutions looks up, or its counts would never
            // match.
            case Waiting: return language.getString("execution_state_wait");
            case Queued: return language.getString("execution_state_queued");
            case Running: return language.getString("execution_state_running");
            case Pause: return language.getString("execution_state_pause");
            case Finishing: return language.getString("execution_state_finishing");
            // An unlisted state yields null, which PanelExecutions would also write as a cell
            // value.
            default: return null;
        } // switch
    } // getState
} // class TableExecutionModel
