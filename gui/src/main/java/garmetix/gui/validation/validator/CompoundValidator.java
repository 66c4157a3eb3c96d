package garmetix.gui.validation.validator;

import java.util.ArrayList;
import java.util.List;

import garmetix.gui.validation.util.Result;
import garmetix.gui.validation.util.ValidationResult;

/**
 * Validator that is valid only when all of its validators are valid.
 */
public class CompoundValidator extends AbstractValidator {
    /**
     * Validators run in the order they were added, so their messages come out in that order.
     */
    private final List<AbstractValidator> validators = new ArrayList<AbstractValidator>();

    /**
     * Adds a validator to the group.
     *
     * @param validator validator to add
     */
    public void addValidator(AbstractValidator validator) {
        validators.add(validator);
    }

    /**
     * @return the number of validators in the group
     */
    public int size() {
        return validators.size();
    }

    /**
     * @param index position of the validator
     * @return the validator at that position
     */
    public AbstractValidator getValidator(int index) {
        return validators.get(index);
    }

    /**
     * Runs every validator of the group and joins their messages.
     */
    public ValidationResult validate() {
        ValidationResult result = new ValidationResult();
        // Every validator runs even after one fails, so all messages are shown at once. An empty
        // group gives an empty result, which counts as valid.
        for (AbstractValidator validator : validators) {
            for (Result item : validator.validate().getResultList()) {
                result.addResult(item);
            }
        }
        return result;
    }
}
