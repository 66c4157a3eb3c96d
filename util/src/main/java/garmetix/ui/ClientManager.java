package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.client.Client;
import garmetix.exception.SystemException;

/**
 * Remote manager of the clients of the request servers.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface ClientManager extends Remote {

    /**
     * The server is picked by its IP, the text RequestServer.toString shows.
     */
    Vector<Client> getAllClients(String serverIP) throws RemoteException, SystemException;

    void setAllowClient(String serverIP, String clientIP, boolean allow) throws RemoteException, SystemException;

    /**
     * Clients are named by their IP, and several of one server go in one call.
     */
    void removeClients(String serverIP, Vector<String> clientIPs) throws RemoteException, SystemException;
}
