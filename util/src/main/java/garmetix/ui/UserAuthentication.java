package garmetix.ui;

import garmetix.da.user.UserPrivilege;

/**
 * Data of the user that logs in, and its privilege once logged in.
 */
public class UserAuthentication {

    private String usernick;
    private String password;
    private UserPrivilege userPrivilege;

    /**
     * Constructor.
     * @param usernick Nick
     * @param password Password
     */
    public UserAuthentication(String usernick, String password) {
        this.usernick = usernick;
        this.password = password;
    }

    public String getUsernick() {
        return usernick;
    }

    public String getPassword() {
        return password;
    }

    /**
     * @return Privilege of the user, null before the login.
     */
    public UserPrivilege getUserPrivilege() {
        return userPrivilege;
    }

    /**
     * Package-private, so only code in garmetix.ui, such as SystemConnection after login, can set
     * it.
     */
    void setUserPrivilege(UserPrivilege userPrivilege) {
        this.userPrivilege = userPrivilege;
    }
}
