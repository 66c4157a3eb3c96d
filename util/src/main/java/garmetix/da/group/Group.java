/*
 * Keeps a named group of users as a serializable value. Equality and hashing go by name alone, so
 * groups sharing a name count as equal whatever their description or members. getUsers returns the
 * live Vector, so callers can change membership without going through addUsers.
 */
package garmetix.da.group;

import java.io.Serializable;
import java.util.Vector;

import garmetix.da.user.User;

/**
 * Group of users.
 */
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Vector<User> users = new Vector<User>();

    /**
     * Constructor.
     * @param name Name of the group
     * @param description Description
     */
    public Group(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Vector<User> getUsers() {
        return users;
    }

    /**
     * Adds the users that are not members yet.
     * @param users Users to add
     */
    public void addUsers(Vector<User> users) {
        // contains relies on User.equals, which compares nicks, so a nick already present is
        // skipped; a nick repeated in the argument is added once.
        for (User user : users) {
            if (!this.users.contains(user)) {
                this.users.add(user);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Group && ((Group) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
