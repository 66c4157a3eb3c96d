package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.iprange.IPRange;
import garmetix.exception.SystemException;

/**
 * Remote manager of the IP ranges of the request servers.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface IPRangeManager extends Remote {

    /**
     * @return The ranges of the server, each with its clients.
     */
    Vector<IPRange> getAllIPRanges(String serverIP) throws RemoteException, SystemException;

    /**
     * The range is sent whole with its name, and later removal and allow changes pick it by that
     * name.
     */
    void addIPRange(String serverIP, IPRange range) throws RemoteException, SystemException;

    /**
     * Several ranges of one server go in one call, picked by name.
     */
    void removeIPRanges(String serverIP, Vector<String> names) throws RemoteException, SystemException;

    /**
     * Allows or denies a range and its clients.
     */
    void setAllowIPRange(String serverIP, String name, boolean allow) throws RemoteException, SystemException;
}
