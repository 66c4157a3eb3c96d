package garmetix.gui.common.util;

import java.rmi.RemoteException;

import garmetix.exception.SystemException;

/**
 * Interface to perform action with the problem.
 */
public interface ProblemExecute {
    /**
     *
     * @param problemId The ID of the problem.
     * @throws RemoteException Caused due to failed remote call.
     * @throws SystemException Caused due to failed execution.
     */
    void action(Long problemId) throws RemoteException, SystemException;
}
