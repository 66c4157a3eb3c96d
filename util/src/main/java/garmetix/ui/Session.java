/*
 * Remote side of a logged-in session. SystemConnection gets one from the root server's login,
 * copies the user's privilege from it, then fetches each manager once and keeps them for the rest
 * of the connection.
 */
package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;

import garmetix.da.user.UserPrivilege;

/**
 * Session of a logged user: its privilege and the managers it may use.
 */
public interface Session extends Remote {

    UserPrivilege getUserPrivilege() throws RemoteException;

    UserManager getUserManager() throws RemoteException;

    GroupManager getGroupManager() throws RemoteException;

    ProblemManager getProblemManager() throws RemoteException;

    ExecutionManager getExecutionManager() throws RemoteException;

    SolutionManager getSolutionManager() throws RemoteException;

    ClientManager getClientManager() throws RemoteException;

    IPRangeManager getIPRangeManager() throws RemoteException;

    RootServerManager getRootServerManager() throws RemoteException;
}
