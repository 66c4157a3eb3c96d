package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;

import garmetix.exception.SystemException;

/**
 * Remote service of the root server, bound in its registry under {@link #NAME}.
 */
public interface RootServer extends Remote {

    /** Name in the registry */
    String NAME = "T-Arenal";

    /**
     * Opens a session.
     * @param locale Language of the messages
     * @param nick Nick of the user
     * @param password Password
     * @return The session of the user.
     * @throws SystemException The login is refused.
     */
    Session login(Locale locale, String nick, String password) throws RemoteException, SystemException;
}
