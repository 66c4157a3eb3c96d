package garmetix.gui.validation.util;

/**
 * Kind of a validation result.
 */
public enum ResultType {
    /** The checked value is not valid. */
    Error
}
