/*
 * Describes an inclusive IPv4 range by its two end addresses as text. contains turns each dotted
 * address into a number and checks that it lies between the numbers of the two ends. Equality and
 * hashing compare the end strings exactly, so the same range written with spaces or leading zeros
 * counts as different.
 */
package garmetix.da.iprange;

import java.io.Serializable;

/**
 * Range of IPv4 addresses, both ends included.
 */
public class AddressRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String initialAddress;
    private String finalAddress;

    /**
     * Constructor.
     * @param initialAddress First address
     * @param finalAddress Last address
     */
    public AddressRange(String initialAddress, String finalAddress) {
        this.initialAddress = initialAddress;
        this.finalAddress = finalAddress;
    }

    public String getInitialAddress() {
        return initialAddress;
    }

    public String getFinalAddress() {
        return finalAddress;
    }

    /**
     * @param address IPv4 address
     * @return The address is inside the range.
     */
    public boolean contains(String address) {
        long value = toLong(address);
        // When the first end is numerically above the last, no address is contained.
        return toLong(initialAddress) <= value && value <= toLong(finalAddress);
    }

    private static long toLong(String address) {
        long value = 0;
        for (String part : address.trim().split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AddressRange && ((AddressRange) obj).initialAddress.equals(initialAddress)
                && ((AddressRange) obj).finalAddress.equals(finalAddress);
    }

    @Override
    public int hashCode() {
        return initialAddress.hashCode() * 31 + finalAddress.hashCode();
    }

    @Override
    public String toString() {
        return initialAddress + " - " + finalAddress;
    }
}
