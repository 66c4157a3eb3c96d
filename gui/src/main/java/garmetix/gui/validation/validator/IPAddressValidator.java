package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is a dotted IPv4 address (four numbers from 0 to 255).
 */
public class IPAddressValidator extends StringValidator {
    /**
     * One number from 0 to 255 with no leading zero: "0", "99" and "255" pass, but "01" and "256"
     * fail.
     */
    private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

    /**
     * @param string string to check
     * @param language bundle of the error messages
     */
    public IPAddressValidator(String string, ResourceBundle language) {
        super(string, language);
    }

    public ValidationResult validate() {
        return check(string.matches(OCTET + "(\\." + OCTET + "){3}"), language.getString("validator_ip_address"));
    }
}
