package garmetix.gui.server.general.task;

import java.awt.Container;
import java.util.ResourceBundle;

import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Panel that shows the problems assigned to the user.<br><br>
 * 
 * The class is extended from {@link SimpleTabTask}.
 * 
 * @see garmetix.gui.server.general.task.SimpleTabTaskAdmin
 *        
 */
public class SimpleTabTaskGuest extends SimpleTabTask
{

	/**
	 * Builder of the class; loads the builder of the parent class.
	 */
	public SimpleTabTaskGuest(Container owner, SystemConnection jdcs, TableAction tableAction, GUIChange guiChange, ResourceBundle language)
	{
		// Passing false lists the problems assigned to the user, but administrators still get all
		// problems, because populate checks for Administrator first.
		super(owner, new PanelTasks(new TableTask(jdcs, tableAction, guiChange, false, language), jdcs, language), jdcs, guiChange, language);
	}
	
	/** 
	 * Indicates if elements of the table can be deleted.
	 * 
	 * @return Always false.
	 */
	public boolean canDelete()
	{
		return false;
	}

	/** 
	 * Indicates whether new elements can be added; only administrators can.
	 * 
	 * @return True if the user is an administrator, otherwise false.
	 */
	public boolean canAdd()
	{
		// This overrides the parent, which always allows adding.
		return system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator;
	}
}
