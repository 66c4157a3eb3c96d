/*
 * Part of the stand-in for the T-Arenal root server: it is not the real server.
 */
package garmetix.stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

import garmetix.da.user.User;
import garmetix.exception.SystemException;
import garmetix.ui.RootServer;
import garmetix.ui.Session;

/**
 * Stand-in for the T-Arenal root server, to run the desktop interface and its tests without the
 * real server (which commands other machines). It keeps its state in memory and never contacts the
 * request servers or the clients it lists.
 * <p>
 * Usage: {@code java -cp stubs/target/classes:util/target/classes garmetix.stubs.StandInServer [port] [seedFile]}
 * <ul>
 * <li>The RMI registry listens on 127.0.0.1, port 5800 unless given, with this service bound under
 * {@link RootServer#NAME}. Once ready it prints the line
 * {@code T-Arenal stand-in listening on 127.0.0.1:<port>}, then runs until it is killed.</li>
 * <li>Seed: the start state is read from the file {@code seedFile} when it is given; otherwise from the
 * class path resource {@code /seed.txt}, whose source is {@code stubs/src/main/resources/seed.txt}.
 * The format of the seed is described at the top of that file.</li>
 * <li>Storage: the files received (problems, data of executions, client updates) and the solutions are
 * kept in the folder named by the system property {@code t-arenal.storage}; without it, in a new
 * temporary folder deleted when the stand-in stops.</li>
 * </ul>
 */
public class StandInServer implements RootServer {

    /** Version shown in the root server information */
    static final String VERSION = "1.0-stand-in";

    /** Port of the registry unless given */
    public static final int DEFAULT_PORT = 5800;

    /** Kept here so that neither the registry nor the service is collected. */
    private static Registry registry;
    private static StandInServer service;

    private final State state;

    /**
     * Constructor.
     * @param state State of the stand-in
     */
    StandInServer(State state) {
        this.state = state;
    }

    @Override
    public Session login(Locale locale, String nick, String password) throws RemoteException, SystemException {
        synchronized (state) {
            User user = nick == null ? null : state.users.get(nick);
            if (user == null || !user.getPassword().equals(password)) {
                throw new SystemException("Wrong user or password");
            }
            if (!user.isEnabled()) {
                throw new SystemException("The user " + nick + " is disabled");
            }
        }
        StandInSession session = new StandInSession(state, nick);
        UnicastRemoteObject.exportObject(session, 0);
        return session;
    }

    /**
     * Starts the stand-in.
     * @param args [port] [seedFile]
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");

        String folder = System.getProperty("t-arenal.storage");
        final File storage;
        if (folder != null) {
            storage = new File(folder);
            storage.mkdirs();
        } else {
            storage = Files.createTempDirectory("t-arenal-storage").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> State.deleteTree(storage)));
        }

        State state = new State(storage, port);
        InputStream seed;
        String source;
        if (args.length > 1) {
            source = args[1];
            seed = Files.newInputStream(new File(source).toPath());
        } else {
            source = "seed.txt (class path)";
            seed = StandInServer.class.getResourceAsStream("/seed.txt");
            if (seed == null) {
                throw new IOException("No seed file given and no /seed.txt on the class path");
            }
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8))) {
            state.load(in, source);
        }

        service = new StandInServer(state);
        RootServer stub = (RootServer) UnicastRemoteObject.exportObject(service, 0);
        registry = LocateRegistry.createRegistry(port, null, new LoopbackSocketFactory());
        registry.rebind(RootServer.NAME, stub);
        System.out.println("T-Arenal stand-in listening on 127.0.0.1:" + port);
        System.out.flush();
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    /**
     * Makes the registry listen on the loopback address only.
     */
    private static class LoopbackSocketFactory implements RMIServerSocketFactory {

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof LoopbackSocketFactory;
        }

        @Override
        public int hashCode() {
            return LoopbackSocketFactory.class.hashCode();
        }
    }
}
