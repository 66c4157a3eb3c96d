package garmetix.da.user;

/**
 * Privilege of a user.
 */
public enum UserPrivilege {
    /**
     * These constant names are what name() and valueOf() use, so renaming one changes that text.
     */
    Administrator, ProblemManager, Guest
}
