package garmetix.ui.transfer;

import java.rmi.Remote;
import java.rmi.RemoteException;

import garmetix.exception.SystemException;

/**
 * Remote end that sends a file held by the server.
 */
public interface FileSender extends Remote {

    /**
     * @return Size of the file in bytes.
     */
    long getSize() throws RemoteException, SystemException;

    /**
     * Reads the next bytes of the file.
     * @param max Most bytes to read
     * @return The bytes, empty at the end of the file.
     */
    byte[] read(int max) throws RemoteException, SystemException;
}
