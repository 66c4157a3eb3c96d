package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is an e-mail address (user@domain.tld).
 */
public class EmailValidator extends StringValidator {

    /**
     * @param string string to check
     * @param language bundle of the error messages
     */
    public EmailValidator(String string, ResourceBundle language) {
        super(string, language);
    }

    public ValidationResult validate() {
        return check(string.matches("[A-Za-z0-9._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}"),
                language.getString("validator_email"));
    }
}
