package garmetix.ui.transfer;

import java.rmi.Remote;
import java.rmi.RemoteException;

import garmetix.exception.SystemException;

/**
 * Remote end that receives the files sent to the server.
 */
public interface FileReceiver extends Remote {

    /**
     * Starts the next file.
     * @param name Name of the file
     */
    void open(String name) throws RemoteException, SystemException;

    /**
     * Appends bytes to the current file.
     * @param data Bytes
     */
    void write(byte[] data) throws RemoteException, SystemException;

    /**
     * Every file has been sent.
     */
    void finish() throws RemoteException, SystemException;

    /**
     * The transfer was cancelled: what was received is dropped.
     */
    void cancel() throws RemoteException;
}
