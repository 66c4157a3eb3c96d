package garmetix.da.iprange;

import java.io.Serializable;
import java.util.Vector;

import garmetix.da.client.Client;

/**
 * Named range of addresses of a request server, allowed or denied, with the clients inside it.
 */
public class IPRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean allow;
    private AddressRange addressRange;
    /**
     * The vector itself is returned by getClients, so callers change this range's client list
     * directly.
     */
    private Vector<Client> clients = new Vector<Client>();

    /**
     * Constructor.
     * @param name Name of the range
     * @param allow Its clients are allowed to work
     * @param addressRange Addresses
     */
    public IPRange(String name, boolean allow, AddressRange addressRange) {
        this.name = name;
        this.allow = allow;
        this.addressRange = addressRange;
    }

    public String getName() {
        return name;
    }

    public boolean isAllow() {
        return allow;
    }

    /**
     * Only allow and the clients can change after construction; the name and the address range
     * stay fixed.
     */
    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public AddressRange getAddressRange() {
        return addressRange;
    }

    public Vector<Client> getClients() {
        return clients;
    }

    @Override
    public String toString() {
        // The name stands for the range in lists, and IPRangeManager picks ranges by it.
        return name;
    }
}
