/*
 * Part of the stand-in for the T-Arenal root server: it is not the real server.
 */
package garmetix.stubs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import garmetix.ClientUpdate;
import garmetix.da.client.Client;
import garmetix.da.execution.Execution;
import garmetix.da.execution.ExecutionPriority;
import garmetix.da.execution.ExecutionState;
import garmetix.da.group.Group;
import garmetix.da.iprange.AddressRange;
import garmetix.da.iprange.IPRange;
import garmetix.da.problem.Problem;
import garmetix.da.server.RequestServer;
import garmetix.da.solution.Solution;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.CurrentOperationException;

/**
 * In-memory state of the stand-in, shared by every session, and the reader of its seed file.
 * Every access is made holding the lock of this object.
 * The data objects of {@code garmetix.da} are the state itself: their links (a user's group and
 * problems, a problem's users and executions, a group's users) are kept both ways.
 * Callers get copies made by {@link #copy(Serializable)}, never the objects of the state.
 */
class State {

    /** A problem with its owner and the folder of its files. */
    static class ProblemEntry {
        Problem problem;
        String owner;
        File folder;
        File descriptor;
        boolean complete;
    }

    /** An execution with the folder of its data files. */
    static class ExecutionEntry {
        Execution execution;
        long changed = System.currentTimeMillis();
        File folder;
        boolean received;
        int files;
        long bytes;
        Vector<String> errors = new Vector<String>();
    }

    /** A solution and its file. */
    static class SolutionEntry {
        Solution solution;
        File file;
    }

    /** A request server with its information lines, IP ranges (without clients) and clients. */
    static class ServerEntry {
        RequestServer server;
        Vector<String> information = new Vector<String>();
        Vector<IPRange> ranges = new Vector<IPRange>();
        Vector<Client> clients = new Vector<Client>();
    }

    /** A client update and its file. */
    static class UpdateEntry {
        ClientUpdate update;
        File file;
    }

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    final Map<String, ProblemEntry> problems = new LinkedHashMap<String, ProblemEntry>();
    final Map<Long, ExecutionEntry> executions = new LinkedHashMap<Long, ExecutionEntry>();
    final Map<String, SolutionEntry> solutions = new LinkedHashMap<String, SolutionEntry>();
    final Map<String, ServerEntry> servers = new LinkedHashMap<String, ServerEntry>();
    final List<UpdateEntry> updates = new ArrayList<UpdateEntry>();
    final File storage;
    final int port;
    final long startTime = System.currentTimeMillis();
    long nextExecution = 1;

    /**
     * Constructor.
     * @param storage Folder where the files received and the solutions are kept
     * @param port Port of the registry
     */
    State(File storage, int port) {
        this.storage = storage;
        this.port = port;
    }

    // ---------------------------------------------------------------- look-ups

    /**
     * @return The value found, refused with "Unknown what: key" when there is none.
     */
    private static <T> T known(T value, String what, Object key) throws CurrentOperationException {
        if (value == null) {
            throw new CurrentOperationException("Unknown " + what + ": " + key);
        }
        return value;
    }

    User user(String nick) throws CurrentOperationException {
        return known(users.get(nick), "user", nick);
    }

    Group group(String name) throws CurrentOperationException {
        return known(groups.get(name), "group", name);
    }

    ProblemEntry problem(String key) throws CurrentOperationException {
        return known(problems.get(key), "problem", key);
    }

    ExecutionEntry execution(long id) throws CurrentOperationException {
        return known(executions.get(id), "execution", id);
    }

    SolutionEntry solution(String name) throws CurrentOperationException {
        return known(solutions.get(name), "solution", name);
    }

    ServerEntry server(String ip) throws CurrentOperationException {
        return known(servers.get(ip), "request server", ip);
    }

    // ---------------------------------------------------------------- changes that keep the links

    /**
     * Gives a user access to a problem.
     */
    static void grant(User user, Problem problem) {
        if (!user.getProblems().contains(problem)) {
            user.getProblems().add(problem);
        }
        if (!problem.getUsers().contains(user)) {
            problem.getUsers().add(user);
        }
    }

    /**
     * Takes the access to a problem from a user.
     */
    static void revoke(User user, Problem problem) {
        user.getProblems().remove(problem);
        problem.getUsers().remove(user);
    }

    /**
     * Puts a user into a group, taking it out of its former one.
     */
    static void move(User user, Group group) {
        if (user.getGroup() != null) {
            user.getGroup().getUsers().remove(user);
        }
        user.setGroup(group);
        group.getUsers().add(user);
    }

    /**
     * Creates a user of the state from a user sent by a client, with the access to its problems.
     * @param sent User sent, already checked
     * @param group Its group
     */
    User createUser(User sent, Group group) {
        User user = new User(sent.getQuota(), sent.getName(), sent.getNick(), sent.getPassword(),
                sent.getEmail(), sent.getPrivilege());
        user.setEnabled(sent.isEnabled());
        users.put(user.getNick(), user);
        move(user, group);
        for (Problem problem : sent.getProblems()) {
            grant(user, problems.get(problem.getKeyAccess()).problem);
        }
        return user;
    }

    /**
     * Removes a user: from its group, its problems, and stops its executions.
     * Its solutions and the problems it uploaded are kept.
     */
    void removeUser(User user) {
        user.getGroup().getUsers().remove(user);
        for (Problem problem : new Vector<Problem>(user.getProblems())) {
            revoke(user, problem);
        }
        for (ExecutionEntry entry : new ArrayList<ExecutionEntry>(executions.values())) {
            if (entry.execution.getUser().equals(user.getNick())) {
                removeExecution(entry);
            }
        }
        users.remove(user.getNick());
    }

    /**
     * Removes a problem with its files and executions.
     */
    void removeProblem(ProblemEntry entry) {
        for (User user : new Vector<User>(entry.problem.getUsers())) {
            revoke(user, entry.problem);
        }
        for (ExecutionEntry execution : new ArrayList<ExecutionEntry>(executions.values())) {
            if (execution.execution.getProblem().equals(entry.problem.getKeyAccess())) {
                removeExecution(execution);
            }
        }
        problems.remove(entry.problem.getKeyAccess());
        deleteTree(entry.folder);
    }

    /**
     * Removes an execution with its data files.
     */
    void removeExecution(ExecutionEntry entry) {
        executions.remove(entry.execution.getId());
        ProblemEntry problem = problems.get(entry.execution.getProblem());
        if (problem != null) {
            problem.problem.getExecutions().remove(entry.execution);
        }
        deleteTree(entry.folder);
    }

    /**
     * Removes a solution with its file.
     */
    void removeSolution(SolutionEntry entry) {
        solutions.remove(entry.solution.getName());
        User user = users.get(entry.solution.getUsers());
        if (user != null) {
            user.getSolutions().remove(entry.solution);
        }
        entry.file.delete();
    }

    /**
     * Changes the state of an execution.
     */
    static void setState(ExecutionEntry entry, ExecutionState state) {
        entry.execution.setState(state);
        entry.changed = System.currentTimeMillis();
    }

    /**
     * @return Clients of a server inside a range.
     */
    static Vector<Client> clientsIn(ServerEntry server, AddressRange range) {
        Vector<Client> clients = new Vector<Client>();
        for (Client client : server.clients) {
            if (range.contains(client.getIP())) {
                clients.add(client);
            }
        }
        return clients;
    }

    /**
     * @return The server has a client allowed to work.
     */
    static boolean hasAllowedClient(ServerEntry server) {
        for (Client client : server.clients) {
            if (client.isAllow()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Copies an object graph, dropping the passwords of the users in it.
     * @param object Object of the state
     * @return A copy that shares nothing with the state.
     */
    @SuppressWarnings("unchecked")
    static <T extends Serializable> T copy(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                {
                    enableResolveObject(true);
                }

                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    return Class.forName(desc.getName(), false, State.class.getClassLoader());
                }

                @Override
                protected Object resolveObject(Object obj) {
                    if (obj instanceof User) {
                        ((User) obj).setPassword(null);
                    }
                    return obj;
                }
            };
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can not copy " + object, e);
        }
    }

    /**
     * Copies problems as the T-Arenal server hands them out: the users of a problem hold every
     * administrator besides the users given access.
     * @param problems Problems of the state
     * @return Copies that share nothing with the state.
     */
    @SuppressWarnings("unchecked")
    Vector<Problem> handOut(Vector<Problem> problems) {
        Vector<User> administrators = new Vector<User>();
        for (User user : users.values()) {
            if (user.getPrivilege() == UserPrivilege.Administrator) {
                administrators.add(user);
            }
        }
        Vector<Vector<?>> copies = copy(new Vector<Vector<?>>(List.of(problems, administrators)));
        for (Problem problem : (Vector<Problem>) copies.get(0)) {
            problem.addUsers((Vector<User>) copies.get(1));
        }
        return (Vector<Problem>) copies.get(0);
    }

    /**
     * @return The address is an IPv4 address.
     */
    static boolean isAddress(String address) {
        if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : address.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return A name usable as a file name.
     */
    static String safe(String name) {
        String safe = new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.isEmpty() || safe.startsWith(".") ? "_" + safe : safe;
    }

    /**
     * Deletes a file or a folder with what it holds.
     */
    static void deleteTree(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads the seed: one record a line, fields separated by '|' (see seed.txt for the records).
     * A record refers only to what earlier lines defined.
     * @param in The seed
     * @param source Name of the seed, for the messages
     * @throws IOException The seed can not be read or is wrong.
     */
    void load(BufferedReader in, String source) throws IOException {
        Map<String, String> solutionFiles = new LinkedHashMap<String, String>();
        Map<String, StringBuilder> solutionText = new LinkedHashMap<String, StringBuilder>();
        String line;
        int number = 0;
        while ((line = in.readLine()) != null) {
            number++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String kind = line.split("\\|", 2)[0].trim();
            try {
                switch (kind) {
                    case "group": {
                        String[] f = fields(line, 3);
                        groups.put(f[1], new Group(f[1], f[2]));
                        break;
                    }
                    case "user": {
                        String[] f = fields(line, 9);
                        User user = new User(Integer.parseInt(f[5]), f[8], f[1], f[2], f[7],
                                UserPrivilege.valueOf(f[3]));
                        user.setEnabled(Boolean.parseBoolean(f[6]));
                        users.put(user.getNick(), user);
                        move(user, group(f[4]));
                        break;
                    }
                    case "server": {
                        String[] f = fields(line, 3);
                        ServerEntry entry = new ServerEntry();
                        entry.server = new RequestServer(f[1], f[2]);
                        servers.put(f[1], entry);
                        break;
                    }
                    case "info": {
                        String[] f = fields(line, 3);
                        server(f[1]).information.add(f[2]);
                        break;
                    }
                    case "range": {
                        String[] f = fields(line, 6);
                        server(f[1]).ranges.add(new IPRange(f[2], Boolean.parseBoolean(f[3]),
                                new AddressRange(f[4], f[5])));
                        break;
                    }
                    case "client": {
                        String[] f = fields(line, 10);
                        server(f[1]).clients.add(new Client(f[2], Integer.valueOf(f[3]), f[4], f[5], f[6], f[7],
                                Long.parseLong(f[8]), Boolean.parseBoolean(f[9])));
                        break;
                    }
                    case "problem": {
                        String[] f = fields(line, 6);
                        user(f[2]);
                        ProblemEntry entry = new ProblemEntry();
                        entry.problem = new Problem(f[1], f[5], ExecutionPriority.valueOf(f[3]));
                        entry.owner = f[2];
                        entry.folder = new File(new File(storage, "problems"), safe(f[1]));
                        entry.complete = true;
                        problems.put(f[1], entry);
                        for (String nick : f[4].split(",")) {
                            if (!nick.trim().isEmpty()) {
                                grant(user(nick.trim()), entry.problem);
                            }
                        }
                        break;
                    }
                    case "problemfile": {
                        String[] f = fields(line, 5);
                        ProblemEntry entry = problem(f[1]);
                        File file = new File(new File(entry.folder, safe(f[2])), safe(f[3]));
                        if (f[2].equals("descriptor")) {
                            entry.descriptor = file;
                        }
                        file.getParentFile().mkdirs();
                        Files.write(file.toPath(), (f[4] + "\n").getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                        break;
                    }
                    case "execution": {
                        String[] f = fields(line, 6);
                        ProblemEntry problem = problem(f[2]);
                        user(f[3]);
                        ExecutionEntry entry = new ExecutionEntry();
                        entry.execution = new Execution(Long.parseLong(f[1]), f[3], f[2],
                                problem.problem.getPriority());
                        entry.execution.setState(ExecutionState.valueOf(f[4]));
                        if (!f[5].isEmpty()) {
                            entry.execution.setServerAttends(server(f[5]).server);
                        }
                        entry.received = true;
                        entry.folder = new File(new File(storage, "executions"), f[1]);
                        executions.put(entry.execution.getId(), entry);
                        problem.problem.getExecutions().add(entry.execution);
                        nextExecution = Math.max(nextExecution, entry.execution.getId() + 1);
                        break;
                    }
                    case "solution": {
                        String[] f = fields(line, 5);
                        problem(f[2]);
                        user(f[3]);
                        SolutionEntry entry = new SolutionEntry();
                        entry.solution = new Solution(f[1], f[2], f[3], 0);
                        entry.file = new File(new File(storage, "solutions"), safe(f[1]) + ".zip");
                        solutions.put(f[1], entry);
                        solutionFiles.put(f[1], f[4]);
                        solutionText.put(f[1], new StringBuilder());
                        break;
                    }
                    case "solutionline": {
                        String[] f = fields(line, 3);
                        solution(f[1]);
                        solutionText.get(f[1]).append(f[2]).append('\n');
                        break;
                    }
                    case "update": {
                        String[] f = fields(line, 4);
                        UpdateEntry entry = new UpdateEntry();
                        entry.update = new ClientUpdate(new AddressRange(f[1], f[2]), Long.valueOf(f[3]));
                        updates.add(entry);
                        break;
                    }
                    default:
                        throw new IOException("unknown record " + kind);
                }
            } catch (IOException | RuntimeException | CurrentOperationException e) {
                throw new IOException(source + " line " + number + ": " + e.getMessage(), e);
            }
        }
        // The solutions are written as zip files holding one file each.
        for (Map.Entry<String, String> file : solutionFiles.entrySet()) {
            SolutionEntry entry = solutions.get(file.getKey());
            entry.file.getParentFile().mkdirs();
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(entry.file))) {
                zip.putNextEntry(new ZipEntry(file.getValue()));
                zip.write(solutionText.get(file.getKey()).toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            Solution seeded = entry.solution;
            entry.solution = new Solution(seeded.getName(), seeded.getProblem(), seeded.getUsers(), entry.file.length());
            users.get(seeded.getUsers()).getSolutions().add(entry.solution);
        }
    }

    /**
     * Splits a seed line into its fields, the last one taking the rest of the line.
     * @param line The line
     * @param count Fields of its record, the kind included
     */
    private static String[] fields(String line, int count) throws IOException {
        String[] fields = line.split("\\|", count);
        if (fields.length != count) {
            throw new IOException("expected " + count + " fields separated by '|', found " + fields.length);
        }
        for (int i = 0; i < count; i++) {
            fields[i] = fields[i].trim();
        }
        return fields;
    }
}
