package garmetix.da.execution;

/**
 * Priority of an execution.
 */
public enum ExecutionPriority {
    /**
     * Declared from lowest to highest, so compareTo and ordinal follow priority; reordering
     * changes both.
     */
    Low, Medium, High
}
