package garmetix.da.solution;

import java.io.Serializable;

/**
 * Solution: the result of an execution, kept as a file.
 */
public class Solution implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Problem and user are kept as a key and a nick in text, not as objects. This class has no
     * equals, so two instances compare by identity.
     */
    private String problem;
    private String users;
    private long size;

    /**
     * Constructor.
     * @param name Name of the solution, "S" and its number
     * @param problem Key of the problem
     * @param users Nick of its user
     * @param size Size in bytes
     */
    public Solution(String name, String problem, String users, long size) {
        this.name = name;
        this.problem = problem;
        this.users = users;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getProblem() {
        return problem;
    }

    public String getUsers() {
        return users;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return name;
    }
}
