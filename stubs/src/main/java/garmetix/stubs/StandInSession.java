/*
 * Part of the stand-in for the T-Arenal root server: it is not the real server.
 */
package garmetix.stubs;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.stubs.State.ExecutionEntry;
import garmetix.stubs.State.ProblemEntry;
import garmetix.stubs.State.ServerEntry;
import garmetix.stubs.State.SolutionEntry;
import garmetix.stubs.State.UpdateEntry;
import garmetix.ui.ClientManager;
import garmetix.ui.ExecutionManager;
import garmetix.ui.GroupManager;
import garmetix.ui.IPRangeManager;
import garmetix.ui.ProblemManager;
import garmetix.ui.RootServerManager;
import garmetix.ui.Session;
import garmetix.ui.SolutionManager;
import garmetix.ui.UserManager;
import garmetix.ui.transfer.FilesDownloader;
import garmetix.ui.transfer.FilesUploader;

/**
 * Session of a logged user in the stand-in: it is every manager of the session at once, and checks
 * on each call the privilege of its user as it is at that moment.
 * Every refusal is a {@link CurrentOperationException} (a {@link SystemException}) with a message
 * for the user; a session whose user was removed or disabled gets {@link InvalidSessionException}.
 * Administrators may do everything; problem managers handle the problems they uploaded; every user
 * uses the problems given to it, and sees its own executions and solutions.
 */
class StandInSession implements Session, UserManager, GroupManager, ProblemManager, ExecutionManager,
        SolutionManager, ClientManager, IPRangeManager, RootServerManager {

    private final State state;
    private final String nick;

    /**
     * Constructor.
     * @param state State of the stand-in
     * @param nick Nick of the logged user
     */
    StandInSession(State state, String nick) {
        this.state = state;
        this.nick = nick;
    }

    // ---------------------------------------------------------------- checks

    /**
     * @return The user of the session. Called holding the lock of the state.
     */
    private User caller() throws InvalidSessionException {
        User user = state.users.get(nick);
        if (user == null || !user.isEnabled()) {
            throw new InvalidSessionException("The session of " + nick + " is no longer valid: log in again");
        }
        return user;
    }

    private static boolean isAdmin(User user) {
        return user.getPrivilege() == UserPrivilege.Administrator;
    }

    /**
     * @param what What the user wants to do, for the message
     * @return The user of the session, an administrator.
     */
    private User admin(String what) throws SystemException {
        User user = caller();
        if (!isAdmin(user)) {
            throw new CurrentOperationException("Only an administrator may " + what);
        }
        return user;
    }

    private static void refuse(String message) throws CurrentOperationException {
        throw new CurrentOperationException(message);
    }

    /** The user may change the problem: an administrator or its owner. */
    private static boolean mayManage(User user, ProblemEntry entry) {
        return isAdmin(user) || entry.owner.equals(user.getNick());
    }

    /** The user may use the problem: it may change it or it was given to it. */
    private static boolean mayUse(User user, ProblemEntry entry) {
        return mayManage(user, entry) || user.getProblems().contains(entry.problem);
    }

    /** The user may handle the execution: an administrator or the user that runs it. */
    private ExecutionEntry ownExecution(long id) throws SystemException {
        User user = caller();
        ExecutionEntry entry = state.execution(id);
        if (!isAdmin(user) && !entry.execution.getUser().equals(user.getNick())) {
            refuse("The execution " + id + " is not yours");
        }
        return entry;
    }

    /** The user may handle the solution: an administrator or its user. */
    private SolutionEntry ownSolution(String name) throws SystemException {
        User user = caller();
        SolutionEntry entry = state.solution(name);
        if (!isAdmin(user) && !entry.solution.getUsers().equals(user.getNick())) {
            refuse("The solution " + name + " is not yours");
        }
        return entry;
    }

    /**
     * Checks users sent to be created.
     * @param sent The users
     * @return Their nicks.
     */
    private Set<String> checkNewUsers(Vector<User> sent) throws SystemException {
        Set<String> nicks = new HashSet<String>();
        for (User user : sent) {
            String nick = user.getNick();
            if (nick == null || !nick.matches("[A-Za-z0-9]{3,}")) {
                refuse("A nick has at least 3 letters or digits: " + nick);
            }
            if (state.users.containsKey(nick) || !nicks.add(nick)) {
                refuse("The user " + nick + " exists");
            }
            if (user.getPassword() == null || user.getPassword().length() < 4) {
                refuse("The password of " + nick + " must have at least 4 characters");
            }
            if (user.getPrivilege() == null) {
                refuse("The user " + nick + " has no privilege");
            }
            if (user.getQuota() < 0) {
                refuse("The quota of " + nick + " can not be negative");
            }
            for (Problem problem : user.getProblems()) {
                state.problem(problem.getKeyAccess());
            }
        }
        return nicks;
    }

    /**
     * Checks existing users to move into a group.
     * @return The users.
     */
    private List<User> existingUsers(Vector<String> nicks) throws SystemException {
        List<User> users = new ArrayList<User>();
        if (nicks != null) {
            for (String nick : nicks) {
                users.add(state.user(nick));
            }
        }
        return users;
    }

    // ---------------------------------------------------------------- Session

    @Override
    public UserPrivilege getUserPrivilege() {
        synchronized (state) {
            User user = state.users.get(nick);
            return user == null ? null : user.getPrivilege();
        }
    }

    @Override
    public UserManager getUserManager() {
        return this;
    }

    @Override
    public GroupManager getGroupManager() {
        return this;
    }

    @Override
    public ProblemManager getProblemManager() {
        return this;
    }

    @Override
    public ExecutionManager getExecutionManager() {
        return this;
    }

    @Override
    public SolutionManager getSolutionManager() {
        return this;
    }

    @Override
    public ClientManager getClientManager() {
        return this;
    }

    @Override
    public IPRangeManager getIPRangeManager() {
        return this;
    }

    @Override
    public RootServerManager getRootServerManager() {
        return this;
    }

    // ---------------------------------------------------------------- UserManager

    @Override
    public Vector<User> getAllUsers() throws SystemException {
        synchronized (state) {
            if (caller().getPrivilege() == UserPrivilege.Guest) {
                refuse("A guest may not list the users");
            }
            return State.copy(new Vector<User>(state.users.values()));
        }
    }

    @Override
    public User getUser(String nick) throws InvalidSessionException {
        synchronized (state) {
            if (!nick.equals(this.nick) && !isAdmin(caller())) {
                throw new InvalidSessionException("Only an administrator may see other users");
            }
            return State.copy(state.users.get(nick));
        }
    }

    @Override
    public void addUser(String groupName, User user) throws SystemException {
        synchronized (state) {
            admin("add users");
            Group group = state.group(groupName);
            Vector<User> sent = new Vector<User>();
            sent.add(user);
            checkNewUsers(sent);
            state.createUser(user, group);
        }
    }

    @Override
    public void removeUsers(Vector<String> nicks) throws SystemException {
        synchronized (state) {
            admin("remove users");
            if (nicks.contains(nick)) {
                refuse("You can not remove your own user");
            }
            for (User user : existingUsers(nicks)) {
                state.removeUser(user);
            }
        }
    }

    @Override
    public void setEnabledUser(String nick, boolean enabled) throws SystemException {
        synchronized (state) {
            admin("enable or disable users");
            User user = state.user(nick);
            if (!enabled && nick.equals(this.nick)) {
                refuse("You can not disable your own user");
            }
            user.setEnabled(enabled);
        }
    }

    @Override
    public void setPassword(String nick, String oldPassword, String newPassword) throws SystemException {
        synchronized (state) {
            User caller = caller();
            User user = state.user(nick);
            if (nick.equals(this.nick)) {
                if (!user.getPassword().equals(oldPassword)) {
                    refuse("The old password is wrong");
                }
            } else if (!isAdmin(caller)) {
                refuse("Only an administrator may change the password of another user");
            }
            if (newPassword == null || newPassword.length() < 4) {
                refuse("The password must have at least 4 characters");
            }
            user.setPassword(newPassword);
        }
    }

    @Override
    public void updateUser(String nick, String groupName, int quota, String name, String email,
            UserPrivilege privilege, boolean enabled) throws SystemException {
        synchronized (state) {
            admin("change users");
            User user = state.user(nick);
            Group group = state.group(groupName);
            if (privilege == null) {
                refuse("The user " + nick + " needs a privilege");
            }
            if (quota < 0) {
                refuse("The quota can not be negative");
            }
            if (nick.equals(this.nick) && (!enabled || privilege != UserPrivilege.Administrator)) {
                refuse("You can not disable your own user nor take its privilege of administrator");
            }
            State.move(user, group);
            user.setQuota(quota);
            user.setName(name);
            user.setEmail(email);
            user.setPrivilege(privilege);
            user.setEnabled(enabled);
        }
    }

    // ---------------------------------------------------------------- GroupManager

    @Override
    public Vector<Group> getAllGroups() throws SystemException {
        synchronized (state) {
            admin("list the groups");
            return State.copy(new Vector<Group>(state.groups.values()));
        }
    }

    @Override
    public Group getGroup(String name) throws InvalidSessionException {
        synchronized (state) {
            if (!isAdmin(caller())) {
                throw new InvalidSessionException("Only an administrator may see groups");
            }
            return State.copy(state.groups.get(name));
        }
    }

    @Override
    public void addGroup(Group group) throws SystemException {
        addGroup(group, null);
    }

    @Override
    public void addGroup(Group group, Vector<String> nicks) throws SystemException {
        synchronized (state) {
            admin("add groups");
            String name = group.getName();
            if (name == null || name.trim().isEmpty()) {
                refuse("A group needs a name");
            }
            if (state.groups.containsKey(name)) {
                refuse("The group " + name + " exists");
            }
            checkNewUsers(group.getUsers());
            List<User> moved = existingUsers(nicks);
            Group created = new Group(name, group.getDescription());
            state.groups.put(name, created);
            for (User user : group.getUsers()) {
                state.createUser(user, created);
            }
            for (User user : moved) {
                State.move(user, created);
            }
        }
    }

    /**
     * Removes the groups with their members: a user can not be without a group (as
     * {@link #updateGroup} removes from the system the members taken out of a group).
     * The group of the caller can not be removed.
     */
    @Override
    public void removeGroups(Vector<String> names) throws SystemException {
        synchronized (state) {
            User caller = admin("remove groups");
            for (String name : names) {
                if (state.group(name).equals(caller.getGroup())) {
                    refuse("You can not remove your own group " + name);
                }
            }
            for (String name : names) {
                Group group = state.groups.remove(name);
                for (User user : new Vector<User>(group.getUsers())) {
                    state.removeUser(user);
                }
            }
        }
    }

    @Override
    public void updateGroup(String name, String description, Vector<String> deletedUsers, Vector<User> newUsers,
            Vector<String> usersChangeToGroup) throws SystemException {
        synchronized (state) {
            admin("change groups");
            Group group = state.group(name);
            List<User> deleted = existingUsers(deletedUsers);
            for (User user : deleted) {
                if (!group.equals(user.getGroup())) {
                    refuse("The user " + user.getNick() + " is not a member of " + name);
                }
                if (user.getNick().equals(nick)) {
                    refuse("You can not remove your own user");
                }
            }
            Vector<User> created = newUsers == null ? new Vector<User>() : newUsers;
            checkNewUsers(created);
            List<User> moved = existingUsers(usersChangeToGroup);
            group.setDescription(description);
            for (User user : deleted) {
                state.removeUser(user);
            }
            for (User user : created) {
                state.createUser(user, group);
            }
            for (User user : moved) {
                State.move(user, group);
            }
        }
    }

    // ---------------------------------------------------------------- ProblemManager

    @Override
    public Vector<Problem> getAllProblems() throws InvalidSessionException {
        synchronized (state) {
            User user = caller();
            Vector<Problem> problems = new Vector<Problem>();
            for (ProblemEntry entry : state.problems.values()) {
                if (isAdmin(user) || user.getProblems().contains(entry.problem)) {
                    problems.add(entry.problem);
                }
            }
            return state.handOut(problems);
        }
    }

    @Override
    public Vector<Problem> getProblemsManagement() throws SystemException {
        synchronized (state) {
            User user = caller();
            Vector<Problem> problems = new Vector<Problem>();
            for (ProblemEntry entry : state.problems.values()) {
                if (entry.owner.equals(user.getNick())) {
                    problems.add(entry.problem);
                }
            }
            return state.handOut(problems);
        }
    }

    @Override
    public Problem getProblem(String keyAccess) throws SystemException {
        synchronized (state) {
            ProblemEntry entry = state.problem(keyAccess);
            if (!mayUse(caller(), entry)) {
                refuse("You may not use the problem " + keyAccess);
            }
            return state.handOut(new Vector<Problem>(List.of(entry.problem))).get(0);
        }
    }

    @Override
    public FilesUploader addProblem(Problem problem, Vector<String> nicks, File algorithm, File dataManager, File xml,
            File[] classAndJarFiles, File[] filesExecution) throws SystemException {
        final ProblemEntry entry = new ProblemEntry();
        List<File> local = new ArrayList<File>();
        List<File> targets = new ArrayList<File>();
        synchronized (state) {
            User user = caller();
            if (user.getPrivilege() == UserPrivilege.Guest) {
                refuse("A guest may not add problems");
            }
            String key = problem.getKeyAccess();
            if (key == null || !key.matches("[A-Za-z0-9]{3,50}")) {
                refuse("The key of a problem has 3 to 50 letters or digits: " + key);
            }
            if (state.problems.containsKey(key)) {
                refuse("The problem " + key + " exists");
            }
            if (algorithm == null || dataManager == null) {
                refuse("The problem needs its algorithm and its data manager");
            }
            List<User> users = existingUsers(nicks);
            ExecutionPriority priority = problem.getPriority() == null ? ExecutionPriority.Medium
                    : problem.getPriority();
            entry.problem = new Problem(key, problem.getDescription(), priority);
            entry.owner = user.getNick();
            entry.folder = new File(new File(state.storage, "problems"), State.safe(key));
            State.deleteTree(entry.folder);
            addFile(local, targets, algorithm, entry.folder, "algorithm");
            addFile(local, targets, dataManager, entry.folder, "datamanager");
            if (xml != null) {
                entry.descriptor = addFile(local, targets, xml, entry.folder, "descriptor");
            }
            addFiles(local, targets, classAndJarFiles, entry.folder, "classes");
            addFiles(local, targets, filesExecution, entry.folder, "files");
            state.problems.put(key, entry);
            for (User access : users) {
                State.grant(access, entry.problem);
            }
        }
        return upload(local, targets, new StoredFileReceiver.Listener() {

            @Override
            public void finished(int files, long bytes) {
                synchronized (state) {
                    entry.complete = true;
                }
            }

            @Override
            public void cancelled() {
                synchronized (state) {
                    if (state.problems.get(entry.problem.getKeyAccess()) == entry) {
                        state.removeProblem(entry);
                    }
                }
            }
        });
    }

    private static File addFile(List<File> local, List<File> targets, File file, File folder, String role) {
        File target = new File(new File(folder, role), State.safe(file.getName()));
        local.add(file);
        targets.add(target);
        return target;
    }

    private static void addFiles(List<File> local, List<File> targets, File[] files, File folder, String role) {
        if (files != null) {
            for (File file : files) {
                addFile(local, targets, file, folder, role);
            }
        }
    }

    /**
     * Exports a receiver for the files and wraps it in the uploader handed to the client.
     */
    private static FilesUploader upload(List<File> local, List<File> targets, StoredFileReceiver.Listener listener)
            throws CurrentOperationException {
        StoredFileReceiver receiver = new StoredFileReceiver(targets.toArray(new File[0]), listener);
        try {
            UnicastRemoteObject.exportObject(receiver, 0);
        } catch (RemoteException e) {
            listener.cancelled();
            throw new CurrentOperationException("The transfer can not be opened: " + e.getMessage());
        }
        return new FilesUploader(local.toArray(new File[0]), receiver);
    }

    @Override
    public void removeProblems(Vector<String> keys) throws SystemException {
        synchronized (state) {
            User user = caller();
            List<ProblemEntry> entries = new ArrayList<ProblemEntry>();
            for (String key : keys) {
                ProblemEntry entry = state.problem(key);
                if (!mayManage(user, entry)) {
                    refuse("Only an administrator or its owner may remove the problem " + key);
                }
                entries.add(entry);
            }
            for (ProblemEntry entry : entries) {
                state.removeProblem(entry);
            }
        }
    }

    @Override
    public void addProblemToUsers(String keyAccess, Vector<String> nicks) throws SystemException {
        changeUsersOfProblem(keyAccess, nicks, true);
    }

    @Override
    public void removeProblemToUsers(String keyAccess, Vector<String> nicks) throws SystemException {
        changeUsersOfProblem(keyAccess, nicks, false);
    }

    private void changeUsersOfProblem(String keyAccess, Vector<String> nicks, boolean grant) throws SystemException {
        synchronized (state) {
            ProblemEntry entry = state.problem(keyAccess);
            if (!mayManage(caller(), entry)) {
                refuse("Only an administrator or its owner may manage the access to the problem " + keyAccess);
            }
            for (User user : existingUsers(nicks)) {
                if (grant) {
                    State.grant(user, entry.problem);
                } else {
                    State.revoke(user, entry.problem);
                }
            }
        }
    }

    @Override
    public void addProblemsToUser(String nick, Vector<String> keys) throws SystemException {
        changeProblemsOfUser(nick, keys, true);
    }

    @Override
    public void removeProblemsToUser(String nick, Vector<String> keys) throws SystemException {
        changeProblemsOfUser(nick, keys, false);
    }

    private void changeProblemsOfUser(String nick, Vector<String> keys, boolean grant) throws SystemException {
        synchronized (state) {
            User caller = caller();
            User user = state.user(nick);
            List<ProblemEntry> entries = new ArrayList<ProblemEntry>();
            for (String key : keys) {
                ProblemEntry entry = state.problem(key);
                if (!mayManage(caller, entry)) {
                    refuse("Only an administrator or its owner may manage the access to the problem " + key);
                }
                entries.add(entry);
            }
            for (ProblemEntry entry : entries) {
                if (grant) {
                    State.grant(user, entry.problem);
                } else {
                    State.revoke(user, entry.problem);
                }
            }
        }
    }

    /**
     * Reads the XML descriptor of the problem: every element named {@code File} (one file) or
     * {@code GroupFile} (one or more files), wherever it is, with the attributes {@code description},
     * {@code name} and {@code extension} (the last without its dot, may be absent), gives the
     * group {element, description (its name when absent), name, extension or null}.
     */
    @Override
    public Vector<Vector<String>> getInterpretedXMLOfProblem(String keyAccess)
            throws InvalidSessionException, CurrentOperationException {
        File descriptor;
        synchronized (state) {
            ProblemEntry entry = state.problem(keyAccess);
            if (!mayUse(caller(), entry)) {
                refuse("You may not use the problem " + keyAccess);
            }
            if (!entry.complete) {
                refuse("The files of the problem " + keyAccess + " are still being uploaded");
            }
            descriptor = entry.descriptor;
        }
        return descriptor == null ? null : readDescriptor(descriptor, keyAccess);
    }

    private static Vector<Vector<String>> readDescriptor(File descriptor, String keyAccess)
            throws CurrentOperationException {
        Vector<Vector<String>> files = new Vector<Vector<String>>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList elements = factory.newDocumentBuilder().parse(descriptor).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                String kind = element.getTagName();
                if (kind.equalsIgnoreCase("File") || kind.equalsIgnoreCase("GroupFile")) {
                    String name = element.getAttribute("name");
                    String description = element.getAttribute("description");
                    String extension = element.getAttribute("extension").replaceFirst("^\\.", "");
                    Vector<String> file = new Vector<String>();
                    file.add(kind.equalsIgnoreCase("File") ? "File" : "GroupFile");
                    file.add(description.isEmpty() ? name : description);
                    file.add(name);
                    file.add(extension.isEmpty() ? null : extension);
                    files.add(file);
                }
            }
        } catch (Exception e) {
            throw new CurrentOperationException("The XML descriptor of the problem " + keyAccess
                    + " can not be read: " + e.getMessage());
        }
        return files.isEmpty() ? null : files;
    }

    @Override
    public FilesUploader executeProblem(String keyAccess, File[] dataFiles)
            throws InvalidSessionException, CurrentOperationException {
        final ExecutionEntry entry = new ExecutionEntry();
        final int expected;
        List<File> local = new ArrayList<File>();
        List<File> targets = new ArrayList<File>();
        synchronized (state) {
            User user = caller();
            ProblemEntry problem = state.problem(keyAccess);
            if (!mayUse(user, problem)) {
                refuse("You may not use the problem " + keyAccess);
            }
            if (!problem.complete) {
                refuse("The files of the problem " + keyAccess + " are still being uploaded");
            }
            int running = 0;
            for (ExecutionEntry other : state.executions.values()) {
                if (other.execution.getUser().equals(user.getNick())) {
                    running++;
                }
            }
            if (running >= user.getQuota()) {
                refuse("Your quota of " + user.getQuota() + " executions at once is reached");
            }
            Vector<Vector<String>> asked = problem.descriptor == null ? null
                    : readDescriptor(problem.descriptor, keyAccess);
            expected = asked == null ? 0 : asked.size();
            entry.execution = new Execution(state.nextExecution++, user.getNick(), keyAccess,
                    problem.problem.getPriority());
            entry.folder = new File(new File(state.storage, "executions"), Long.toString(entry.execution.getId()));
            addFiles(local, targets, dataFiles, entry.folder, "data");
            ServerEntry server = null;
            for (ServerEntry candidate : state.servers.values()) {
                if (server == null || !State.hasAllowedClient(server) && State.hasAllowedClient(candidate)) {
                    server = candidate;
                }
            }
            if (server == null) {
                entry.execution.setState(ExecutionState.Waiting);
                entry.errors.add("No request server can attend the execution: it waits");
            } else {
                entry.execution.setServerAttends(server.server);
                entry.execution.setState(ExecutionState.Queued);
            }
            state.executions.put(entry.execution.getId(), entry);
            problem.problem.getExecutions().add(entry.execution);
        }
        return upload(local, targets, new StoredFileReceiver.Listener() {

            @Override
            public void finished(int files, long bytes) {
                synchronized (state) {
                    entry.received = true;
                    entry.files = files;
                    entry.bytes = bytes;
                    if (files < expected) {
                        entry.errors.add("The XML descriptor asks for " + expected + " files or groups of files, "
                                + files + " files were received");
                    }
                    RequestServer server = entry.execution.getServerAttends();
                    if (entry.execution.getState() == ExecutionState.Queued && server != null
                            && State.hasAllowedClient(state.servers.get(server.getIP()))) {
                        State.setState(entry, ExecutionState.Running);
                    }
                }
            }

            @Override
            public void cancelled() {
                synchronized (state) {
                    if (state.executions.get(entry.execution.getId()) == entry) {
                        state.removeExecution(entry);
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- ExecutionManager

    @Override
    public Vector<Execution> getExecutions(boolean all) throws SystemException {
        synchronized (state) {
            User user = caller();
            if (all && !isAdmin(user)) {
                refuse("Only an administrator may list every execution");
            }
            Vector<Execution> executions = new Vector<Execution>();
            for (ExecutionEntry entry : state.executions.values()) {
                if (all || entry.execution.getUser().equals(user.getNick())) {
                    executions.add(entry.execution);
                }
            }
            return State.copy(executions);
        }
    }

    @Override
    public Vector<String> getExecutionStatus(long id) throws SystemException {
        synchronized (state) {
            ExecutionEntry entry = ownExecution(id);
            Execution execution = entry.execution;
            RequestServer server = execution.getServerAttends();
            Vector<String> lines = new Vector<String>();
            lines.add("Execution: " + execution.getId());
            lines.add("Problem: " + execution.getProblem());
            lines.add("User: " + execution.getUser());
            lines.add("Priority: " + execution.getPriority());
            lines.add("State: " + execution.getState());
            lines.add("Request server: " + (server == null ? "none" : server.getIP() + " (" + server.getName() + ")"));
            lines.add("Created: " + new Date(execution.getCreatedTime()));
            lines.add("In this state since: " + new Date(entry.changed));
            lines.add(entry.received ? "Data files received: " + entry.files + " (" + entry.bytes + " bytes)"
                    : "Data files: being uploaded");
            return lines;
        }
    }

    @Override
    public Vector<String> getExecutionErrors(long id) throws SystemException {
        synchronized (state) {
            return new Vector<String>(ownExecution(id).errors);
        }
    }

    @Override
    public void pauseExecution(Long id) throws SystemException {
        synchronized (state) {
            ExecutionEntry entry = ownExecution(id);
            ExecutionState current = entry.execution.getState();
            if (current != ExecutionState.Running && current != ExecutionState.Queued
                    && current != ExecutionState.Waiting) {
                refuse("The execution " + id + " can not be paused: it is " + current);
            }
            State.setState(entry, ExecutionState.Pause);
        }
    }

    @Override
    public void resumeExecution(Long id) throws SystemException {
        synchronized (state) {
            ExecutionEntry entry = ownExecution(id);
            if (entry.execution.getState() != ExecutionState.Pause) {
                refuse("The execution " + id + " is not paused");
            }
            State.setState(entry, ExecutionState.Running);
        }
    }

    @Override
    public void stopExecution(long id) throws SystemException {
        synchronized (state) {
            state.removeExecution(ownExecution(id));
        }
    }

    // ---------------------------------------------------------------- SolutionManager

    @Override
    public Vector<Solution> getAllSolutions() throws SystemException {
        synchronized (state) {
            User user = caller();
            Vector<Solution> solutions = new Vector<Solution>();
            for (SolutionEntry entry : state.solutions.values()) {
                if (isAdmin(user) || entry.solution.getUsers().equals(user.getNick())) {
                    solutions.add(entry.solution);
                }
            }
            return State.copy(solutions);
        }
    }

    @Override
    public void removeSolutions(Vector<String> names) throws SystemException {
        synchronized (state) {
            List<SolutionEntry> entries = new ArrayList<SolutionEntry>();
            for (String name : names) {
                entries.add(ownSolution(name));
            }
            for (SolutionEntry entry : entries) {
                state.removeSolution(entry);
            }
        }
    }

    @Override
    public FilesDownloader downloadSolution(String name, File outputFile) throws SystemException {
        File file;
        synchronized (state) {
            file = ownSolution(name).file;
        }
        StoredFileSender sender = new StoredFileSender(file);
        try {
            UnicastRemoteObject.exportObject(sender, 0);
        } catch (RemoteException e) {
            throw new CurrentOperationException("The transfer can not be opened: " + e.getMessage());
        }
        return new FilesDownloader(sender, outputFile);
    }

    // ---------------------------------------------------------------- ClientManager

    @Override
    public Vector<Client> getAllClients(String serverIP) throws SystemException {
        synchronized (state) {
            admin("manage the clients");
            return State.copy(state.server(serverIP).clients);
        }
    }

    @Override
    public void setAllowClient(String serverIP, String clientIP, boolean allow) throws SystemException {
        synchronized (state) {
            admin("manage the clients");
            for (Client client : state.server(serverIP).clients) {
                if (client.getIP().equals(clientIP)) {
                    client.setAllow(allow);
                    return;
                }
            }
            refuse("Unknown client " + clientIP + " of the request server " + serverIP);
        }
    }

    @Override
    public void removeClients(String serverIP, Vector<String> clientIPs) throws SystemException {
        synchronized (state) {
            admin("manage the clients");
            ServerEntry server = state.server(serverIP);
            List<Client> removed = new ArrayList<Client>();
            for (String ip : clientIPs) {
                Client found = null;
                for (Client client : server.clients) {
                    if (client.getIP().equals(ip)) {
                        found = client;
                    }
                }
                if (found == null) {
                    refuse("Unknown client " + ip + " of the request server " + serverIP);
                }
                removed.add(found);
            }
            server.clients.removeAll(removed);
        }
    }

    // ---------------------------------------------------------------- IPRangeManager

    @Override
    public Vector<IPRange> getAllIPRanges(String serverIP) throws SystemException {
        synchronized (state) {
            admin("manage the IP ranges");
            ServerEntry server = state.server(serverIP);
            Vector<IPRange> ranges = new Vector<IPRange>();
            for (IPRange range : server.ranges) {
                IPRange listed = new IPRange(range.getName(), range.isAllow(), range.getAddressRange());
                listed.getClients().addAll(State.clientsIn(server, range.getAddressRange()));
                ranges.add(listed);
            }
            return State.copy(ranges);
        }
    }

    @Override
    public void addIPRange(String serverIP, IPRange range) throws SystemException {
        synchronized (state) {
            admin("manage the IP ranges");
            ServerEntry server = state.server(serverIP);
            String name = range.getName();
            AddressRange addresses = range.getAddressRange();
            if (name == null || name.trim().isEmpty()) {
                refuse("An IP range needs a name");
            }
            checkRange(addresses);
            for (IPRange other : server.ranges) {
                if (other.getName().equals(name)) {
                    refuse("The IP range " + name + " exists in the request server " + serverIP);
                }
                AddressRange taken = other.getAddressRange();
                if (taken.contains(addresses.getInitialAddress()) || taken.contains(addresses.getFinalAddress())
                        || addresses.contains(taken.getInitialAddress())) {
                    refuse("The addresses overlap those of the IP range " + other.getName());
                }
            }
            server.ranges.add(new IPRange(name, range.isAllow(), addresses));
        }
    }

    /**
     * Checks that a range has two IPv4 addresses, the first not after the last.
     */
    private static void checkRange(AddressRange addresses) throws CurrentOperationException {
        if (addresses == null || !State.isAddress(addresses.getInitialAddress())
                || !State.isAddress(addresses.getFinalAddress())) {
            refuse("The addresses of the range are not valid IPv4 addresses: " + addresses);
        }
        if (!addresses.contains(addresses.getInitialAddress())) {
            refuse("The first address of the range comes after the last: " + addresses);
        }
    }

    @Override
    public void removeIPRanges(String serverIP, Vector<String> names) throws SystemException {
        synchronized (state) {
            admin("manage the IP ranges");
            ServerEntry server = state.server(serverIP);
            List<IPRange> removed = new ArrayList<IPRange>();
            for (String name : names) {
                removed.add(range(server, name));
            }
            server.ranges.removeAll(removed);
        }
    }

    @Override
    public void setAllowIPRange(String serverIP, String name, boolean allow) throws SystemException {
        synchronized (state) {
            admin("manage the IP ranges");
            ServerEntry server = state.server(serverIP);
            IPRange range = range(server, name);
            range.setAllow(allow);
            for (Client client : State.clientsIn(server, range.getAddressRange())) {
                client.setAllow(allow);
            }
        }
    }

    private static IPRange range(ServerEntry server, String name) throws CurrentOperationException {
        for (IPRange range : server.ranges) {
            if (range.getName().equals(name)) {
                return range;
            }
        }
        throw new CurrentOperationException("Unknown IP range " + name + " of the request server "
                + server.server.getIP());
    }

    // ---------------------------------------------------------------- RootServerManager

    @Override
    public Vector<ClientUpdate> getClientsUpdates() throws SystemException {
        synchronized (state) {
            admin("manage the client updates");
            Vector<ClientUpdate> updates = new Vector<ClientUpdate>();
            for (UpdateEntry entry : state.updates) {
                updates.add(entry.update);
            }
            return State.copy(updates);
        }
    }

    @Override
    public FilesUploader addClientUpdate(ClientUpdate update, File file) throws SystemException {
        final UpdateEntry entry = new UpdateEntry();
        List<File> local = new ArrayList<File>();
        List<File> targets = new ArrayList<File>();
        synchronized (state) {
            admin("manage the client updates");
            AddressRange range = update.getAddressRange();
            checkRange(range);
            if (update.getClientVersion() == null) {
                refuse("The update needs the version of the client program");
            }
            if (file == null) {
                refuse("The update needs its file");
            }
            for (UpdateEntry other : state.updates) {
                if (other.update.getAddressRange().equals(range)) {
                    refuse("There is already an update for the addresses " + range);
                }
            }
            entry.update = new ClientUpdate(range, update.getClientVersion());
            File folder = new File(new File(state.storage, "updates"),
                    range.getInitialAddress() + "-" + range.getFinalAddress());
            State.deleteTree(folder);
            entry.file = addFile(local, targets, file, folder, "file");
            state.updates.add(entry);
        }
        return upload(local, targets, new StoredFileReceiver.Listener() {

            @Override
            public void finished(int files, long bytes) {
            }

            @Override
            public void cancelled() {
                synchronized (state) {
                    state.updates.remove(entry);
                }
            }
        });
    }

    @Override
    public void removeClientUpdate(AddressRange range) throws SystemException {
        synchronized (state) {
            admin("manage the client updates");
            for (UpdateEntry entry : state.updates) {
                if (entry.update.getAddressRange().equals(range)) {
                    state.updates.remove(entry);
                    if (entry.file != null) {
                        State.deleteTree(entry.file.getParentFile().getParentFile());
                    }
                    return;
                }
            }
            refuse("There is no update for the addresses " + range);
        }
    }

    @Override
    public Vector<RequestServer> getRequestServers() throws SystemException {
        synchronized (state) {
            admin("manage the request servers");
            Vector<RequestServer> servers = new Vector<RequestServer>();
            for (ServerEntry entry : state.servers.values()) {
                servers.add(entry.server);
            }
            return State.copy(servers);
        }
    }

    @Override
    public Vector<String> getRequestServerInformation(String ip) throws SystemException {
        synchronized (state) {
            admin("manage the request servers");
            ServerEntry server = state.server(ip);
            int allowed = 0;
            for (Client client : server.clients) {
                allowed += client.isAllow() ? 1 : 0;
            }
            int attended = 0;
            for (ExecutionEntry entry : state.executions.values()) {
                RequestServer attends = entry.execution.getServerAttends();
                attended += attends != null && attends.getIP().equals(ip) ? 1 : 0;
            }
            Vector<String> lines = new Vector<String>();
            lines.add("Name: " + server.server.getName());
            lines.add("Address: " + ip);
            lines.addAll(server.information);
            lines.add("IP ranges: " + server.ranges.size());
            lines.add("Clients: " + server.clients.size() + " (" + allowed + " allowed)");
            lines.add("Executions attended: " + attended);
            return lines;
        }
    }

    @Override
    public Vector<String> getRootServerInformation() throws SystemException {
        synchronized (state) {
            admin("see the root server information");
            int clients = 0;
            for (ServerEntry server : state.servers.values()) {
                clients += server.clients.size();
            }
            Vector<String> lines = new Vector<String>();
            lines.add("T-Arenal root server stand-in (not the real server)");
            lines.add("Version: " + StandInServer.VERSION);
            lines.add("Address: 127.0.0.1:" + state.port);
            lines.add("Started: " + new Date(state.startTime));
            lines.add("Users: " + state.users.size());
            lines.add("Groups: " + state.groups.size());
            lines.add("Problems: " + state.problems.size());
            lines.add("Executions: " + state.executions.size());
            lines.add("Solutions: " + state.solutions.size());
            lines.add("Request servers: " + state.servers.size());
            lines.add("Clients: " + clients);
            lines.add("Client updates: " + state.updates.size());
            lines.add("Storage: " + state.storage.getAbsolutePath());
            return lines;
        }
    }
}
