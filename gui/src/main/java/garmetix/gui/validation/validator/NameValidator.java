package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is a name: it starts with a letter or digit and holds only
 * letters (accented ones too), digits, spaces and the signs . _ ' -
 */
public class NameValidator extends StringValidator {

    /**
     * @param string string to check
     * @param language bundle of the error messages
     */
    public NameValidator(String string, ResourceBundle language) {
        super(string, language);
    }

    public ValidationResult validate() {
        // The whole group is optional, so the empty string passes. A leading space, dot or hyphen
        // fails, as in " ab".
        return check(string.matches("([\\p{L}\\p{N}][\\p{L}\\p{N} ._'-]*)?"), language.getString("validator_name"));
    }
}
