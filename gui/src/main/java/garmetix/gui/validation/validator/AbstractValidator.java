package garmetix.gui.validation.validator;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Base of every validator.
 */
public abstract class AbstractValidator {

    /**
     * Checks the current value.
     *
     * @return the messages of the check; empty when the value is valid
     */
    public abstract ValidationResult validate();
}
