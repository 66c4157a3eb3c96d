package garmetix.da.user;

import java.io.Serializable;
import java.util.Vector;

import garmetix.da.group.Group;
import garmetix.da.problem.Problem;
import garmetix.da.solution.Solution;

/**
 * User of the system.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private int quota;
    private String name;
    private String nick;
    /**
     * The password is kept as given; toString shows only the nick, so it does not appear there.
     */
    private String password;
    private String email;
    private UserPrivilege privilege;
    /**
     * New users start enabled, and only setEnabled changes that.
     */
    private boolean enabled = true;
    private Group group;
    private Vector<Problem> problems = new Vector<Problem>();
    private Vector<Solution> solutions = new Vector<Solution>();

    /**
     * Constructor.
     * @param quota Executions the user may have at once
     * @param name Full name
     * @param nick Nick
     * @param password Password
     * @param email E-mail
     * @param privilege Privilege
     */
    public User(int quota, String name, String nick, String password, String email, UserPrivilege privilege) {
        this.quota = quota;
        this.name = name;
        this.nick = nick;
        this.password = password;
        this.email = email;
        this.privilege = privilege;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserPrivilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(UserPrivilege privilege) {
        this.privilege = privilege;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Vector<Problem> getProblems() {
        return problems;
    }

    /**
     * Gives the user access to the problems not yet held.
     * @param problems Problems to add
     */
    public void addProblems(Vector<Problem> problems) {
        for (Problem problem : problems) {
            // Problem.equals compares access keys, so a problem already held by key is skipped.
            // The input order is kept for the ones added.
            if (!this.problems.contains(problem)) {
                this.problems.add(problem);
            }
        }
    }

    /**
     * Takes the access to the problems from the user.
     * @param problems Problems to remove
     */
    public void removeProblems(Vector<Problem> problems) {
        // removeAll also goes by Problem.equals, so a held problem with a matching key is removed
        // and keys not held are ignored. The problems' own user lists are not changed here.
        this.problems.removeAll(problems);
    }

    public Vector<Solution> getSolutions() {
        return solutions;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the nick alone, and Problem.addUsers and vector lookups depend on it; nick
        // has no setter.
        return obj instanceof User && ((User) obj).nick.equals(nick);
    }

    @Override
    public int hashCode() {
        return nick.hashCode();
    }

    @Override
    public String toString() {
        return nick;
    }
}
