package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.Result;
import garmetix.gui.validation.util.ResultType;
import garmetix.gui.validation.util.ValidationResult;

/**
 * Validator of a string; its error messages come from a language bundle.
 */
public abstract class StringValidator extends AbstractValidator {
    protected String string;
    protected ResourceBundle language;

    /**
     * @param string string to check (null is taken as empty)
     * @param language bundle of the error messages
     */
    public StringValidator(String string, ResourceBundle language) {
        setString(string);
        this.language = language;
    }

    /**
     * Sets the string to check (null is taken as empty).
     *
     * @param string string to check
     */
    public void setString(String string) {
        // Null becomes empty, so subclasses can call string methods without null checks.
        this.string = string == null ? "" : string;
    }

    /**
     * Builds the result of a check.
     *
     * @param valid whether the string passed the check
     * @param message error message used when it did not
     * @return an empty result if valid, else a result holding the error message
     */
    protected ValidationResult check(boolean valid, String message) {
        // A new result on every call, so messages from earlier checks never build up. An empty
        // result is what callers read as valid.
        ValidationResult result = new ValidationResult();
        if (!valid) {
            result.addResult(new Result(message, ResultType.Error));
        }
        return result;
    }
}
