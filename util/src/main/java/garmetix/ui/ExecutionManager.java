package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.execution.Execution;
import garmetix.exception.SystemException;

/**
 * Remote manager of the executions.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface ExecutionManager extends Remote {

    /**
     * @param all Every execution (administrator), else those of the user.
     */
    Vector<Execution> getExecutions(boolean all) throws RemoteException, SystemException;

    /**
     * Status and errors come back as lines of text for the execution with that id.
     */
    Vector<String> getExecutionStatus(long id) throws RemoteException, SystemException;

    Vector<String> getExecutionErrors(long id) throws RemoteException, SystemException;

    /**
     * Pause and resume take a boxed Long while the others take long, so a null id can reach only
     * these two.
     */
    void pauseExecution(Long id) throws RemoteException, SystemException;

    void resumeExecution(Long id) throws RemoteException, SystemException;

    void stopExecution(long id) throws RemoteException, SystemException;
}
