/*
 * Drives the problem views: adding a problem with its class files, XML and users under an upload
 * monitor, cancelling that upload, the manager's list, deleting several problems, changing which
 * users may access one, and executing problems. Problems the tests need are created straight
 * through the server's problem manager, and results are checked both in the frame's tables and by
 * asking the server again. Files are written into a per-test temporary folder so that they can be
 * chosen in the dialogs.
 */
package garmetix.gui.server.general.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import garmetix.da.execution.Execution;
import garmetix.da.execution.ExecutionPriority;
import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.general.user.PanelSelectUsers;
import garmetix.ui.SystemConnection;
import garmetix.ui.transfer.FilesUploader;

/**
 * Job 8, problems: new problem with files and users under an upload monitor, the lists, delete, users' access, execute.
 */
public class ProblemsTest extends GuiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, String text) throws Exception {
        // Writes the text as UTF-8 into the temporary folder and returns the file, so each byte
        // count equals its character count for ASCII text.
        return Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes("UTF-8")).toFile();
    }

    /**
     * Collects every component of the type at any depth, each one before its children, so the
     * order follows the containers' component order.
     */
    private static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    private static AddProblem newProblem(FrameGeneral frame, String key) throws Exception {
        act(frame, "actionAddProblem");
        AddProblem dialog = window(AddProblem.class);
        edt(() -> {
            // Only the key is typed here; callers choose the files and users themselves.
            type(field(dialog, "jTextFieldKeyAccess"), key);
            return null;
        });
        return dialog;
    }

    private static void pick(String nick) throws Exception {
        PanelSelectUsers dialog = window(PanelSelectUsers.class);
        select(dialog, nick);
        // The dialog accepts after a single nick is selected.
        click(dialog, "panel_select_objects_button_accept");
    }

    private void addProblem(String key, String... nicks) throws Exception {
        // Uploads a problem with only the A.class and D.class files, the nulls leaving the other
        // files out, and gives it the listed users.
        FilesUploader uploader = server.login("admin", "admin123").getProblemManager().addProblem(
                new Problem(key, "test", ExecutionPriority.Low), new Vector<String>(Arrays.asList(nicks)),
                file("A.class", "a"), file("D.class", "d"), null, null, null);
        // transferNext returns false once the last file is sent, so the problem is complete before
        // the frame opens.
        while (uploader.transferNext()) {
            // until every file is sent
        }
    }

    private static String users(String problem) throws Exception {
        return server.login("admin", "admin123").getProblemManager().getProblem(problem).getUsers().toString();
    }

    private static List<Long> executions(SystemConnection system, String problem) throws Exception {
        List<Long> ids = new ArrayList<Long>();
        // Collects the ids of the executions of that problem, in the order the manager gives them;
        // the caller compares these lists before and after an action.
        for (Execution execution : system.getExecutionManager().getExecutions(false)) {
            if (execution.getProblem().equals(problem)) {
                ids.add(execution.getId());
            }
        }
        return ids;
    }

    @Test
    public void newProblemUploadsItsFilesAndUsersAndIsListed() throws Exception {
        File xml = file("sort.xml", "<problem><File description=\"Numbers\" name=\"numbers\" extension=\"txt\"/>"
                + "<GroupFile description=\"Lists\" name=\"lists\"/></problem>");
        FrameGeneral frame = login("admin", "admin123");
        AddProblem dialog = newProblem(frame, "sorting");
        chooseFile(field(dialog, "jButtonBrowseAlgo"), file("Sort.class", "algorithm"));
        chooseFile(field(dialog, "jButtonBrowseDM"), file("SortData.class", "data manager"));
        chooseFile(field(dialog, "jButtonBrowseXML"), xml);
        click(field(field(dialog, "jPanelAssing"), "jButtonBrowseUser"));
        pick("guest");
        click(field(dialog, "jButtonUpload"));
        JTabbedPane tabs = tabs(frame);
        // The wait ends once the administrator's problem tab is selected and lists the new key.
        waitFor(() -> language.getString("framegeneral_problem_tabstring_admin").equals(tabs.getTitleAt(
                tabs.getSelectedIndex())) && keys(tabs.getSelectedComponent()).contains("sorting"));
        assertFalse(dialog.isDisplayable());
        // A GroupFile has no extension attribute, so its fourth value is expected to be null.
        assertEquals(Arrays.asList(Arrays.asList("File", "Numbers", "numbers", "txt"),
                Arrays.asList("GroupFile", "Lists", "lists", null)),
                server.login("admin", "admin123").getProblemManager().getInterpretedXMLOfProblem("sorting"));
        // Expects guest, picked in the dialog, followed by admin, the account used to create the
        // problem.
        assertEquals("[guest, admin]", users("sorting"));
    }

    @Test
    public void cancellingTheUploadMonitorDropsTheProblem() throws Exception {
        File big = folder.newFile("Big.class");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 256L << 20 is 268,435,456 bytes, large enough that the upload is still running when
            // Cancel is clicked.
            out.setLength(256L << 20);
        }
        FrameGeneral frame = login("admin", "admin123");
        AddProblem dialog = newProblem(frame, "huge");
        chooseFile(field(dialog, "jButtonBrowseAlgo"), big);
        chooseFile(field(dialog, "jButtonBrowseDM"), file("HugeData.class", "data manager"));
        click(field(dialog, "jButtonUpload"));
        JDialog monitor = waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // The monitor is the only other showing JDialog besides the problem dialog.
                if (window instanceof JDialog && window.isShowing() && window != dialog) {
                    return (JDialog) window;
                }
            }
            return null;
        });
        assertSame(dialog, monitor.getOwner());
        // The monitor's Cancel button is found by the look and feel's option pane cancel text.
        click(button(monitor, UIManager.getString("OptionPane.cancelButtonText")));
        waitFor(() -> !dialog.isDisplayable());
        // Cancelling must close the dialog and leave no problem named huge on the server.
        assertFalse(server.login("admin", "admin123").getProblemManager().getAllProblems().toString()
                .contains("huge"));
    }

    @Test
    public void problemManagerSeesTheProblemsItManages() throws Exception {
        JTable managed = open(login("manager", "manager123"), "framegeneral_problem_select_all_manag",
                "framegeneral_problem_tabstring_manag");
        assertEquals(Arrays.asList("matrix", "primes"), edt(() -> keys(managed)));
        // The manager's view has 5 columns.
        assertEquals(5, managed.getColumnCount());
    }

    @Test
    public void deleteRemovesTheSelectedProblems() throws Exception {
        addProblem("trash1");
        addProblem("keep1");
        addProblem("trash2");
        FrameGeneral frame = login("admin", "admin123");
        JTable table = open(frame, "framegeneral_problem_select_all_admin", "framegeneral_problem_tabstring_admin");
        select(table, "trash1", "trash2");
        clickMenuItem(frame, "framegeneral_menu_delete");
        // The asterisk in the message is replaced by the number of selected problems, here 2.
        assertEquals(language.getString("simpletab_problem_delete_multiple").replace("*", "2"),
                answer(JOptionPane.OK_OPTION));
        waitFor(() -> !keys(table).contains("trash1") && !keys(table).contains("trash2"));
        // The problem that was not selected must remain in the table.
        assertTrue(edt(() -> keys(table)).contains("keep1"));
        String left = server.login("admin", "admin123").getProblemManager().getAllProblems().toString();
        assertTrue(left.contains("keep1") && !left.contains("trash"));
    }

    @Test
    public void manageUsersAccessRemovesAndAddsUsers() throws Exception {
        addProblem("shared", "guest", "manager");
        FrameGeneral frame = login("admin", "admin123");
        JTable table = open(frame, "framegeneral_problem_select_all_admin", "framegeneral_problem_tabstring_admin");
        select(table, "shared");
        act(frame, "actionManageUsersAccess");
        PanelManageUsersAccessToProblem dialog = window(PanelManageUsersAccessToProblem.class);
        Object panel = field(dialog, "jPanelAssing");
        edt(() -> {
            JList<?> assigned = field(panel, "jListUserAssigned");
            // The two users given when the problem was added, guest and manager.
            assertEquals(2, assigned.getModel().getSize());
            // setSelectedValue matches through equals, so this selects guest only if User equality
            // accepts a value built from the nick alone.
            assigned.setSelectedValue(new User(0, null, "guest", null, null, null), false);
            ((AbstractButton) field(panel, "jButtonRemove")).doClick();
            return null;
        });
        click(field(panel, "jButtonBrowseUser"));
        pick("sleeper");
        click(field(dialog, "jButtonOK"));
        waitFor(() -> !dialog.isDisplayable());
        // guest is removed, sleeper added, and admin kept after them.
        assertEquals("[manager, sleeper, admin]", users("shared"));
        // Column 4 must show the new user count, 3.
        assertEquals("3", edt(() -> table.getValueAt(row(table, "shared"), 4).toString()));
    }

    @Test
    public void executeAsksTheFilesTheXmlNamesOrAConfirmation() throws Exception {
        SystemConnection guest = server.login("guest", "guest123");
        List<Long> before = executions(guest, "matrix");
        FrameGeneral frame = login("guest", "guest123");
        JTable table = open(frame, "framegeneral_problem_select_all_guest", "framegeneral_problem_tabstring_guest");
        select(table, "matrix");
        act(frame, "actionExecuteProblem");
        // The first execute is cancelled in its file dialog, and the check below shows it started
        // no execution.
        click(button(window(ExecutionFiles.class), language.getString("panel_executionsfiles_button_cancel")));
        select(table, "matrix");
        act(frame, "actionExecuteProblem");
        ExecutionFiles asked = window(ExecutionFiles.class);
        assertEquals(before, executions(guest, "matrix"));
        AbstractButton ok = button(asked, language.getString("panel_executionsfiles_button_accept"));
        // The file buttons are the ones labelled ..., one for each data file the matrix problem
        // asks for.
        List<AbstractButton> browse = find(asked, AbstractButton.class).stream()
                .filter(button -> "...".equals(button.getText())).collect(Collectors.toList());
        assertEquals(2, browse.size());
        chooseFile(browse.get(0), file("a.txt", "1 2\n3 4\n"));
        // OK stays disabled until every asked file is chosen.
        assertFalse(edt(() -> ok.isEnabled()));
        chooseFile(browse.get(1), file("b.txt", "5 6\n7 8\n"));
        click(ok);
        List<Long> after = waitFor(() -> executions(guest, "matrix").size() > before.size()
                ? executions(guest, "matrix") : null);
        waitFor(() -> guest.getExecutionManager().getExecutionStatus(after.get(after.size() - 1))
                .contains("Data files received: 2 (16 bytes)"));
        int primes = executions(guest, "primes").size();
        select(table, "primes");
        act(frame, "actionExecuteProblem");
        // primes asks for no files here, only a confirmation, and OK must start exactly one more
        // execution.
        assertEquals(language.getString("simpletab_problem_execute"), answer(JOptionPane.OK_OPTION));
        waitFor(() -> executions(guest, "primes").size() == primes + 1);
    }
}
