package garmetix.da.execution;

/**
 * State of an execution.
 */
public enum ExecutionState {
    /**
     * Enums serialize by name, so renaming a constant breaks reading executions serialized before.
     */
    Waiting, Queued, Running, Pause, Finishing
}
