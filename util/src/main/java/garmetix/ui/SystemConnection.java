package garmetix.ui;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Locale;

import garmetix.exception.SystemException;
import garmetix.ui.host.HostCommunication;

/**
 * Connection of a user to the root server: logs in and hands out the managers of the session.
 */
public class SystemConnection {

    private UserAuthentication user;
    private UserManager userManager;
    private GroupManager groupManager;
    private ProblemManager problemManager;
    private ExecutionManager executionManager;
    private SolutionManager solutionManager;
    private ClientManager clientManager;
    private IPRangeManager ipRangeManager;
    private RootServerManager rootServerManager;

    /**
     * Logs in.
     * @param locale Language of the server's messages
     * @param user Nick and password
     * @param host Address of the server's registry
     * @throws RemoteException The server can not be reached.
     * @throws SystemException The login is refused.
     */
    public SystemConnection(Locale locale, UserAuthentication user, HostCommunication host)
            throws RemoteException, SystemException {
        this.user = user;
        try {
            // The cast holds only when the name bound in that registry is a RootServer.
            RootServer server = (RootServer) LocateRegistry.getRegistry(host.getIP(), host.getPort())
                    .lookup(RootServer.NAME);
            // A refused login ends here with SystemException, before any field below is set, and
            // no connection is returned.
            Session session = server.login(locale, user.getUsernick(), user.getPassword());
            // This is set in the caller's object before the managers are fetched, so if one of the
            // fetches fails the privilege is already recorded.
            user.setUserPrivilege(session.getUserPrivilege());
            // Each manager is fetched once, and the getters below return these same references
            // without asking the session again.
            userManager = session.getUserManager();
            groupManager = session.getGroupManager();
            problemManager = session.getProblemManager();
            executionManager = session.getExecutionManager();
            solutionManager = session.getSolutionManager();
            clientManager = session.getClientManager();
            ipRangeManager = session.getIPRangeManager();
            rootServerManager = session.getRootServerManager();
        } catch (NotBoundException e) {
            // A missing binding is reported as RemoteException, like an unreachable server, with
            // its message and cause kept.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public UserAuthentication getUserAuthentication() {
        return user;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public ProblemManager getProblemManager() {
        return problemManager;
    }

    public ExecutionManager getExecutionManager() {
        return executionManager;
    }

    public SolutionManager getSolutionManager() {
        return solutionManager;
    }

    public ClientManager getClientManager() {
        return clientManager;
    }

    public IPRangeManager getIPRangeManager() {
        return ipRangeManager;
    }

    public RootServerManager getRootServerManager() {
        return rootServerManager;
    }
}
