package garmetix.gui.server.general.task;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import garmetix.da.user.User;
import garmetix.gui.common.list.List;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.group.PanelSelectGroups;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.gui.server.general.user.PanelSelectUsers;
import garmetix.ui.SystemConnection;

/**
 * Panel that allows permissions configuration on a problem.<br><br>
 * 
 * This class is extended from {@link JPanel}.
 * 
 * @see javax.swing.JPanel
 *        
 */
public class PanelUsersAccessToProblem extends JPanel
{  

	/**
	 * Corresponds to the dialog where the panel is used.
	 *      
	 */
	private JDialog owner;

	/**
	 * Observer notified when users are removed from <code>jListUserAssigned</code>.
	 * 
	 * @see #jListUserAssigned
	 */
	private GUIChange guiChange;
  
	/**
	 * Manages the connection to the system.
	 */ 
	private SystemConnection system;
	
	/**
     * Manages internationalization to start the views in a specific language.
     */
	private ResourceBundle language;
	
	/**
	 * Users that are used within the system.
	 */
	private Vector<User> usersSystem;
	
	/**
	 * Users assigned to a problem.
	 */
	private Vector<User> usersAssigned;
	
	/**
	 * List where displayed each user assigned to a problem.
	 */
	private JList jListUserAssigned;
	
	/**
	 * Contains the <code>jListUserAssigned</code>.
	 */
	private JScrollPane jScrollPaneUserAssigned;
	
	/**
	 * Label of <code>jListUserAssigned</code>.
	 */
	private JLabel jLabelUserAssigned;

	/**
	 * Button to open the dialog {@link PanelSelectGroups}.
	 */
	private JButton jButtonBrowseGroup;
	
	/**
	 * Button to open the dialog {@link PanelSelectUsers}.
	 */
	private JButton jButtonBrowseUser;
	
	/**
	 * Button to remove users of <code>jListUserAssigned</code>.
	 */
	private JButton jButtonRemove;
	  
	/**
	 * Constructor of the class. Sets the attributes and builds the interface.
	 */
	public PanelUsersAccessToProblem(JDialog owner, SystemConnection system, ResourceBundle language, Vector<User> usersSystem, Vector<User> usersAssigned, GUIChange guiChange)
	{
		this.owner = owner;
		this.system = system;
		this.language = language;
		this.guiChange = guiChange;
		this.usersSystem = usersSystem;
		this.usersAssigned = usersAssigned;		
		initialize();
	}

	/**
	 * Defines the graphical interface.
	 */
	private void initialize()
	{
		jLabelUserAssigned = new JLabel(language.getString("panel_addproblem_tab_assing_label"));
		jLabelUserAssigned.setSize(122, 22);
		jLabelUserAssigned.setLocation(15, 15);

		// The list's listener touches jButtonRemove, which is only created further down, so the
		// button must be null-checked there.
		jListUserAssigned = new List(new GUIChange()
		{
			public void change()
			{
				// Remove stays enabled only while at least one assigned user is selected.
				if (jButtonRemove != null)
					jButtonRemove.setEnabled(!jListUserAssigned.isSelectionEmpty());
			}
		}, null);
		jScrollPaneUserAssigned = new JScrollPane();
		jScrollPaneUserAssigned.setSize(442, 260);
		jScrollPaneUserAssigned.setLocation(15, 42);
		jScrollPaneUserAssigned.setViewportView(jListUserAssigned);

		jButtonBrowseGroup = new JButton(language.getString("panel_addproblem_tab_assing_button_group"));
		jButtonBrowseGroup.setSize(86, 22);
		jButtonBrowseGroup.setLocation(15, 310);
		jButtonBrowseGroup.addActionListener(new ActionPerfomedImpl(new ActionPerfomed()
		{
			public void action() throws Exception
			{				
				// The selection is read as soon as setVisible returns, so only groups chosen by
				// then are applied.
				PanelSelectGroups panel = new PanelSelectGroups(language, owner, system, null, "panel_addproblem_select_groups", false);
				panel.setVisible(true);
				String[] groups = panel.getGroupsSelected();
				// A null result adds nothing.
				if (groups != null)
					for (String group :groups)
						for (int i = 0; i < usersSystem.size(); i++)
						{
							User user = usersSystem.get(i);
							// Users are matched to a group by name only, so all users whose group
							// name equals a selected name are added.
							if (user.getGroup().getName().equals(group))
							{
								((IAddUser)owner).addUser(user);
								// Steps back so the same index is read again, which keeps the scan
								// in step when addUser takes the user out of usersSystem.
								i--;
							}
						}
			}
		}, owner, language));

		jButtonBrowseUser = new JButton(language.getString("panel_addproblem_tab_assing_button_user"));
		jButtonBrowseUser.setSize(86, 22);
		jButtonBrowseUser.setLocation(105, 310);
		jButtonBrowseUser.addActionListener(new ActionPerfomedImpl(new ActionPerfomed()
		{
			public void action() throws Exception
			{
				// Here, and in the group handler, owner is cast to IAddUser, so the dialog passed
				// in must implement it or the cast throws ClassCastException.
				new PanelSelectUsers(language, owner, usersSystem, (IAddUser)owner, "panel_addproblem_select_users").setVisible(true);
			}
		}, owner, language));

		jButtonRemove = new JButton(language.getString("panel_addproblem_tab_assing_remove"));
		jButtonRemove.setSize(86, 22);
		jButtonRemove.setLocation(195, 310);
		jButtonRemove.setEnabled(false);
		jButtonRemove.addActionListener(new ActionPerfomedImpl(new ActionPerfomed()
		{
			public void action() throws Exception
			{
				// Each removed user goes back to usersSystem so it can be picked again from either
				// browse dialog.
				for (Object user : jListUserAssigned.getSelectedValues())
				{
					usersSystem.add((User)user);
					usersAssigned.remove(user);
				}
				// Reloading the list drops the selection, so Remove is disabled to match.
				jListUserAssigned.setListData(usersAssigned);
				jButtonRemove.setEnabled(false);
				// guiChange is optional and may be null.
				if (guiChange != null)
					guiChange.change();
			}
		}, owner, language));

		// With a null layout the fixed sizes and locations set above are used as given.
		setLayout(null);
		add(jLabelUserAssigned);
		add(jScrollPaneUserAssigned);
		add(jButtonBrowseGroup);
		add(jButtonBrowseUser);
		add(jButtonRemove);
	}
	
	/** 
	 * Update the list of users assigned.
	 */
	public void updateListUserAssigned()
	{
		// Call after usersAssigned is changed elsewhere, so the list shows its current contents.
		jListUserAssigned.setListData(usersAssigned);
	}
}
