/*
 * Callback through which AddUser hands each created User to its owner.
 */
package garmetix.gui.server.general.user;

import garmetix.da.user.User;

public interface IAddUser
{
    public void addUser(User user) throws Exception;
}
