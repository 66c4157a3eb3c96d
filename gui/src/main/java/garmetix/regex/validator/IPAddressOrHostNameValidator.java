package garmetix.regex.validator;

import java.util.regex.Pattern;

/**
 * Checks server addresses: a dotted IPv4 address or a host name.
 */
public class IPAddressOrHostNameValidator {
    private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
    private static final Pattern IP_ADDRESS = Pattern.compile(OCTET + "(\\." + OCTET + "){3}");
    private static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    private static final Pattern HOST_NAME = Pattern.compile(LABEL + "(\\." + LABEL + ")*");

    private IPAddressOrHostNameValidator() {
    }

    /**
     * Checks whether a string is a dotted IPv4 address (four numbers from 0 to 255)
     * or a host name (labels of letters, digits and inner hyphens joined by dots).
     * A string of only digits and dots must be an IPv4 address.
     *
     * @param address string to check
     * @return true if the string is an IPv4 address or a host name
     */
    public static boolean ipAddressOrHostNameValidator(String address) {
        if (address == null) {
            return false;
        }
        if (address.matches("[0-9.]+")) {
            return IP_ADDRESS.matcher(address).matches();
        }
        // 253 characters is the longest host name. LABEL keeps each label at 1 to 63 characters,
        // with no hyphen at either end.
        return address.length() <= 253 && HOST_NAME.matcher(address).matches();
    }
}
