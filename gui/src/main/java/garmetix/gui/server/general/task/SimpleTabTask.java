package garmetix.gui.server.general.task;

import java.awt.Container;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import garmetix.da.problem.Problem;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.CurrentOperationException;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.gui.common.util.DataRemove;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.TransferFile;
import garmetix.gui.server.general.SimpleTab;
import garmetix.ui.SystemConnection;
import garmetix.ui.transfer.FilesUploader;

/** 
 * Panel used for the administration of problems.<br><br>
 * 
 * The class is extended from {@link SimpleTab}.
 *        
 */
public abstract class SimpleTabTask extends SimpleTab
{

	/**
	 * Builder of the class; the entire GUI is presented from {@link SimpleTab}.
	 */
	public SimpleTabTask(Container owner, PanelTasks tab, SystemConnection jdcs, GUIChange gui, ResourceBundle language)
	{		
		super(owner, tab, jdcs, gui, language);
		// SimpleTab deletes through remove, and here it removes the problems with the given keys
		// through the problem manager.
		remove = new DataRemove()
		{
			public void execute(Vector<String> key) throws RemoteException, SystemException
			{
				system.getProblemManager().removeProblems(key);
			}
		};
	}

	/**
	 * Indicates whether new elements can be added.
	 * 
	 * @return Always true.
	 */
	public boolean canAdd()
	{
		return true;
	}
	
	/**
	 * Indicates if the selected element can be executed or not.
	 * 
	 * @return True if the selected element can be executed, else
	 * false.
	 */
	public boolean canExecute()
	{
		// A problem can be executed exactly when its properties can be shown.
		return canShowProperties();
	}
	
	/**
	 * Indicates whether the selected element can manage permissions, that is if
	 * properties are displayed and if the user is an administrator.
	 * 
	 * @return True if the selected element can manage permissions, otherwise false.
	 */
	public boolean canManageAccess()
	{
		// Access can only be managed by administrators, and only with a selection whose properties
		// can be shown.
		return canShowProperties() && system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator;
	}
	
	/** 
	 * Returns the access key of the selected item.
	 * 
	 * @return The access key of the selected item.
	 */
	public String getKeyAccessSelected()
	{
		// The access key is the toString of the selected element.
		return component.getElementAt(getPosSelectedElement()).toString();
	}
		
	/**
	 * Executes the selected problem.
	 * 
	 * @throws RemoteException The {@link RemoteException} Exceptions thrown
	 * from the server.
	 * @throws InvalidSessionException The {@link InvalidSessionException} Exceptions
	 * thrown from the server.
	 * @throws CurrentOperationException The {@link CurrentOperationException} Exceptions
	 * thrown from the server.
	 */
	public void execute() throws RemoteException, InvalidSessionException, CurrentOperationException
	{
		String keyAccess = component.getElementAt(getPosSelectedElement()).toString();
		File[] executionDataFiles = null;
		// A non-null result means the problem needs execution files, and the user is asked for
		// them; a null result only asks for confirmation.
		Vector<Vector<String>> parseXML = system.getProblemManager().getInterpretedXMLOfProblem(keyAccess);
		if (parseXML != null)
		{
			// owner must be a JFrame here, or the cast throws ClassCastException.
			ExecutionFiles up = new ExecutionFiles((JFrame)owner, parseXML, language);
			// Cancelling returns before anything is sent to the server.
			if (up.isCancel())
				return;
			executionDataFiles = up.getFilesUpload();
		}
		else
		{
			if (JOptionPane.showConfirmDialog(owner, language.getString("simpletab_problem_execute"), language.getString("simpletab_problem_execute_confirmation"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
				return;
		}
		
		// executionDataFiles is still null when the problem has no interpreted XML.
		FilesUploader upload = system.getProblemManager().executeProblem(keyAccess, executionDataFiles);
		TransferFile.transfer(owner, upload, language.getString("simpletab_problem_progressmonitor_title"), language.getString("simpletab_problem_progressmonitor_label"), language.getString("try_exception_error_title"));
	}

	/**
	 * Returns a message of confirmation to eliminate the elements that are selected.
	 * 
	 * @return Message of confirmation for the removal.
	 */
	protected String confirmMessageDelete()
	{
		String message = language.getString("simpletab_problem_delete_single");			
		// The "*" in the message is replaced by the count, so 3 selected problems put "3" in its
		// place.
		if (component.getSelectedElementCount() > 1)
			message = language.getString("simpletab_problem_delete_multiple").replace("*", Integer.toString(component.getSelectedElementCount()));
		return message;
	}
	
	/**
	 * Replaces the selected problem in the table with the given one.
	 * 
	 * @param problem Problem with the information updated.
	 */
	void updateProblem(Problem problem)
	{
		try
		{
			component.updateObject(problem, getPosSelectedElement());
		}
		catch (Throwable e)
		{			
		}
	}
}
