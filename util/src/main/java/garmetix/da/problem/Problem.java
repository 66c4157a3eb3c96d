package garmetix.da.problem;

import java.io.Serializable;
import java.util.Vector;

import garmetix.da.execution.Execution;
import garmetix.da.execution.ExecutionPriority;
import garmetix.da.user.User;

/**
 * Problem: a program uploaded to the system with its XML descriptor.
 */
public class Problem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyAccess;
    private String description;
    private ExecutionPriority priority;
    /**
     * Upload time is taken when this object is built, in milliseconds since the epoch; no
     * constructor argument sets it.
     */
    private long timeUpload = System.currentTimeMillis();
    private Vector<User> users = new Vector<User>();
    private Vector<Execution> executions = new Vector<Execution>();

    /**
     * Constructor.
     * @param keyAccess Key of the problem
     * @param description Description
     * @param priority Priority of its executions
     */
    public Problem(String keyAccess, String description, ExecutionPriority priority) {
        this.keyAccess = keyAccess;
        this.description = description;
        this.priority = priority;
    }

    public String getKeyAccess() {
        return keyAccess;
    }

    public String getDescription() {
        return description;
    }

    public ExecutionPriority getPriority() {
        return priority;
    }

    public long getTimeUpload() {
        return timeUpload;
    }

    public Vector<User> getUsers() {
        return users;
    }

    /**
     * Gives the users access to the problem.
     * @param users Users to add
     */
    public void addUsers(Vector<User> users) {
        // User.equals compares nicks, so a user whose nick is already present is skipped. The
        // caller's vector is not changed.
        for (User user : users) {
            if (!this.users.contains(user)) {
                this.users.add(user);
            }
        }
    }

    /**
     * Takes the access to the problem from every user.
     */
    public void removeAllUsers() {
        // Only this side is cleared; the problem lists held by the users are not touched here.
        users.clear();
    }

    public Vector<Execution> getExecutions() {
        return executions;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the access key alone, and description, priority and lists are ignored.
        // User.addProblems and removeProblems rely on this when they test and remove.
        return obj instanceof Problem && ((Problem) obj).keyAccess.equals(keyAccess);
    }

    @Override
    public int hashCode() {
        return keyAccess.hashCode();
    }

    @Override
    public String toString() {
        return keyAccess;
    }
}
