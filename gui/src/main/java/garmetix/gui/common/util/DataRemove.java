package garmetix.gui.common.util;

import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.exception.SystemException;

/**
 * Interface for deleting an object from the system.
 */
public interface DataRemove {
    /**
     * Delete objects specified in the vector keys, from the system.
     * @param keys Information about identification objects to delete.
     */
    public void execute(Vector<String> keys) throws RemoteException, SystemException;
}
