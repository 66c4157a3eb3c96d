package garmetix.gui.validation.validator;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is a whole number inside a numeric range.
 */
public class NumericRangeValidator extends StringValidator {
    private NumericRange range;

    /**
     * @param string string to check
     * @param range range the number must be in
     * @param language bundle of the error messages
     */
    public NumericRangeValidator(String string, NumericRange range, ResourceBundle language) {
        super(string, language);
        this.range = range;
    }

    public ValidationResult validate() {
        boolean valid = false;
        // At most 18 digits keeps parseLong inside the long range, so it cannot throw. Signs,
        // spaces and empty strings fail, so negative numbers are always rejected.
        if (string.matches("[0-9]{1,18}")) {
            valid = range.contains(Long.parseLong(string));
        }
        return check(valid, MessageFormat.format(language.getString("validator_numeric_range"),
                String.valueOf(range.minimum), String.valueOf(range.maximum)));
    }
}
