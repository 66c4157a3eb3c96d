package garmetix.ui.host;

/**
 * Address of the root server's registry.
 */
public class HostCommunication {

    private String ip;
    private int port;

    /**
     * Constructor.
     * @param ip Address or host name
     * @param port Port of the registry
     */
    public HostCommunication(String ip, int port) {
        this.ip = ip;
        // The ip and port are passed together to LocateRegistry.getRegistry.
        this.port = port;
    }

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
