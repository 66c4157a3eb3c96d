/*
 * Holds one execution of a problem as a serializable value. The number, user nick, problem key and
 * priority are fixed by the constructor. The attending request server and the state are the only
 * fields changed afterwards, through setters. toString shows just the number.
 */
package garmetix.da.execution;

import java.io.Serializable;

import garmetix.da.server.RequestServer;

/**
 * Execution of a problem.
 */
public class Execution implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * Milliseconds since the epoch, read from the clock when the object is built; deserialization
     * keeps the stored value instead of reading the clock again.
     */
    private long createdTime = System.currentTimeMillis();
    private String user;
    private String problem;
    /**
     * Null until a request server is assigned through setServerAttends.
     */
    private RequestServer serverAttends;
    private ExecutionPriority priority;
    /**
     * Every new execution starts as Waiting and changes only through setState.
     */
    private ExecutionState state = ExecutionState.Waiting;

    /**
     * Constructor.
     * @param id Number of the execution
     * @param user Nick of the user that runs it
     * @param problem Key of the problem
     * @param priority Priority
     */
    public Execution(long id, String user, String problem, ExecutionPriority priority) {
        this.id = id;
        this.user = user;
        this.problem = problem;
        this.priority = priority;
    }

    public long getId() {
        return id;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getUser() {
        return user;
    }

    public String getProblem() {
        return problem;
    }

    public RequestServer getServerAttends() {
        return serverAttends;
    }

    public void setServerAttends(RequestServer serverAttends) {
        this.serverAttends = serverAttends;
    }

    public ExecutionPriority getPriority() {
        return priority;
    }

    public ExecutionState getState() {
        return state;
    }

    public void setState(ExecutionState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return Long.toString(id);
    }
}
