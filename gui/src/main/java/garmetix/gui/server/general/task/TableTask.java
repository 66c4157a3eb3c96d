package garmetix.gui.server.general.task;

import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.da.problem.Problem;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.GUIChange;
import garmetix.ui.SystemConnection;

/**
 * Table with information about the problems stored.<br><br>
 * 
 * The class is extended from {@link Table}.
 *        
 */
public class TableTask extends Table
{

	/** 
	 * True if the problems managed by the user must be shown instead of the
	 * problems assigned to the user.
	 */
	private boolean showProblemManagement;

	/** 
	 * Privileges the user on the system.
	 */
	private UserPrivilege privilege;

	/** 
	 * Manages the connection to the system.
	 */	
	private SystemConnection system;

	/**
	 * Class builder. Configures observers <code>GUIChange</code> and <code>TableAction</code>
	 * and provides information about the system that helps to build the table.
	 */
	public TableTask(SystemConnection system, TableAction tableAction, GUIChange guiChange, boolean showProblemManagement, ResourceBundle language)
	{
		// The privilege must be read here for the model, because super has to run before the
		// fields are set.
		super(new TableTaskModel(system.getUserAuthentication().getUserPrivilege(), showProblemManagement, language), tableAction, guiChange);		
		this.system = system;
		this.privilege = system.getUserAuthentication().getUserPrivilege();
		this.showProblemManagement = showProblemManagement;
	}
	
	/** 
	 * Adjusts the preferred width of each column depending on the columns shown.
	 */
	public void adjustPreferredWidth()
	{
		// The three-column layout is used unless the user is an administrator, or a problem
		// manager with managed problems shown. This must match TableTaskModel, or getColumn(3)
		// fails on a three-column table.
		if (privilege != UserPrivilege.Administrator && (privilege != UserPrivilege.ProblemManager || !showProblemManagement))
		{
			getColumnModel().getColumn(0).setPreferredWidth(350);	
			getColumnModel().getColumn(1).setPreferredWidth(1300);
			getColumnModel().getColumn(2).setPreferredWidth(650);
		}
		else
		{
			getColumnModel().getColumn(0).setPreferredWidth(145);	
			getColumnModel().getColumn(1).setPreferredWidth(285);
			getColumnModel().getColumn(2).setPreferredWidth(215);
			getColumnModel().getColumn(3).setPreferredWidth(115);
			getColumnModel().getColumn(4).setPreferredWidth(95);
		}
	}

	/** 
	 * Fills the table with the problems on the server.
	 * 
	 * @throws Exception The Exceptions thrown from the server.
	 */
	public void populate() throws Exception
	{		
		Vector<Problem> probs = null;
		// Administrators get every problem, whatever showProblemManagement says.
		if (privilege == UserPrivilege.Administrator)
			probs = system.getProblemManager().getAllProblems();
		else if (showProblemManagement)
			probs = system.getProblemManager().getProblemsManagement();
		else
			probs = new Vector<Problem>(system.getUserManager().getUser(system.getUserAuthentication().getUsernick()).getProblems());
		for (Problem problem :probs)
			((TableTaskModel)getModel()).addRow(problem);
		// The rows are added to the model before the parent's populate runs.
		super.populate();
	}
}
