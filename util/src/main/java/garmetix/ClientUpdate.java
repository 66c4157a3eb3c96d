package garmetix;

import java.io.Serializable;

import garmetix.da.iprange.AddressRange;

/**
 * Update of the client program for the clients of an address range.
 */
public class ClientUpdate implements Serializable {

    /**
     * Kept fixed so serialized updates stay readable; changing it makes streams written with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private AddressRange addressRange;
    private Long clientVersion;

    /**
     * Constructor.
     * @param addressRange Addresses of the clients to update
     * @param clientVersion Version of the client program
     */
    public ClientUpdate(AddressRange addressRange, Long clientVersion) {
        this.addressRange = addressRange;
        this.clientVersion = clientVersion;
    }

    public AddressRange getAddressRange() {
        return addressRange;
    }

    public Long getClientVersion() {
        return clientVersion;
    }
}
