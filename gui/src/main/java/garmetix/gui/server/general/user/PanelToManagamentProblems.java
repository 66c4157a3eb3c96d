/*
 * Lets a user move problems between an available list (tempTask) and an assigned list (userTask),
 * and shows the description when exactly one problem is selected. Both Vectors belong to the
 * caller and are changed in place by the add and remove buttons. When a deleteTask Vector is
 * supplied, problems taken off the user are recorded in it and struck off again if re-added.
 * Clicking in one list clears the other list's selection and disables its button. In admin mode
 * assigned problems can be viewed but not removed. After each move both lists are reloaded and an
 * optional GUIChange is notified.
 */
package garmetix.gui.server.general.user;

import java.awt.Component;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import garmetix.da.problem.Problem;
import garmetix.gui.common.JFlatButton;
import garmetix.gui.common.list.List;
import garmetix.gui.common.util.GUIChange;

public class PanelToManagamentProblems extends javax.swing.JPanel {

	/**
	 * Read by the user-list callbacks each time they run, so a later restoreValues call changes
	 * whether removal is allowed.
	 */
	private boolean admin;
	private GUIChange guiChange;

	/**
	 * The caller's Vector, not a copy: the buttons add and remove entries in it directly, so the
	 * caller sees every move without reading anything back.
	 */
	private Vector<Problem> userTask;
	private Vector<Problem> tempTask;
	/**
	 * Null when built with the short constructor; in that case removals are not recorded anywhere.
	 */
	private Vector<Problem> deleteTask;

	/**
	 * Builds the panel without a deleteTask and without a change callback, so moves only update
	 * the two lists.
	 */
	public PanelToManagamentProblems(boolean admin, Vector<Problem> userTask,
			Vector<Problem> tempTask, ResourceBundle language) {
		initialize(admin, userTask, tempTask, null, null, language);
	}

	public PanelToManagamentProblems(boolean admin, Vector<Problem> userTask,
			Vector<Problem> tempTask, Vector<Problem> deleteTask, GUIChange guiChange,
			ResourceBundle language) {
		initialize(admin, userTask, tempTask, deleteTask, guiChange, language);
	}

	private void initialize(boolean admin, Vector<Problem> userTask, Vector<Problem> tempTask,
			Vector<Problem> deleteTask, GUIChange guiChange, ResourceBundle language) {
		this.admin = admin;
		this.userTask = userTask;
		this.tempTask = tempTask;
		this.deleteTask = deleteTask;
		this.guiChange = guiChange;
		// initComponents reads tempTask, userTask and admin, so these fields must be assigned
		// before it is called.
		initComponents(language);
		// force the scrollpane to go to the upper
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Runs later on the event dispatch thread, after the constructor has returned.
				jScrollPane3.getViewport().setViewPosition(new Point(0, 0));
			}
		});
	}

	/**
	 * Reloads both lists from the Vectors, picking up any change the caller made to them, and
	 * resets the description and both buttons to the no-selection state.
	 */
	public void restoreValues(boolean admin) {
		this.admin = admin;
		jListTask.setListData(tempTask);
		jListUserTask.setListData(userTask);
		jTextAreaDescription.setText(""); //$NON-NLS-1$
		jButtonAddTask.setEnabled(false);
		jButtonDelTask.setEnabled(false);
	}

	private void initComponents(ResourceBundle language) {
		jPanel3 = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		jButtonAddTask = new JFlatButton();
		jButtonDelTask = new JFlatButton();
		jLabel8 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jScrollPane2 = new javax.swing.JScrollPane();
		jTextAreaDescription = new javax.swing.JTextArea();
		jScrollPane1 = new javax.swing.JScrollPane();

		// This local variable hides the field of the same name. It and guiChangeMouseClicked are
		// reassigned further down for the second list, and the field is left untouched.
		GUIChange guiChange = new GUIChange() {
			@Override
			public void change() {
				// Only toggles the add button. The description and the other list are left to the
				// second callback.
				jButtonAddTask.setEnabled(!jListTask.isSelectionEmpty());
			}
		};

		GUIChange guiChangeMouseClicked = new GUIChange() {

			@Override
			public void change() {
				// Clearing the user list keeps the description and the enabled button tied to a
				// single list.
				jListUserTask.clearSelection();
				jButtonDelTask.setEnabled(false);
				// Add stays enabled for any non-empty selection, but a description is shown only
				// when exactly one problem is selected; two or more blank it.
				if (jListTask.getSelectedIndex() != -1) {
					jButtonAddTask.setEnabled(true);
					// Assign the description of prob selected.
					if (jListTask.getSelectedValues().length == 1) {
						Problem prob = (Problem) jListTask.getSelectedValue();
						jTextAreaDescription.setText(prob.getDescription());
					} else
						jTextAreaDescription.setText(""); //$NON-NLS-1$
				} else {
					jButtonAddTask.setEnabled(false);
					jTextAreaDescription.setText(""); //$NON-NLS-1$
				}
			}
		};

		// The first callback only toggles the add button. The second also clears the other list
		// and sets the description.
		jListTask = new List(guiChange, guiChangeMouseClicked);
		jListTask.setListData(tempTask);
		jScrollPane3 = new javax.swing.JScrollPane();

		guiChange = new GUIChange() {

			@Override
			public void change() {
				// Removing problems is only allowed when not in admin mode.
				if (!admin)
					jButtonDelTask.setEnabled(!jListUserTask.isSelectionEmpty());
			}
		};
		guiChangeMouseClicked = new GUIChange() {

			@Override
			public void change() {
				jListTask.clearSelection();
				jButtonAddTask.setEnabled(false);
				// In admin mode remove stays disabled even with a selection, while the description
				// below is still shown.
				if (jListUserTask.getSelectedIndex() != -1 && !admin)
					jButtonDelTask.setEnabled(true);
				else
					jButtonDelTask.setEnabled(false);

				// The same rule as for the task list applies: a description is shown only when a
				// single problem is selected.
				if (jListUserTask.getSelectedIndex() != -1
						&& jListUserTask.getSelectedValues().length == 1) {
					Problem prob = (Problem) jListUserTask.getSelectedValue();
					jTextAreaDescription.setText(prob.getDescription());
				} else
					jTextAreaDescription.setText(""); //$NON-NLS-1$
			}
		};

		// Built after the reassignment above, so it gets its own pair of callbacks rather than the
		// task list's pair.
		jListUserTask = new List(guiChange, guiChangeMouseClicked);

		// The label is given the same preferred width as the list pane beneath it.
		jLabel6.setPreferredSize(new java.awt.Dimension(140, 130));
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6.setText(language.getString("panel_to_managementprob_label_problist")); //$NON-NLS-1$

		// The image is looked up on the classpath from its root, so it must be packaged under
		// exactly this path.
		jButtonAddTask.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/garmetix/resources/images/button add.png"))); //$NON-NLS-1$
		jButtonAddTask.setEnabled(false);
		jButtonAddTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAddTaskActionPerformed();
			}
		});

		jButtonDelTask.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/garmetix/resources/images/button remove.png"))); //$NON-NLS-1$
		jButtonDelTask.setEnabled(false);
		jButtonDelTask.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDelTaskActionPerformed();
			}
		});

		jLabel8.setPreferredSize(new java.awt.Dimension(140, 130));
		jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel8.setText(language.getString("panel_to_managementprob_label_usersprob")); //$NON-NLS-1$

		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel7.setText(language.getString("panel_to_managementprob_label_probdescrip")); //$NON-NLS-1$

		// The text area is read-only and wraps at word boundaries, so long descriptions scroll
		// vertically only.
		jTextAreaDescription.setEditable(false);
		jTextAreaDescription.setLineWrap(true);
		jTextAreaDescription.setWrapStyleWord(true);

		// Minimum, preferred and maximum sizes are all 140x130, which fixes the size of the list
		// pane.
		jScrollPane1.setMaximumSize(new java.awt.Dimension(140, 130));
		jScrollPane1.setMinimumSize(new java.awt.Dimension(140, 130));
		jScrollPane1.setPreferredSize(new java.awt.Dimension(140, 130));
		jScrollPane1.setViewportView(jListTask);

		// The description pane is pinned to 365x74. This is the 380 content width minus the 15
		// left inset.
		jScrollPane2.setMaximumSize(new java.awt.Dimension(365, 74));
		jScrollPane2.setMinimumSize(new java.awt.Dimension(365, 74));
		jScrollPane2.setPreferredSize(new java.awt.Dimension(365, 74));
		jScrollPane2.setViewportView(jTextAreaDescription);

		jScrollPane3.setMaximumSize(new java.awt.Dimension(140, 130));
		jScrollPane3.setMinimumSize(new java.awt.Dimension(140, 130));
		jScrollPane3.setPreferredSize(new java.awt.Dimension(140, 130));

		jListUserTask.setListData(userTask);
		jScrollPane3.setViewportView(jListUserTask);

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);

		// The widths add up to the outer layout's preferred width: 15 + 140 (list) + 16 + 51
		// (buttons) + 18 + 140 (list) = 380, plus the trailing 20 gives 400. In the label row, 15
		// + 140 + 85 places jLabel8 at x 240, directly over jScrollPane3.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						jPanel3Layout
								.createSequentialGroup()
								.addGroup(
										jPanel3Layout.createParallelGroup(Alignment.TRAILING)
												.addGroup(
														Alignment.LEADING,
														jPanel3Layout
																.createSequentialGroup()
																.addGap(15, 15, 15)
																.addComponent(jLabel6,
																		GroupLayout.PREFERRED_SIZE,
																		140,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(85, 85, 85)
																.addComponent(jLabel8,
																		GroupLayout.PREFERRED_SIZE,
																		140,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														Alignment.LEADING,
														jPanel3Layout
																.createSequentialGroup()
																.addGap(15, 15, 15)
																.addComponent(jScrollPane1,
																		GroupLayout.PREFERRED_SIZE,
																		140,
																		GroupLayout.PREFERRED_SIZE)
																.addGap(16, 16, 16)
																.addGroup(
																		jPanel3Layout
																				.createParallelGroup(
																						Alignment.TRAILING)
																				.addComponent(
																						jButtonAddTask,
																						GroupLayout.PREFERRED_SIZE,
																						51,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(
																						jButtonDelTask,
																						GroupLayout.PREFERRED_SIZE,
																						51,
																						GroupLayout.PREFERRED_SIZE))
																.addGap(18, 18, 18)
																.addComponent(jScrollPane3,
																		GroupLayout.PREFERRED_SIZE,
																		140,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														Alignment.LEADING,
														jPanel3Layout
																.createSequentialGroup()
																.addGap(15, 15, 15)
																.addGroup(
																		jPanel3Layout
																				.createParallelGroup(
																						Alignment.LEADING)
																				.addComponent(
																						jScrollPane2)
																				.addGroup(
																						jPanel3Layout
																								.createSequentialGroup()
																								.addComponent(
																										jLabel7,
																										GroupLayout.PREFERRED_SIZE,
																										150,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										ComponentPlacement.RELATED,
																										225,
																										Short.MAX_VALUE)))))
								.addGap(20, 20, 20)));
		// Linking keeps both list panes at the same width, even if one pane's size is changed
		// later.
		jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jScrollPane1,
				jScrollPane3 });

		// Top to bottom: a 30 gap, the labels, an 11 gap, then the 130-high lists. Beside the
		// lists the two 30-high buttons start 30 down, separated by an unrelated gap. A gap of 25
		// that can stretch takes any extra height above the description label, and 33 is left
		// below the description pane.
		jPanel3Layout.setVerticalGroup(jPanel3Layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						jPanel3Layout
								.createSequentialGroup()
								.addGap(30, 30, 30)
								.addGroup(
										jPanel3Layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(jLabel6).addComponent(jLabel8))
								.addGap(11, 11, 11)
								.addGroup(
										jPanel3Layout
												.createParallelGroup(Alignment.LEADING)
												.addComponent(jScrollPane1,
														GroupLayout.PREFERRED_SIZE, 130,
														GroupLayout.PREFERRED_SIZE)
												.addGroup(
														jPanel3Layout
																.createSequentialGroup()
																.addGap(30, 30, 30)
																.addComponent(jButtonAddTask,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		ComponentPlacement.UNRELATED)
																.addComponent(jButtonDelTask,
																		GroupLayout.PREFERRED_SIZE,
																		30,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(jScrollPane3,
														GroupLayout.PREFERRED_SIZE, 130,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED, 25, Short.MAX_VALUE)
								.addComponent(jLabel7)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(jScrollPane2).addGap(33, 33, 33)));
		jPanel3Layout.linkSize(SwingConstants.VERTICAL, new Component[] { jScrollPane1,
				jScrollPane3 });

		// The outer layout centres jPanel3 at its preferred size, with stretchable zero-minimum
		// gaps on each side. The parallel gaps give the panel a preferred size of at least
		// 400x337.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 400, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(Alignment.LEADING).addGroup(
								layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
										.addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 337, Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(Alignment.LEADING).addGroup(
								layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)
										.addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))));
	}

	/**
	 * Moves each selected task-list problem from tempTask to userTask.
	 */
	private void jButtonAddTaskActionPerformed() {

		for (Object problem : jListTask.getSelectedValues()) {
			// Add to user list.
			userTask.add((Problem) problem);
			// Remove from task list
			tempTask.remove(problem);

			// Removing a problem that is not present leaves the Vector unchanged, so only problems
			// removed earlier from the user are struck off.
			if(deleteTask != null)
				// If it was selected for deleting, remove from the list
				deleteTask.remove(problem);
		}

		// Reloading replaces the list contents and drops the old selection, so add is disabled to
		// match the empty selection.
		addOrRemoveProblemToUser();

		jButtonAddTask.setEnabled(false);
		// The notifier is null when the short constructor was used.
		if (guiChange != null)
			guiChange.change();
	}

	/**
	 * Inverse of the add action: each selected user problem goes back to tempTask. When deleteTask
	 * is supplied, the problem is also recorded there as removed. In admin mode this button is
	 * never enabled.
	 */
	private void jButtonDelTaskActionPerformed() {

		for (Object problem : jListUserTask.getSelectedValues()) {
			// Remove from user list.
			userTask.remove(problem);
			// Add to task list
			tempTask.add((Problem) problem);
			
			if(deleteTask != null)
				// Mark as selected for deleting
				deleteTask.add((Problem) problem);
		}

		addOrRemoveProblemToUser();
		jButtonDelTask.setEnabled(false);
		if (guiChange != null)
			guiChange.change();
	}

	/**
	 * Refreshes both lists and clears the description
	 */
	private void addOrRemoveProblemToUser() {
		// Both lists are reloaded straight from the shared Vectors, so the display always follows
		// their current contents.
		jListTask.setListData(tempTask);
		jListUserTask.setListData(userTask);
		jTextAreaDescription.setText(""); //$NON-NLS-1$
	}

	private javax.swing.JButton jButtonAddTask;
	private javax.swing.JButton jButtonDelTask;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	/**
	 * Displays tempTask, the problems that can still be assigned.
	 */
	private javax.swing.JList jListTask;
	/**
	 * Displays userTask, the problems the user currently has.
	 */
	private javax.swing.JList jListUserTask;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JTextArea jTextAreaDescription;

}
