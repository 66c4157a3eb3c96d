package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string holds only letters (a-z, A-Z) and digits.
 */
public class AlphaNumericValidator extends StringValidator {

    /**
     * @param string string to check
     * @param language bundle of the error messages
     */
    public AlphaNumericValidator(String string, ResourceBundle language) {
        super(string, language);
    }

    /**
     * The * lets the empty string pass; only ASCII letters match, so accented letters fail.
     */
    public ValidationResult validate() {
        return check(string.matches("[A-Za-z0-9]*"), language.getString("validator_alphanumeric"));
    }
}
