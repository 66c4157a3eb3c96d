package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is equal to a base string (e.g. a password and its confirmation).
 */
public class SameValueValidator extends StringValidator {
    private String baseString = "";

    /**
     * @param language bundle of the error messages
     */
    public SameValueValidator(ResourceBundle language) {
        // The checked string starts empty and is set later through setString. With neither string
        // set, two empty strings match and the check passes.
        super("", language);
    }

    /**
     * Sets the string the checked one must be equal to (null is taken as empty).
     *
     * @param baseString the reference string
     */
    public void setBaseString(String baseString) {
        this.baseString = baseString == null ? "" : baseString;
    }

    public ValidationResult validate() {
        return check(string.equals(baseString), language.getString("validator_same_value"));
    }
}
