package garmetix.ui;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.ClientUpdate;
import garmetix.da.iprange.AddressRange;
import garmetix.da.server.RequestServer;
import garmetix.exception.SystemException;
import garmetix.ui.transfer.FilesUploader;

/**
 * Remote manager of the root server: request servers and client updates.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface RootServerManager extends Remote {

    /**
     * Getting, adding and removing updates are the only update operations here.
     */
    Vector<ClientUpdate> getClientsUpdates() throws RemoteException, SystemException;

    /**
     * Adds an update; its file is sent with the uploader returned.
     */
    FilesUploader addClientUpdate(ClientUpdate update, File file) throws RemoteException, SystemException;

    /**
     * An update is picked by its address range, not by a name.
     */
    void removeClientUpdate(AddressRange range) throws RemoteException, SystemException;

    /**
     * Servers come back as objects, while the other managers pick a server by its IP string.
     */
    Vector<RequestServer> getRequestServers() throws RemoteException, SystemException;

    /**
     * @return Lines of information about a request server.
     */
    Vector<String> getRequestServerInformation(String ip) throws RemoteException, SystemException;

    /**
     * @return Lines of information about the root server.
     */
    Vector<String> getRootServerInformation() throws RemoteException, SystemException;
}
