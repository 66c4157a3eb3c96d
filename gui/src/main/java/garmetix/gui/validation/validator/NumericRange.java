package garmetix.gui.validation.validator;

/**
 * Closed range of whole numbers, from minimum to maximum both included.
 */
public class NumericRange {
    /**
     * Package-private so NumericRangeValidator can put the bounds in its message.
     */
    final long minimum;
    final long maximum;

    /**
     * @param minimum smallest number of the range
     * @param maximum greatest number of the range
     */
    public NumericRange(long minimum, long maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /**
     * @param value number to check
     * @return true if the number is inside the range
     */
    boolean contains(long value) {
        // Both ends are included. If minimum is above maximum, no value is inside.
        return value >= minimum && value <= maximum;
    }
}
