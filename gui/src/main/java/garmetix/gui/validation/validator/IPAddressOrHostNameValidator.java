package garmetix.gui.validation.validator;

import java.util.ResourceBundle;

import garmetix.gui.validation.util.ValidationResult;

/**
 * Checks that a string is a dotted IPv4 address or a host name.
 */
public class IPAddressOrHostNameValidator extends StringValidator {

    /**
     * @param string string to check
     * @param language bundle of the error messages
     */
    public IPAddressOrHostNameValidator(String string, ResourceBundle language) {
        super(string, language);
    }

    public ValidationResult validate() {
        // The rule lives in the shared regex class. An empty string fails there, since both of its
        // patterns need at least one character.
        return check(garmetix.regex.validator.IPAddressOrHostNameValidator.ipAddressOrHostNameValidator(string),
                language.getString("validator_ip_address_or_host_name"));
    }
}
