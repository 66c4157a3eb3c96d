package garmetix.da.server;

import java.io.Serializable;

/**
 * Request server: hands the work to the clients of its IP ranges.
 */
public class RequestServer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ip;
    private String name;

    /**
     * Constructor.
     * @param ip Address
     * @param name Name
     */
    public RequestServer(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    public String getIP() {
        return ip;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The IP stands for the server in lists, and ClientManager and IPRangeManager take it to
        // pick a server.
        return ip;
    }
}
