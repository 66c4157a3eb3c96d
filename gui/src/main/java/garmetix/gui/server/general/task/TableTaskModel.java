package garmetix.gui.server.general.task;

import java.util.ResourceBundle;

import garmetix.da.problem.Problem;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.table.TableDate;
import garmetix.gui.common.table.TableLong;
import garmetix.gui.common.table.TableModel;

/**
 * Model to store information about the problems offered by the system.<br><br>
 * 
 * The class is extended from {@link TableModel}.
 *         
 */
class TableTaskModel extends TableModel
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
	 * Class builder. Loads the identifiers of the table.
	 */	
	public TableTaskModel(UserPrivilege privilege, boolean showProblemManagement, ResourceBundle language) 
	{
		super(language);
		this.privilege = privilege;
		this.showProblemManagement = showProblemManagement;
		// showProblemManagement must be set before this line, because getIdentifiers reads it.
		setDataVector(new Object[][]{}, getIdentifiers(privilege));
	}
		
	/**
	 * Returns an array containing the identifiers of the columns of the table.
	 * 
	 * @param privilege Privileges the user in the system. Administrators, and problem
	 * managers when managed problems are shown, get five identifiers; the rest get three.
	 * @return Identifiers of the table, all are {@link String}.
	 */
	private String[] getIdentifiers(UserPrivilege privilege)
	{
		String key = language.getString("table_problem_model_keyaccess");
		String descrip = language.getString("table_problem_model_description");
		String dateup = language.getString("table_problem_model_dateupload");
		String execus = language.getString("table_problem_model_executions");
		String users = language.getString("table_problem_model_users");
		// The same condition picks the array size in convertToArray and the widths in TableTask;
		// all three must stay in step.
		if (privilege != UserPrivilege.Administrator && (privilege != UserPrivilege.ProblemManager || !showProblemManagement))
			return new String[] {key, descrip, dateup};
		else
			return new String[] {key, descrip, dateup, execus, users};
	}

	/**
	 * Converts the data to a usable form in the table.
	 * 
	 * @param object The individual information to be inserted.
	 * @return The object is converted to <code>Object</code> array containing different data.
	 */
	public Object[] convertToArray(Object object)
	{
		Object[] data = null;
		// Each row must have exactly one entry per column, either 3 or 5.
		if (privilege != UserPrivilege.Administrator && (privilege != UserPrivilege.ProblemManager || !showProblemManagement))
			data = new Object[3];
		else
			data = new Object[5];

		Problem prob = (Problem)object;
		data[0] = prob.getKeyAccess();
		data[1] = prob.getDescription();
		data[2] = new TableDate(prob.getTimeUpload());
		// This is the negation of the size check above, so indexes 3 and 4 are only written when
		// the array has 5 slots.
		if (privilege == UserPrivilege.Administrator || (privilege == UserPrivilege.ProblemManager && showProblemManagement))
		{
			// Counts are the sizes of the problem's executions and users collections.
			data[3] = new TableLong(prob.getExecutions().size());
			data[4] = new TableLong(prob.getUsers().size());
		}
		return data;
	}

	/**
	 * Returns the class of the values of a column.
	 * 	 
	 * @param c Number of column.
	 * @return Class of the column.
	 */
	public Class getColumnClass(int c)
	{
		// Column 2 always holds the upload date; columns 3 and 4 exist only in the five-column
		// layout.
		if (c == 2)
			return TableDate.class;
		else if (c == 3 || c == 4)
			return TableLong.class;
		return super.getColumnClass(c);
	}
}
