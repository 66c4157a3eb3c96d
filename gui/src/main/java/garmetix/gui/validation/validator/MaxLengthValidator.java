package garmetix.gui.validation.validator;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string has at most a given number of characters.
 */
public class MaxLengthValidator extends StringValidator {
    private int maxLength;

    /**
     * @param string string to check
     * @param maxLength greatest number of characters allowed
     * @param language bundle of the error messages
     */
    public MaxLengthValidator(String string, int maxLength, ResourceBundle language) {
        super(string, language);
        this.maxLength = maxLength;
    }

    public ValidationResult validate() {
        // String.valueOf keeps MessageFormat from grouping digits, so a limit of 1000 shows as
        // "1000", not "1,000".
        return check(string.length() <= maxLength,
                MessageFormat.format(language.getString("validator_max_length"), String.valueOf(maxLength)));
    }
}
