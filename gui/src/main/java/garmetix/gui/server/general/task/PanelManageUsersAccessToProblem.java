package garmetix.gui.server.general.task;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.ui.SystemConnection;

/**
 * Se realiza la asignación de usuarios a la tarea, para añadir nuevos usuarios se implementa IAddUser a través del método addUser. El botón Aceptar realiza la aplicación de los cambios y el cierre del diálogo, mientras que Aplicar realiza la aplicación de los cambios dejando el diálogo en estado normal.
 */
public class PanelManageUsersAccessToProblem extends CustomDialog implements IAddUser {

	private String keyAccess;

	private Problem problem;

	private Vector<User> usersSystem;
	private Vector<User> usersAdminist;
	private Vector<User> usersAssigned;
	private Vector<User> usersAssignedCopy;

	private JButton jButtonOK;
	private JButton jButtonCancel;
	private JButton jButtonApply;

	private SimpleTabTask tabProblem;
	private PanelUsersAccessToProblem jPanelAssing;

	public PanelManageUsersAccessToProblem(Window parent, SystemConnection system, ResourceBundle language,
										   SimpleTabTask tabProblem, String keyAccess) throws Exception {
		// The title's "*" is replaced with the task key.
		super(language, system, parent, language.getString("panel_manage_users_access_toproblem_title").
				replace("*", keyAccess), true);

		// Se obtiene la tarea.
		this.keyAccess = keyAccess;
		this.tabProblem = tabProblem;
		problem = system.getProblemManager().getProblem(keyAccess);

		// Se obtienen todos los usuarios excepto los administradores.
		usersAdminist = new Vector<User>();
		// Snapshot of the last applied assignment; apply computes its changes against it.
		usersAssignedCopy = new Vector<User>();
		usersSystem = system.getUserManager().getAllUsers();
		// Copied into a new Vector, so removing administrators below leaves the problem's own list
		// unchanged.
		usersAssigned = new Vector<User>(system.getProblemManager().getProblem(keyAccess).getUsers());

		// Los administradores se separan de la lista de usuarios del sistema.
		for (int i = 0; i < usersSystem.size(); i++) {
			User user = usersSystem.get(i);
			if (user.getPrivilege() == UserPrivilege.Administrator) {
				// Decrementing i re-checks the element that shifts into this index after the
				// removal.
				usersSystem.remove(i--);
				// Administrators are kept aside and never edited here. Apply adds them back to the
				// task shown in the tab.
				usersAdminist.add(user);
			}
		}

		// Los administradores son eliminados de la lista de asignados.
		for (int i = 0; i < usersAssigned.size(); i++)
			if (usersAssigned.get(i).getPrivilege() == UserPrivilege.Administrator)
				usersAssigned.remove(i--);
		
		// Se eliminan de los usuarios del sistema los ya asignados.
		usersSystem.removeAll(usersAssigned);

		// Se establece una copia de los usuarios asignados al problema.
		usersAssignedCopy.addAll(usersAssigned);

		jPanelAssing = new PanelUsersAccessToProblem(this, system, language, usersSystem, usersAssigned, new GUIChange() {
			public void change() {
				// Any change in the assignment panel enables Apply.
				jButtonApply.setEnabled(true);
			}
		});
		jPanelAssing.updateListUserAssigned();
		jPanelAssing.setLocation(5, 1);
		jPanelAssing.setSize(468, 338);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(null);
		contentPane.add(jPanelAssing);

		contentPane.add(getJSeparator());
		contentPane.add(getJButtonOK());
		contentPane.add(getJButtonCancel());
		contentPane.add(getJButtonApply());

		this.setContentPane(contentPane);
		this.setResizable(false);
		this.setSize(487, 425);
		this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
	}

	private JSeparator getJSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		separator.setSize(460, 10);
		separator.setLocation(12, 342);
		return separator;
	}

	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText(language.getString("panel_manage_users_access_toproblem_button_accept"));
			jButtonOK.setSize(86, 22);
			jButtonOK.setLocation(197, 360);

			jButtonOK.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					// If apply throws, dispose is not reached and the dialog stays open.
					apply();
					dispose();
				}
			}, this, language));
		}
		return jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText(language.getString("panel_manage_users_access_toproblem_button_cancel"));
			jButtonCancel.setSize(86, 22);
			jButtonCancel.setLocation(286, 360);
			jButtonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Changes already applied stay; only unapplied ones are dropped.
					dispose();
				}
			});
		}
		return jButtonCancel;
	}

	private JButton getJButtonApply() {
		if (jButtonApply == null) {
			jButtonApply = new JButton();
			jButtonApply.setText(language.getString("panel_manage_users_access_toproblem_button_apply"));
			jButtonApply.setSize(86, 22);
			jButtonApply.setEnabled(false); // Inicialmente deshabilitado.
			jButtonApply.setLocation(375, 360);
			jButtonApply.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					apply();
				}
			}, this, language));
		}
		return jButtonApply;
	}

	// Si se ha pulsado añadir se ejecuta el método.
	public void addUser(User user) throws Exception {
		// Moves the user from the available list to the assigned list.
		usersAssigned.add(user);
		usersSystem.remove(user);
		jPanelAssing.updateListUserAssigned();
		jButtonApply.setEnabled(true);
	}

	// Se extraen según los listados de usuarios obtenidos los usuarios que se requieren añadir/eliminar de la tarea.
	private void apply() throws Exception {
		// Users to remove are in the snapshot but no longer assigned; users to add are the
		// reverse. Matching relies on User.equals.
		Vector<String> add = new Vector<String>();
		Vector<String> delete = new Vector<String>();

		// Se extraen los usuarios a eliminar.
		for (User user : usersAssignedCopy)
			if (!usersAssigned.contains(user))
				delete.add(user.getNick());

		// Se extraen los usuarios a añadir.
		for (User user : usersAssigned)
			if (!usersAssignedCopy.contains(user))
				add.add(user.getNick());

		// Se aplican los cambios.
		system.getProblemManager().removeProblemToUsers(keyAccess, delete);
		// The snapshot is refreshed only after both calls return, so after a failure the next
		// apply recomputes the same difference.
		system.getProblemManager().addProblemToUsers(keyAccess, add);

		// Se aplican los cambios sobre la copia.
		usersAssignedCopy.removeAllElements();
		usersAssignedCopy.addAll(usersAssigned);

		// Si existe la pestaña de la tarea se actualizan los usuarios de la tarea en ella.
		if (tabProblem != null) {
			// The task's users are rebuilt from the assigned users plus the administrators removed
			// at construction.
			problem.removeAllUsers();
			problem.addUsers(usersAssigned);
			problem.addUsers(usersAdminist);
			tabProblem.updateProblem(problem);
		}

		// Se deshabilita el botón aplicar.
		jButtonApply.setEnabled(false);
	}
}
