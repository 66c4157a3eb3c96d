package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;

/**
 * Remote manager of the users.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface UserManager extends Remote {

    /**
     * Users are picked by nick across this interface, the value User.equals compares.
     */
    Vector<User> getAllUsers() throws RemoteException, SystemException;

    /**
     * @return The user, null when it does not exist.
     * @throws InvalidSessionException The session may not see the user.
     */
    User getUser(String nick) throws RemoteException, InvalidSessionException;

    /**
     * Adds a user to a group.
     * @param groupName Name of the group
     * @param user The user, with the problems it may use
     */
    void addUser(String groupName, User user) throws RemoteException, SystemException;

    /**
     * Several users go in one call, picked by nick.
     */
    void removeUsers(Vector<String> nicks) throws RemoteException, SystemException;

    /**
     * Enabling is also one of the fields updateUser sets.
     */
    void setEnabledUser(String nick, boolean enabled) throws RemoteException, SystemException;

    /**
     * Changes a password: an administrator may change any without the old one.
     */
    void setPassword(String nick, String oldPassword, String newPassword) throws RemoteException, SystemException;

    /**
     * Every field but the password is set at once; the password changes only through setPassword.
     */
    void updateUser(String nick, String groupName, int quota, String name, String email,
            UserPrivilege privilege, boolean enabled) throws RemoteException, SystemException;
}
