package garmetix.gui.server.general.task;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Panel used to administrate problems, showing the problems the user manages.<br><br>
 * 
 * The class is extended from {@link SimpleTabTask}.
 * 
 * @see garmetix.gui.server.general.task.SimpleTabTaskGuest
 *         
 */
public class SimpleTabTaskAdmin extends SimpleTabTask
{

	/**
	 * Builder of the class; the entire GUI is presented from {@link SimpleTabTask}.
	 */
	public SimpleTabTaskAdmin(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, ResourceBundle language)
	{		
		// Passing true lists the problems the user manages; administrators see all problems either
		// way.
		super(owner, new PanelTasks(new TableTask(jdcs, tableAction, guiChange, true, language), jdcs, language), jdcs, guiChange, language);
	}	

	/**
	 * Indicates if elements of the table can be deleted, that is if the user is
	 * not a guest and the parent class allows it.
	 * 
	 * @return True if can delete elements of the table, otherwise false.
	 */
	public boolean canDelete()
	{
		// Guests can never delete, whatever the parent allows.
		return system.getUserAuthentication().getUserPrivilege() != UserPrivilege.Guest && super.canDelete();
	}
}
