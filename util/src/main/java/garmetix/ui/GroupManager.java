package garmetix.ui;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import garmetix.da.group.Group;
import garmetix.da.user.User;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;

/**
 * Remote manager of the groups.
 * Every method throws {@link SystemException} with a message for the user when the server refuses it.
 */
public interface GroupManager extends Remote {

    /**
     * Groups are picked by name across this interface. getGroup gives null for a missing one
     * instead of an exception, and it declares only a session error.
     */
    Vector<Group> getAllGroups() throws RemoteException, SystemException;

    /**
     * @return The group, null when it does not exist.
     * @throws InvalidSessionException The session may not see groups.
     */
    Group getGroup(String name) throws RemoteException, InvalidSessionException;

    /**
     * Adds a group with its users, new to the system.
     */
    void addGroup(Group group) throws RemoteException, SystemException;

    /**
     * Adds a group with its new users, and moves existing users into it.
     * @param nicks Nicks of the users moved into the group
     */
    void addGroup(Group group, Vector<String> nicks) throws RemoteException, SystemException;

    /**
     * Several groups go in one call, picked by name.
     */
    void removeGroups(Vector<String> names) throws RemoteException, SystemException;

    /**
     * Changes a group.
     * @param name Name of the group
     * @param description New description
     * @param deletedUsers Nicks of the members removed from the system
     * @param newUsers Users new to the system, added to the group
     * @param usersChangeToGroup Nicks of the users moved into the group
     */
    void updateGroup(String name, String description, Vector<String> deletedUsers, Vector<User> newUsers,
            Vector<String> usersChangeToGroup) throws RemoteException, SystemException;
}
