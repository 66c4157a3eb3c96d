/*
 * Starts garmetix.stubs.StandInServer in a child JVM, using the running java binary and class path
 * and passing it a port found free by binding a ServerSocket to port 0. The constructor blocks
 * until the child prints a line containing "listening", echoing earlier output, so login can
 * connect at once; close ends the process.
 */
package garmetix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Locale;

import garmetix.ui.SystemConnection;
import garmetix.ui.UserAuthentication;
import garmetix.ui.host.HostCommunication;

/**
 * Test helper: the server stand-in of stubs/ in its own JVM, on a free loopback port.
 */
public class StandIn implements AutoCloseable {

    /** Port of its registry */
    public final int port;
    private final Process process;

    public StandIn() throws IOException {
        // The socket closes at the end of the try, so the child can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "garmetix.stubs.StandInServer", Integer.toString(port))
                .redirectErrorStream(true).start();
        // Errors were merged into this stream, so they are echoed too.
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.contains("listening")) {
            System.out.println(line);
        }
        // A null line means the child's output ended before it reported listening.
        if (line == null) {
            throw new IOException("The stand-in did not start");
        }
    }

    /**
     * Logs in as the program does.
     */
    public SystemConnection login(String nick, String password) throws Exception {
        return new SystemConnection(Locale.ENGLISH, new UserAuthentication(nick, password),
                new HostCommunication("127.0.0.1", port));
    }

    @Override
    public void close() {
        process.destroy();
    }
}
