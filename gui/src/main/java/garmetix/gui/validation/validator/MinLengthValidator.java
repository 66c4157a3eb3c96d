package garmetix.gui.validation.validator;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string has at least a given number of characters.
 */
public class MinLengthValidator extends StringValidator {
    private int minLength;

    /**
     * @param string string to check
     * @param minLength smallest number of characters allowed
     * @param language bundle of the error messages
     */
    public MinLengthValidator(String string, int minLength, ResourceBundle language) {
        super(string, language);
        this.minLength = minLength;
    }

    public ValidationResult validate() {
        // A null string is already empty, so a minLength of 1 also works as a required check.
        // String.valueOf stops digit grouping in the message.
        return check(string.length() >= minLength,
                MessageFormat.format(language.getString("validator_min_length"), String.valueOf(minLength)));
    }
}
