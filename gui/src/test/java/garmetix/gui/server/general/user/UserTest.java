/*
 * Drives the users part of the administration window and checks every result twice: in the Swing
 * widgets, reached by field name, and on the server, read back through a separate admin login.
 * Each test logs in as admin, opens the users tab or a dialog from the frame, acts on components
 * inside edt or by clicking keys, and waits for the tab's table before asserting on UserManager.
 * The tests rely on a start state with the users admin, guest, manager and sleeper and the groups
 * research and admins, guest being in research with the problems primes and matrix.
 */
package garmetix.gui.server.general.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.GuiTest;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.account.PanelPassword;
import garmetix.gui.server.general.group.PanelSelectGroups;
import garmetix.ui.UserManager;

/**
 * Job 7, users: new user (AddUser), all users (SimpleTabUser), enable or disable in the table,
 * properties with problems (ShowUser), delete, change the selected user's password (PanelPassword).
 */
public class UserTest extends GuiTest {

    /** Clicks the item of the main window's Users menu and gives the users tab. */
    private static SimpleTab menu(FrameGeneral frame, String key) throws Exception {
        // The delete and change-password tests also click their items through this helper and
        // ignore the returned tab.
        return menu(frame, "jMenuUsers", key, SimpleTabUser.class);
    }

    /**
     * Description and priority stay null, so contains and setSelectedValue match only if Problem
     * compares by key alone.
     */
    private static Problem problem(String key) {
        return new Problem(key, null, null);
    }

    /**
     * Each call opens its own admin session, apart from the window's, so reads show what the
     * server holds after the GUI acted.
     */
    private static UserManager users() throws Exception {
        return server.login("admin", "admin123").getUserManager();
    }

    /** Fills AddUser's general fields; its password fields take the nick. */
    private static void fill(AddUser add, String nick, String group) throws Exception {
        // The text fields are typed in one edt block; the group is then picked in the
        // PanelSelectGroups dialog.
        edt(() -> {
            type(field(add, "jTextFieldFullname"), "Alan Turing");
            type(field(add, "jTextFieldMail"), "alan@t-arenal.example");
            type(field(add, "jTextFieldUsername"), nick);
            return null;
        });
        click(add, "panel_adduser_button_browse_group");
        PanelSelectGroups groups = window(PanelSelectGroups.class);
        select(groups, group);
        click(groups, "panel_select_groups_existing_button_accept");
        // Waiting for the dialog to hide means the caller's next click comes after the group
        // choice is done.
        waitFor(() -> !groups.isShowing());
    }

    /**
     * Creates a user with one problem through AddUser and checks the row, the group, the fields,
     * the problem and the login.
     */
    @Test
    public void newUserIsListedInTheTabAndCreatedInItsGroupWithItsProblem() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        act(frame, "actionAddUser");
        AddUser add = window(AddUser.class);
        fill(add, "turing", "research");
        // Selecting primes in the list and pressing add puts it among the new user's problems
        // before create is clicked.
        edt(() -> {
            Object problems = field(add, "jPanelManagementProblems");
            ((JList) field(problems, "jListTask")).setSelectedValue(problem("primes"), false);
            ((AbstractButton) field(problems, "jButtonAddTask")).doClick();
            return null;
        });
        click(add, "panel_adduser_button_create");
        // The new row is the sign that creation finished; only after it is the dialog closed.
        waitFor(() -> row(tab, "turing") >= 0);
        click(add, "panel_adduser_button_close");

        User user = users().getUser("turing");
        assertEquals("research", user.getGroup().getName());
        assertEquals("Alan Turing", user.getName());
        // No privilege is set in the dialog, so the test expects Guest.
        assertEquals(UserPrivilege.Guest, user.getPrivilege());
        assertTrue(user.isEnabled());
        assertTrue(user.getProblems().contains(problem("primes")));
        // Logging in with the nick as password checks that the password fields took the nick, as
        // fill's comment says.
        assertNotNull(server.login("turing", "turing"));
    }

    @Test
    public void passwordTypedBeforeTheNickIsKept() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        act(frame, "actionAddUser");
        AddUser add = window(AddUser.class);
        // The passwords are typed before fill sets the nick, so the login with hopper99 proves the
        // nick did not overwrite them.
        type(add, new String[]{"jPasswordFieldFirst", "jPasswordFieldSecond"}, "hopper99", "hopper99");
        fill(add, "hopper", "research");
        click(add, "panel_adduser_button_create");
        waitFor(() -> row(tab, "hopper") >= 0);
        assertNotNull(server.login("hopper", "hopper99"));
    }

    @Test
    public void duplicateUserIsRefusedWithTheServerMessage() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        act(frame, "actionAddUser");
        AddUser add = window(AddUser.class);
        // guest exists already; choosing admins, not its group research, would show any change the
        // refused create made.
        fill(add, "guest", "admins");
        click(add, "panel_adduser_button_create");
        // The text is the one StandInSession.checkNewUsers refuses a duplicate nick with.
        assertEquals("The user guest exists", answer(JOptionPane.OK_OPTION));
        // guest is still in research, so the refusal changed nothing on the server.
        assertEquals("research", users().getUser("guest").getGroup().getName());
    }

    @Test
    public void groupChoiceIsAcceptedOnlyWithAGroupSelected() throws Exception {
        act(login("admin", "admin123"), "actionAddUser");
        click(window(AddUser.class), "panel_adduser_button_browse_group");
        PanelSelectGroups groups = window(PanelSelectGroups.class);
        // The accept button is found by its label text from the language bundle.
        AbstractButton accept = button(groups, language.getString("panel_select_groups_existing_button_accept"));
        select(groups, "research");
        assertTrue(edt(() -> accept.isEnabled()));
        edt(() -> {
            // Clearing the selection must disable accept again, so its enabled state follows the
            // selection both ways.
            table(groups).clearSelection();
            return null;
        });
        assertFalse(edt(() -> accept.isEnabled()));
    }

    @Test
    public void enabledColumnIsSentToTheServerAndKeptOnlyWhenAccepted() throws Exception {
        // ghost is created directly on the server before the window opens, so the tab lists it.
        users().addUser("research", new User(1, "Ghost User", "ghost", "ghost123", "g@t.example", UserPrivilege.Guest));
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        edt(() -> {
            // Column 3 is the enabled column; no waitFor follows, so the change must reach the
            // server before edt returns.
            table(tab).setValueAt(Boolean.FALSE, row(tab, "manager"), 3);
            return null;
        });
        assertFalse(users().getUser("manager").isEnabled());
        assertEquals(Boolean.FALSE, edt(() -> table(tab).getValueAt(row(tab, "manager"), 3)));

        // ghost is removed behind the tab's back, so its row remains and the next edit must fail
        // on the server.
        users().removeUsers(new Vector<String>(Arrays.asList("ghost")));
        // The edit runs through later, not edt, so the test can go on to answer the message the
        // failed edit shows.
        later(() -> {
            table(tab).setValueAt(Boolean.FALSE, row(tab, "ghost"), 3);
            return null;
        });
        assertEquals("Unknown user: ghost", answer(JOptionPane.OK_OPTION));
        // The cell is back to TRUE: only a change the server accepted stays in the table.
        assertEquals(Boolean.TRUE, edt(() -> table(tab).getValueAt(row(tab, "ghost"), 3)));
    }

    @Test
    public void propertiesApplyTheChangesAndTheProblemsOnTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        select(tab, "guest");
        act(frame, "actionShowUser");
        ShowUser show = window(ShowUser.class);
        // The name change and the removal of primes are made in the same dialog, so the single
        // accept must apply both.
        edt(() -> {
            type(field(show, "jTextFieldFullName"), "Gina Guest Smith");
            Object problems = field(show, "jPanelUserProblem");
            ((JList) field(problems, "jListUserTask")).setSelectedValue(problem("primes"), false);
            ((AbstractButton) field(problems, "jButtonDelTask")).doClick();
            return null;
        });
        click(show, "panel_showuser_button_accept");
        waitFor(() -> !show.isShowing());

        User user = users().getUser("guest");
        assertEquals("Gina Guest Smith", user.getName());
        assertFalse(user.getProblems().contains(problem("primes")));
        // matrix remains: only the selected problem was removed.
        assertTrue(user.getProblems().contains(problem("matrix")));
        // Column 0 of the tab shows the full name and must be refreshed after accept.
        assertEquals("Gina Guest Smith", edt(() -> table(tab).getValueAt(row(tab, "guest"), 0)));
    }

    @Test
    public void propertiesKeepTheAppliedQuotaAndApplyNoWrongEmail() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        select(tab, "manager");
        act(frame, "actionShowUser");
        ShowUser show = window(ShowUser.class);
        AbstractButton ok = field(show, "jButtonOK");
        AbstractButton apply = field(show, "jButtonApply");
        // Apply sends the quota of 7 while the dialog stays open for the email step below.
        edt(() -> {
            ((JSpinner) field(show, "jSpinnerQuota")).setValue(7);
            apply.doClick();
            return null;
        });
        assertEquals(7, users().getUser("manager").getQuota());
        // The view row is converted to the model index because the table may be sorted; the User
        // behind the row must carry the new quota too.
        assertEquals(7, (int) edt(() -> ((User) ((TableModel) table(tab).getModel())
                .getObjectAt(table(tab).convertRowIndexToModel(row(tab, "manager")))).getQuota()));

        // Toggling jCheckBoxAccount gives the dialog a change to apply, yet the invalid email must
        // keep both OK and Apply disabled.
        edt(() -> {
            type(field(show, "jTextFieldEMail"), "wrong");
            ((AbstractButton) field(show, "jCheckBoxAccount")).doClick();
            return null;
        });
        assertFalse(edt(() -> ok.isEnabled() || apply.isEnabled()));
    }

    @Test
    public void deleteRemovesTheSelectedUserButNotTheOwnOne() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        select(tab, "sleeper");
        menu(frame, "framegeneral_menu_delete");
        // The confirmation for one user is answered with OK, and its text is the language string
        // for a single delete.
        assertEquals(language.getString("simpletab_user_delete_single"), answer(JOptionPane.OK_OPTION));
        assertTrue(edt(() -> row(tab, "sleeper") < 0));
        assertNull(users().getUser("sleeper"));

        // Deleting the logged user passes the confirmation and is then refused with
        // StandInSession.removeUsers' message.
        select(tab, "admin");
        menu(frame, "framegeneral_menu_delete");
        answer(JOptionPane.OK_OPTION);
        assertEquals("You can not remove your own user", answer(JOptionPane.OK_OPTION));
        assertTrue(edt(() -> row(tab, "admin") >= 0));
    }

    @Test
    public void passwordOfTheSelectedUserIsChanged() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_user_select_all");
        select(tab, "guest");
        menu(frame, "framegeneral_user_change_password");
        PanelPassword panel = window(PanelPassword.class);
        // The panel opens filled with the nick of the user selected in the tab.
        assertEquals("guest", edt(() -> ((JTextComponent) field(panel, "jTextFieldNick")).getText()));
        edt(() -> {
            // The old password is wrong on purpose: StandInSession.setPassword checks it only when
            // the nick is the caller's own, and the caller here is admin.
            type(field(panel, "jPasswordFieldOldpass"), "unknown");
            type(field(panel, "jPasswordFieldNewpass"), "guest456");
            type(field(panel, "jPasswordFieldConfirmpass"), "guest456");
            return null;
        });
        click(panel, "panel_change_user_password_button_accept");
        // YES answers a question the panel asks before it sends the change.
        answer(JOptionPane.YES_OPTION);
        assertEquals(language.getString("panel_change_user_password_message"), answer(JOptionPane.OK_OPTION));
        assertNotNull(server.login("guest", "guest456"));
    }
}
