package garmetix.da.client;

import java.io.Serializable;
import java.util.Date;

/**
 * Client machine of a request server, that runs the work.
 */
public class Client implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ip;
    private Integer clientVersion;
    private String os;
    private String versionOS;
    private String architecture;
    private String processor;
    private long memory;
    private boolean allow;
    /**
     * Set when the object is built and never changed here; deserialization restores the sender's
     * time instead of running this initializer.
     */
    private Date lastReport = new Date();

    /**
     * Constructor.
     * @param ip Address
     * @param clientVersion Version of its client program
     * @param os Operating system
     * @param versionOS Version of the operating system
     * @param architecture Architecture
     * @param processor Processor
     * @param memory Memory in MB
     * @param allow Allowed to work
     */
    public Client(String ip, Integer clientVersion, String os, String versionOS, String architecture,
            String processor, long memory, boolean allow) {
        this.ip = ip;
        this.clientVersion = clientVersion;
        this.os = os;
        this.versionOS = versionOS;
        this.architecture = architecture;
        this.processor = processor;
        this.memory = memory;
        this.allow = allow;
    }

    public String getIP() {
        return ip;
    }

    public Integer getClientVersion() {
        return clientVersion;
    }

    public String getOS() {
        return os;
    }

    public String getVersionOS() {
        return versionOS;
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getProcessor() {
        return processor;
    }

    public long getMemory() {
        return memory;
    }

    public boolean isAllow() {
        return allow;
    }

    /**
     * The only field that can change after construction.
     */
    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public Date getLastReport() {
        return lastReport;
    }

    /**
     * Gives only the address, so lists and logs show clients by IP; equals is not overridden, so
     * two Clients with the same IP are still different objects.
     */
    @Override
    public String toString() {
        return ip;
    }
}
