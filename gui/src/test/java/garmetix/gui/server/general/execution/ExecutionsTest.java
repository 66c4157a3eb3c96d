/*
 * Drives the executions tabs: own executions, all executions, status and error windows, pause,
 * resume and stop. The execute helper starts a problem through a server connection and takes the
 * highest execution id it then sees as the new one. The state helper reads the last column of the
 * row that shows that id, and onServer lists every execution on the server as "id state". Each GUI
 * action is checked both in the table and on the server. One test sorts the table by state so rows
 * move while their states change.
 */
package garmetix.gui.server.general.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.junit.Test;

import garmetix.da.execution.Execution;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.ui.SystemConnection;
import garmetix.ui.transfer.FilesUploader;

/**
 * Job 9, executions: own and all, status and errors, pause and resume without a refresh, stop.
 */
public class ExecutionsTest extends GuiTest {

    /** The state shown for an execution; called on the Event Dispatch Thread. */
    private static Object state(JTable table, String id) throws Exception {
        // The row is looked up by id on every call, so the right row is read even after sorting
        // moves it; the state is in the last column.
        return table.getValueAt(row(table, id), table.getColumnCount() - 1);
    }

    private static String execute(SystemConnection system, String problem, File... files) throws Exception {
        // Starting the problem returns an uploader; the loop below must finish before the
        // execution shows up with its files.
        FilesUploader uploader = system.getProblemManager().executeProblem(problem, files);
        while (uploader.transferNext()) {
            // until every file is sent
        }
        // Takes the largest id among the user's own executions as the one just started, so own
        // executions 1, 4 and 7 give "7". With none the result is "0".
        long id = 0;
        for (Execution execution : system.getExecutionManager().getExecutions(false)) {
            id = Math.max(id, execution.getId());
        }
        return Long.toString(id);
    }

    private static List<String> onServer() throws Exception {
        List<String> executions = new ArrayList<String>();
        // getExecutions(true) lists every user's executions, which lets the tests see the state of
        // all of them.
        for (Execution execution : server.login("admin", "admin123").getExecutionManager().getExecutions(true)) {
            executions.add(execution.getId() + " " + execution.getState());
        }
        return executions;
    }

    @Test
    public void ownAndAllExecutionsShowTheirStatusAndErrors() throws Exception {
        File data = File.createTempFile("matrix", ".txt");
        data.deleteOnExit();
        String id = execute(server.login("guest", "guest123"), "matrix", data);
        FrameGeneral frame = login("guest", "guest123");
        JTable mine = open(frame, "framegeneral_execution_select_all_guest", "framegeneral_execution_tabstring_account");
        // The guest's own tab must show execution 1 from the test data and the one just started,
        // in that order.
        assertEquals(Arrays.asList("1", id), edt(() -> keys(mine)));
        select(mine, id);
        clickMenuItem(frame, "framegeneral_execution_view_errors");
        ShowExecutionInformation errors = window(ShowExecutionInformation.class);
        // The matrix problem expects two inputs and got one, and the error window must report
        // exactly this.
        waitFor(() -> ((JTextArea) field(errors, "jTextArea")).getText()
                .contains("The XML descriptor asks for 2 files or groups of files, 1 files were received"));
        // The error window is closed first, so the window lookup that follows finds the status
        // window and not this one.
        edt(() -> {
            errors.dispose();
            return null;
        });
        clickMenuItem(frame, "framegeneral_execution_view_status");
        ShowExecutionInformation status = window(ShowExecutionInformation.class);
        waitFor(() -> ((JTextArea) field(status, "jTextArea")).getText().contains("State: Running"));
        JTable all = open(login("admin", "admin123"), "framegeneral_execution_select_all_admin",
                "framegeneral_execution_tabstring_adminis");
        // The admin tab lists all users' executions, so both test data executions and the guest's
        // new one must be there.
        assertTrue(edt(() -> keys(all)).containsAll(Arrays.asList("1", "2", id)));
        // Column 2 shows the owner of the execution.
        assertEquals("guest", edt(() -> all.getValueAt(row(all, id), 2)));
    }

    @Test
    public void pauseThenResumeTwoWithoutRefreshInATableSortedByState() throws Exception {
        SystemConnection admin = server.login("admin", "admin123");
        String first = execute(admin, "primes");
        String second = execute(admin, "primes");
        String other = execute(admin, "primes");
        FrameGeneral frame = login("admin", "admin123");
        JTable all = open(frame, "framegeneral_execution_select_all_admin", "framegeneral_execution_tabstring_adminis");
        edt(() -> {
            // Sorting column 6 in descending order means a state change moves rows, which checks
            // that pause and resume hit the right executions without a refresh.
            all.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey(6, SortOrder.DESCENDING)));
            return null;
        });
        String paused = language.getString("execution_state_pause");
        String running = language.getString("execution_state_running");
        select(all, first, second);
        clickMenuItem(frame, "framegeneral_execution_pause");
        // The two selected rows must turn paused while the third, unselected one stays running.
        waitFor(() -> paused.equals(state(all, first)) && paused.equals(state(all, second)));
        assertEquals(running, edt(() -> state(all, other)));
        // The server reports the states as Pause and Running, not as the localized text shown in
        // the table.
        assertTrue(onServer().containsAll(Arrays.asList(first + " Pause", second + " Pause", other + " Running")));
        select(all, first, second);
        clickMenuItem(frame, "framegeneral_execution_resume");
        waitFor(() -> running.equals(state(all, first)) && running.equals(state(all, second)));
        assertTrue(onServer().containsAll(Arrays.asList(first + " Running", second + " Running")));
        // Stopping on the server directly leaves the row in the table, so the pause below targets
        // an execution the server no longer knows.
        admin.getExecutionManager().stopExecution(Long.parseLong(first));
        select(all, first);
        clickMenuItem(frame, "framegeneral_execution_pause");
        // The server's refusal is shown in a message, and the row keeps its last shown state,
        // running.
        assertEquals("Unknown execution: " + first, answer(JOptionPane.OK_OPTION));
        assertEquals(running, edt(() -> state(all, first)));
    }

    @Test
    public void stoppingTwoSelectedExecutionsStopsThoseTwo() throws Exception {
        SystemConnection admin = server.login("admin", "admin123");
        String first = execute(admin, "primes");
        String kept = execute(admin, "primes");
        String last = execute(admin, "primes");
        FrameGeneral frame = login("admin", "admin123");
        JTable all = open(frame, "framegeneral_execution_select_all_admin", "framegeneral_execution_tabstring_adminis");
        select(all, first, last);
        clickMenuItem(frame, "framegeneral_execution_stop");
        // The localized question has a "*" where the count goes; two selected rows make it 2.
        assertEquals(language.getString("simpletab_execution_stop_multiple").replace("*", "2"),
                answer(JOptionPane.OK_OPTION));
        // Polls until both stopped rows are gone from the table; the unselected execution must
        // stay.
        waitFor(() -> !keys(all).contains(first) && !keys(all).contains(last));
        assertTrue(edt(() -> keys(all)).contains(kept));
        List<String> states = onServer();
        assertTrue(states.contains(kept + " Running"));
        // Neither stopped execution may be left on the server in any state; the space after the id
        // keeps "1" from matching "12".
        for (String state : states) {
            assertFalse(state.startsWith(first + " ") || state.startsWith(last + " "));
        }
    }
}
