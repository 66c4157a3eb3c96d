/*
 * Covers the solution tabs: a guest's own solutions and the administrator's list of all of them,
 * downloading the selected solution through the file chooser into a .zip, refusing to overwrite an
 * existing file, and deleting on the server. The expected .zip bytes are first fetched straight
 * through the server's solution manager, so the file the frame writes can be compared byte for
 * byte.
 */
package garmetix.gui.server.general.solution;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import garmetix.da.solution.Solution;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.ui.transfer.FilesDownloader;

/**
 * Job 10, solutions: own and all, download to a .zip file under a progress monitor, delete.
 */
public class SolutionsTest extends GuiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The rows as "id problem [user]"; called on the Event Dispatch Thread. */
    private static List<String> rows(JTable table) {
        // Joins column 0 and 1 as id and problem; a four-column table also adds column 2, the
        // user, so S1 of guest reads S1 matrix guest there but S1 matrix in the guest's own view.
        List<String> rows = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            String text = table.getValueAt(row, 0) + " " + table.getValueAt(row, 1);
            rows.add(table.getColumnCount() == 4 ? text + " " + table.getValueAt(row, 2) : text);
        }
        return rows;
    }

    /** Saves the selected solution S1 through the file chooser of the download action. */
    private static void download(FrameGeneral frame, File file) throws Exception {
        act(frame, "actionDownloadSolution");
        JFileChooser chooser = fileChooser();
        edt(() -> {
            // The chooser proposes the solution id with .zip as the file name before another file
            // is set.
            assertEquals("S1.zip", chooser.getSelectedFile().getName());
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    @Test
    public void downloadWritesTheSolutionZipAndRefusesAnExistingFile() throws Exception {
        File expected = folder.newFile();
        FilesDownloader sent = server.login("guest", "guest123").getSolutionManager().downloadSolution("S1", expected);
        // transferNext returns false once the whole file is received, so the empty loop ends only
        // then.
        while (sent.transferNext()) {
            // until the whole file is received
        }
        FrameGeneral frame = login("guest", "guest123");
        JTable mine = open(frame, "framegeneral_solution_select_all_guest", "framegeneral_solution_tabstring_account");
        assertEquals(Arrays.asList("S1 matrix"), edt(() -> rows(mine)));
        // Column 1 must report Object as its class.
        assertEquals("the problem's name is no size", Object.class, mine.getColumnClass(1));
        select(mine, "S1");
        File zip = new File(folder.getRoot(), "S1.zip");
        download(frame, zip);
        byte[] bytes = Files.readAllBytes(expected.toPath());
        // The wait ends only when the file exists and its bytes equal the ones fetched directly,
        // so a partly written file keeps it polling.
        waitFor(() -> zip.isFile() && Arrays.equals(bytes, Files.readAllBytes(zip.toPath())));
        try (ZipFile read = new ZipFile(zip)) {
            // The product.txt entry must hold the expected result lines.
            assertTrue(new String(read.getInputStream(read.getEntry("product.txt")).readAllBytes(), "UTF-8")
                    .contains("19 22\n43 50"));
        }
        download(frame, zip);
        // Downloading to the same path again must raise the file-exists message.
        assertEquals(language.getString("simpletab_solution_message_file_exist"), answer(JOptionPane.OK_OPTION));
        // After the refusal the file on disk is unchanged.
        assertArrayEquals(bytes, Files.readAllBytes(zip.toPath()));
    }

    @Test
    public void allSolutionsForAdministratorAndDeleteRemovesOnServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        JTable all = open(frame, "framegeneral_solution_select_all_admin", "framegeneral_solution_tabstring_adminis");
        // The administrator's four-column view adds the owner to each row.
        assertEquals(Arrays.asList("S1 matrix guest", "S2 primes manager"), edt(() -> rows(all)));
        select(all, "S2");
        clickMenuItem(frame, "framegeneral_menu_delete");
        assertEquals(language.getString("simpletab_solution_delete_single"), answer(JOptionPane.OK_OPTION));
        // The row must disappear from the open table without reopening it.
        waitFor(() -> rows(all).equals(Arrays.asList("S1 matrix guest")));
        List<String> left = new ArrayList<String>();
        // The server is asked afresh, so the check does not rely on the table.
        for (Solution solution : server.login("admin", "admin123").getSolutionManager().getAllSolutions()) {
            left.add(solution.getName());
        }
        assertEquals(Arrays.asList("S1"), left);
    }
}
