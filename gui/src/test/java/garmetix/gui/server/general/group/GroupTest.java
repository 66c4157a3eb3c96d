/*
 * Drives the group dialogs and tabs: creating a group with members, editing a group's properties
 * and members, deleting and refusing duplicates. The menu helper opens a tab from a menu and gives
 * back the selected one. The members helper adds one new user through AddUser and moves one
 * existing user through PanelSelectUsers. Each test checks its result in the open tabs and on the
 * server through a fresh admin connection to the group manager. Delete is tried with Cancel and
 * then OK, and the admin's own group must be refused.
 */
package garmetix.gui.server.general.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.Test;

import garmetix.da.group.Group;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.GuiTest;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.user.AddUser;
import garmetix.gui.server.general.user.PanelSelectUsers;
import garmetix.gui.server.general.user.SimpleTabUser;
import garmetix.ui.GroupManager;

/**
 * Job 6, groups: new group with members (AddGroup), all groups (SimpleTabGroup), properties and
 * members (ShowGroup), delete.
 */
public class GroupTest extends GuiTest {

    /** Clicks the item of the main window's Groups menu and gives the tab then selected. */
    private static SimpleTab menu(FrameGeneral frame, String key) throws Exception {
        // Shorthand for the Groups menu, expecting a SimpleTabGroup as the tab that becomes
        // selected.
        return menu(frame, "jMenuGroups", key, SimpleTabGroup.class);
    }

    /**
     * A new login per call, so every read sees the server's current groups.
     */
    private static GroupManager groups() throws Exception {
        return server.login("admin", "admin123").getGroupManager();
    }

    /** Adds to AddGroup a new member (New) and an existing one (Find). */
    private static void members(AddGroup add, String created, String moved) throws Exception {
        // New opens AddUser; the full name, mail and user name are typed and the user is created
        // there.
        click(add, "panel_addgroup_button_adduser");
        AddUser user = window(AddUser.class);
        edt(() -> {
            type(field(user, "jTextFieldFullname"), "Member " + created);
            type(field(user, "jTextFieldMail"), created + "@t-arenal.example");
            type(field(user, "jTextFieldUsername"), created);
            // Create and Close are pressed in the same block, so the dialog closes right after the
            // user is created.
            button(user, language.getString("panel_adduser_button_create")).doClick();
            button(user, language.getString("panel_adduser_button_close")).doClick();
            return null;
        });
        waitFor(() -> !user.isShowing());
        // Find opens PanelSelectUsers, where an existing user is selected and accepted as a
        // member.
        click(add, "panel_addgroup_button_finduser");
        PanelSelectUsers find = window(PanelSelectUsers.class);
        select(find, moved);
        click(find, "panel_select_objects_button_accept");
        waitFor(() -> !find.isShowing());
    }

    @Test
    public void newGroupWithNewAndMovedMembersIsListedInTheTabAndOnTheServer() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_group_select_all");
        act(frame, "actionAddGroup");
        AddGroup add = window(AddGroup.class);
        edt(() -> {
            type(field(add, "jTextFieldName"), "physics");
            type(field(add, "jTextFieldDescription"), "Physics laboratory");
            return null;
        });
        members(add, "newton", "sleeper");
        // Create leaves the AddGroup dialog open, so the test waits for the new row before
        // pressing Cancel to close it.
        click(add, "panel_addgroup_button_create");
        waitFor(() -> row(tab, "physics") >= 0);
        click(add, "panel_addgroup_button_cancel");
        waitFor(() -> !add.isShowing());

        Group group = groups().getGroup("physics");
        assertEquals("Physics laboratory", group.getDescription());
        // Two members: the newly created one and the moved one.
        assertEquals(2, group.getUsers().size());
        assertTrue(group.getUsers().contains(new User(0, null, "newton", null, null, null)));
        assertTrue(group.getUsers().contains(new User(0, null, "sleeper", null, null, null)));
        // Column 2 of the groups tab shows the member count.
        assertEquals("2", edt(() -> table(tab).getValueAt(row(tab, "physics"), 2).toString()));
        // The count of the untouched research group must still match the server, since moving a
        // user may change other groups.
        String research = Integer.toString(groups().getGroup("research").getUsers().size());
        assertEquals(research, edt(() -> table(tab).getValueAt(row(tab, "research"), 2).toString()));
    }

    @Test
    public void newMembersOfANewGroupAreListedInTheOpenUsersTab() throws Exception {
        // Planck is created in admins first, so he can be moved into the new group with Find.
        server.login("admin", "admin123").getUserManager().addUser("admins",
                new User(1, "Max Planck", "planck", "planck1", "planck@t-arenal.example", UserPrivilege.Guest));
        FrameGeneral frame = login("admin", "admin123");
        // The users tab is opened before the group is created, so the new member must appear in a
        // tab that is already open.
        SimpleTab users = menu(frame, "jMenuUsers", "framegeneral_user_select_all", SimpleTabUser.class);
        act(frame, "actionAddGroup");
        AddGroup add = window(AddGroup.class);
        edt(() -> {
            type(field(add, "jTextFieldName"), "chemistry");
            return null;
        });
        members(add, "curie", "planck");
        click(add, "panel_addgroup_button_create");
        waitFor(() -> groups().getGroup("chemistry") != null);
        assertTrue(edt(() -> row(users, "curie") >= 0));
    }

    @Test
    public void propertiesChangeTheDescriptionAndTakeOutAMember() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_group_select_all");
        select(tab, "research");
        act(frame, "actionShowGroup");
        ShowGroup show = window(ShowGroup.class);
        edt(() -> {
            type(field(show, "jTextFieldDescription"), "Research and teaching");
            // Walks the member list and selects the entry whose nick is guest, ready for the
            // remove button.
            JList members = field(show, "jListMembers");
            for (int i = 0; i < members.getModel().getSize(); i++) {
                if (((User) members.getModel().getElementAt(i)).getNick().equals("guest")) {
                    members.setSelectedIndex(i);
                }
            }
            return null;
        });
        click(show, "panel_showgroup_button_removeuser");
        click(show, "panel_showgroup_button_accept");
        waitFor(() -> !show.isShowing());

        Group group = groups().getGroup("research");
        assertEquals("Research and teaching", group.getDescription());
        assertFalse(group.getUsers().contains(new User(0, null, "guest", null, null, null)));
        assertTrue(group.getUsers().contains(new User(0, null, "manager", null, null, null)));
        // Column 1 of the groups tab shows the description, and it must show the edited text.
        assertEquals("Research and teaching", edt(() -> table(tab).getValueAt(row(tab, "research"), 1)));
    }

    @Test
    public void deleteAsksFirstAndRefusesTheOwnGroupWithTheServerMessage() throws Exception {
        // A spare group is made on the server so deleting it does not disturb the other tests'
        // data.
        groups().addGroup(new Group("old", "Group to delete"));
        FrameGeneral frame = login("admin", "admin123");
        SimpleTab tab = menu(frame, "framegeneral_group_select_all");
        select(tab, "old");
        menu(frame, "framegeneral_menu_delete");
        // Cancel on the localized question must leave the group both in the tab and on the server.
        assertEquals(language.getString("simpletab_group_delete_single"), answer(JOptionPane.CANCEL_OPTION));
        assertTrue(edt(() -> row(tab, "old") >= 0));
        assertNotNull(groups().getGroup("old"));

        menu(frame, "framegeneral_menu_delete");
        answer(JOptionPane.OK_OPTION);
        waitFor(() -> row(tab, "old") < 0);
        assertNull(groups().getGroup("old"));

        select(tab, "admins");
        menu(frame, "framegeneral_menu_delete");
        // OK is pressed twice: first on the delete question, then on the server's refusal message.
        answer(JOptionPane.OK_OPTION);
        assertEquals("You can not remove your own group admins", answer(JOptionPane.OK_OPTION));
        assertTrue(edt(() -> row(tab, "admins") >= 0));
        assertNotNull(groups().getGroup("admins"));
    }

    @Test
    public void duplicateGroupIsRefusedWithTheServerMessage() throws Exception {
        // The description is saved first, so the refused duplicate can be shown not to have
        // overwritten it.
        String description = groups().getGroup("research").getDescription();
        FrameGeneral frame = login("admin", "admin123");
        act(frame, "actionAddGroup");
        AddGroup add = window(AddGroup.class);
        edt(() -> {
            type(field(add, "jTextFieldName"), "research");
            return null;
        });
        click(add, "panel_addgroup_button_create");
        // The refusal text comes from the server, and the existing research group keeps its
        // description.
        assertEquals("The group research exists", answer(JOptionPane.OK_OPTION));
        assertEquals(description, groups().getGroup("research").getDescription());
    }
}
