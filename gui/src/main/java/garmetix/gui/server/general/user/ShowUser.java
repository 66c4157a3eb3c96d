/*
 * Shows a dialog for editing one user's group, full name, e-mail, quota, disabled flag, privilege
 * and assigned problems. On construction it fetches every problem on the server and splits it into
 * assigned and unassigned working vectors, which it shares with the problems tab. It then builds
 * the component tree through lazy getters and attaches validators to the two text fields.
 * Listeners on every control check the validators again to enable Apply (and OK, for the text
 * fields). apply() compares the form with the User, sends profile changes and problem additions
 * and removals to the server when updateSystem is set, and then updates the User locally. Apply
 * then resets the form from the User, OK applies and closes, and every close passes the User to
 * the optional list view.
 */
package garmetix.gui.server.general.user;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.InvalidSessionException;
import garmetix.exception.SystemException;
import garmetix.gui.common.JFlatButton;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.ImageUtil;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.group.PanelSelectGroups;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.EmailValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.NameValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;

/**
 * Each getter below creates its component once and returns the cached one afterwards, so listeners
 * are attached only once; the two separator getters are the exception and build a new separator on
 * every call.
 */
public class ShowUser extends CustomDialog{
	
	//--------------------------------------------------------------
	//-- Configuration --
	//--------------------------------------------------------------
	
	private static final long serialVersionUID = -1191097192080596322L;
	/**
	 * When false, apply() only edits the in-memory User and groupName and skips every remote
	 * update call.
	 */
	private boolean updateSystem;
	/**
	 * Group applied most recently; apply() compares the group label with it to detect a change,
	 * and restoreData() resets the label to it.
	 */
	private String groupName;
	/**
	 * Optional list view, may be null and checked at each use; it receives the User after Apply
	 * and on dispose.
	 */
	private SimpleTabUser viewUsers;
	/**
	 * Created only after the components exist, so the listeners that call isValid() rely on no
	 * event firing before initialize finishes.
	 */
	private ValidatorViewController controller;
	private BorderTextValidatorView nameView;
	private BorderTextValidatorView mailView;
	
	//--------------------------------------------------------------
	//-- Data --
	//--------------------------------------------------------------
	
	private User user;
	/**
	 * Working set of problems assigned in this dialog, shared by reference with the problems
	 * panel; for an Administrator it is filled with every system problem.
	 */
	private Vector <Problem> userProblems;
	/**
	 * All problems on the server, fetched once when the dialog opens and never refreshed.
	 */
	private Vector <Problem> systemProblems;
	/**
	 * System problems not in userProblems, i.e. what is left to assign.
	 */
	private Vector <Problem> tempSystemProblems;
	/**
	 * Problems taken from the user during this session; apply() turns those the user still has
	 * into remote removals.
	 */
	private Vector <Problem> deletedUserProblems;	

	//--------------------------------------------------------------
	//-- Components --
	//--------------------------------------------------------------
	
	private JPanel jContentPane = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanel = null;
	private JLabel jLabelIconUser = null;
	private JLabel jLabelUserNick = null;
	private JFlatButton jflatButton = null;
	private JLabel jLabelGroupName = null;
	private JLabel jLabelFullName = null;
	private JLabel jLabelEmail = null;
	private JTextField jTextFieldFullName = null;
	private JTextField jTextFieldEMail = null;
	private JPanel jPanelPrivilege = null;
	private JRadioButton jRadioButtonGuest = null;
	private JRadioButton jRadioButtonProblemManager = null;
	private JRadioButton jRadioButtonAdministrator = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JButton jButtonApply = null;
	private JPanel jPanelUserProblem = null;
	/**
	 * Selected means the account is disabled, the inverse of User.isEnabled().
	 */
	private JCheckBox jCheckBoxAccount = null;
	private JLabel jLabelQuota = null;
	/**
	 * Quota bounded to 0..20 in steps of 1 by its model.
	 */
	private JSpinner jSpinnerQuota = null;

	//--------------------------------------------------------------
	//-- Constructor --
	//--------------------------------------------------------------
	
	public ShowUser(	JFrame owner, 
						String groupName,
						User user, 
						SystemConnection jdcs, 
						boolean updateSystem, 
						SimpleTabUser listUsers,
						ResourceBundle language) throws RemoteException, InvalidSessionException{
		
		super(language, jdcs, owner, language.getString("panel_showuser_title"),true);
		// All setup beyond the superclass happens here, so the dialog is fully built when the
		// constructor returns.
		this.initialize(groupName,user,updateSystem,listUsers);
	}
	
	//--------------------------------------------------------------
	//-- Initialize --
	//--------------------------------------------------------------
	
	private void initialize(	String groupName,
			User user, 
			boolean updateSystem, 
			SimpleTabUser listUsers) throws RemoteException, InvalidSessionException {
		
		this.user = user;
		this.groupName = groupName;
		this.updateSystem = updateSystem;
		this.viewUsers = listUsers;
		this.deletedUserProblems = new Vector <Problem> ();
		// One remote call whose result is the base for both the assigned and unassigned sets.
		this.systemProblems = this.system.getProblemManager().getAllProblems();
		// Administrators are treated as owning every problem: the working set starts as all system
		// problems, and those are also appended to the user's own problem list.
		if(this.user.getPrivilege()==UserPrivilege.Administrator){
			this.userProblems = new Vector <Problem> (this.systemProblems);
			this.user.getProblems().addAll(this.systemProblems);
		}else{
			// A copy, so edits in the panel reach the User's list only when apply() merges them.
			this.userProblems = new Vector <Problem> (this.user.getProblems());
		}
		// Unassigned is all minus assigned, e.g. system {A,B,C} and user {B} give {A,C}.
		this.tempSystemProblems = new Vector <Problem> (this.systemProblems);
		this.tempSystemProblems.removeAll(this.userProblems);
		
		// Builds the whole component tree first; the validators below read the text fields, which
		// exist only after this call.
		this.initialize(this.getJButtonOK());
		
		//Validators
		this.controller = new ValidatorViewController();
		//Full name
		CompoundValidator validator = new CompoundValidator();
		// The full name is checked by NameValidator and by MinLengthValidator with a minimum of 3;
		// both receive the field text as it is when the dialog opens.
		validator.addValidator(new NameValidator(this.jTextFieldFullName.getText(),language));
		validator.addValidator(new MinLengthValidator(this.jTextFieldFullName.getText(),3,language));
		this.nameView = new BorderTextValidatorView(this.jTextFieldFullName, validator);
		this.controller.addView(this.nameView);
		//Mail
		this.mailView = new BorderTextValidatorView(this.jTextFieldEMail, new EmailValidator(this.jTextFieldEMail.getText(),language));
		this.controller.addView(this.mailView);
	}
	
	@Override
	protected void initialize(JButton defaultButton) {
		// Fixed 434x438 size with null layouts; the absolute bounds below, such as the tabbed pane
		// at y 15..368 and the buttons at y=376, are laid out for this size, so resizing is turned
		// off.
		this.setSize(434, 438);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setIconImage(new ImageIcon(getClass().getResource("/garmetix/resources/images/isotipo.png")).getImage());
		// The button passed in, OK here, fires on Enter.
		this.getRootPane().setDefaultButton(defaultButton);
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Null layout, so each child places itself through setBounds or setLocation.
			jContentPane.setLayout(null);
			jContentPane.add(getJTabbedPane(), null);
			jContentPane.add(getJButtonOK(), null);
			jContentPane.add(getJButtonCancel(), null);
			jContentPane.add(getJButtonApply(), null);
		}
		return jContentPane;
	}

	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setBounds(15, 15, 400, 353);
			// General fields go on the first tab and problem assignment on the second.
			jTabbedPane.addTab(this.language.getString("panel_showuser_tab_general_title"), null, getJPanel(), null);
			jTabbedPane.addTab(	this.language.getString("panel_showuser_tab_problems_title"), 
								null, 
								this.getJPanelUserProblem(), 
								null);
		}
		return jTabbedPane;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			
			this.jflatButton = new JFlatButton();
			this.jflatButton.setSize(36,36);
			this.jflatButton.setToolTipText(this.language.getString("panel_showuser_button_changegroup"));
			this.jflatButton.setLocation(15,15);
			this.jflatButton.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/group.png")));
			this.jflatButton.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				
				@Override
				public void action() throws Exception  {
					
					// Opens a group chooser preselected with the current label text; the chosen
					// name only changes the label, and the server learns of it when apply() runs.
					PanelSelectGroups groups = new PanelSelectGroups(ShowUser.this.language,
							ShowUser.this,ShowUser.this.system, ShowUser.this.jLabelGroupName.getText(),
							"panel_select_groups_existing_title", true );
					groups.setVisible(true);
					String name = groups.getGroupSelected();
					// A null result leaves the label and buttons untouched.
					if(name!=null){
						ShowUser.this.jLabelGroupName.setText(name);
						// Only turns Apply on; if an earlier edit already enabled it, it stays
						// enabled without a new check.
						if(!ShowUser.this.jButtonApply.isEnabled()){
							ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
						}
					}
				}
				
			} ,this, this.language));
			
			this.jLabelGroupName = new JLabel();
			// Starts from the constructor's group; restoreData() later resets it from the
			// groupName field.
			this.jLabelGroupName.setText(groupName);
			this.jLabelGroupName.setSize(122,22);
			this.jLabelGroupName.setLocation(60,21);
			
			this.jLabelIconUser = new JLabel();
			this.jLabelIconUser.setBounds(203, 15, 40, 36);
			// Icon scaled to 26x26 inside a 40x36 label.
			ImageIcon icon = ImageUtil.resizeImage(this.getClass().getResource("/garmetix/resources/images/user.png"),26,26);
			this.jLabelIconUser.setIcon(icon);
			this.jLabelIconUser.setText("");
			
			this.jLabelUserNick = new JLabel();
			this.jLabelUserNick.setText(user.getNick());
			this.jLabelUserNick.setSize(122,22);
			this.jLabelUserNick.setLocation(243,22);
			
			this.jLabelFullName = new JLabel();
			this.jLabelFullName.setHorizontalAlignment(JLabel.LEFT);
			this.jLabelFullName.setLocation(15, 80);
			this.jLabelFullName.setSize(105, 22);
			this.jLabelFullName.setText(this.language.getString("panel_showuser_label_fullname"));
			
			this.jLabelEmail = new JLabel();
			this.jLabelEmail.setHorizontalAlignment(JLabel.LEFT);
			this.jLabelEmail.setLocation(15, 109);
			this.jLabelEmail.setSize(100, 22);
			this.jLabelEmail.setText(this.language.getString("panel_showuser_label_email"));
			
			this.jLabelQuota = new JLabel();
			this.jLabelQuota.setText(this.language.getString("panel_showuser_label_quota"));
			this.jLabelQuota.setSize(77, 22);
			this.jLabelQuota.setLocation(15, 138);
			
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(this.jflatButton, null);
			jPanel.add(this.jLabelGroupName, null);
			jPanel.add(this.jLabelIconUser, null);
			jPanel.add(this.jLabelUserNick, null);
			jPanel.add(getJSeparator(), null);
			jPanel.add(this.jLabelFullName, null);
			jPanel.add(getJTextFieldFullName(), null);
			jPanel.add(this.jLabelEmail, null);
			jPanel.add(getJTextFieldEMail(), null);
			jPanel.add(this.jLabelQuota, null);
			jPanel.add(getJSpinnerQuota(), null);
			jPanel.add(getJSeparator1(), null);
			jPanel.add(getJCheckBoxAccount(), null);
			jPanel.add(getJPanelPrivilege(), null);
		}
		return jPanel;
	}

	private JSeparator getJSeparator() {
		JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setSize(367, 10);
		separator.setLocation(new Point(13,61));
		return separator;
	}

	private JTextField getJTextFieldFullName() {
		if (jTextFieldFullName == null) {
			jTextFieldFullName = new JTextField();
			jTextFieldFullName.setLocation(128, 80);
			jTextFieldFullName.setSize(249, 20);
			jTextFieldFullName.setText(this.user.getName());
			// Checks validity again on each key release and toggles both Apply and OK; OK is
			// switched only by the two text-field listeners and restored by restoreData().
			jTextFieldFullName.addKeyListener(new KeyAdapter(){
				
				@Override
				public void keyReleased(KeyEvent e) {
					boolean valid = ShowUser.this.controller.isValid();
					ShowUser.this.jButtonApply.setEnabled(valid);
					ShowUser.this.jButtonOK.setEnabled(valid);
				}
			});
			jTextFieldFullName.addFocusListener(new FocusAdapter(){
				
				@Override
				public void focusGained(FocusEvent event) {
					// Selecting everything on focus lets typing replace the whole value.
					ShowUser.this.jTextFieldFullName.selectAll();
				}
			});	
		}
		return jTextFieldFullName;
	}

	private JTextField getJTextFieldEMail() {
		if (jTextFieldEMail == null) {
			jTextFieldEMail = new JTextField();
			jTextFieldEMail.setLocation(128, 109);
			jTextFieldEMail.setSize(249, 20);
			jTextFieldEMail.setText(this.user.getEmail());
			jTextFieldEMail.addKeyListener(new KeyAdapter(){
				
				@Override
				public void keyReleased(KeyEvent e) {
					// Same rule as the full-name field: both Apply and OK follow the controller.
					boolean valid = ShowUser.this.controller.isValid();
					ShowUser.this.jButtonApply.setEnabled(valid);
					ShowUser.this.jButtonOK.setEnabled(valid);
				}
			});
			jTextFieldEMail.addFocusListener(new FocusAdapter(){
				
				@Override
				public void focusGained(FocusEvent event) {
					// Selecting everything on focus lets typing replace the whole value.
					ShowUser.this.jTextFieldEMail.selectAll();
				}
			});		}
		return jTextFieldEMail;
	}

	private JSpinner getJSpinnerQuota() {
		if(this.jSpinnerQuota==null){
			this.jSpinnerQuota = new JSpinner();
			// SpinnerNumberModel throws IllegalArgumentException when the initial value is outside
			// min..max, so a stored quota below 0 or above 20 makes building the dialog fail.
			this.jSpinnerQuota.setModel(new SpinnerNumberModel(this.user.getQuota(), 0, 20, 1));
			this.jSpinnerQuota.setSize(new Dimension(70, 20));
			this.jSpinnerQuota.setLocation(128,138);
			this.jSpinnerQuota.addChangeListener(new ChangeListener() {
	            public void stateChanged(ChangeEvent event) {
	                 // Only Apply follows validity here; OK keeps its current state.
	                 ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
	            }
	       });
		}
		return this.jSpinnerQuota;
	}

	
	private JSeparator getJSeparator1() {
		JSeparator separator1 = new JSeparator(JSeparator.HORIZONTAL);
		separator1.setSize(364, 10);
		separator1.setLocation(13, 170);
		return separator1;
	}

	private JCheckBox getJCheckBoxAccount() {
		if (this.jCheckBoxAccount== null) {
			this.jCheckBoxAccount= new JCheckBox();
			this.jCheckBoxAccount.setBounds(11, 185, 170, 22);
			this.jCheckBoxAccount.setText(this.language.getString("panel_showuser_check_account"));
			this.jCheckBoxAccount.addActionListener(new ActionListener(){
				
				@Override
				public void actionPerformed(ActionEvent e) {
					ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
				}
			});
			// Checked when the user is not enabled, matching the disabled meaning of the box.
			this.jCheckBoxAccount.setSelected(!this.user.isEnabled());
		}
		return this.jCheckBoxAccount;
	}

	private JPanel getJPanelPrivilege() {
		if (jPanelPrivilege == null) {
			this.jPanelPrivilege = new JPanel();
			this.jPanelPrivilege.setLayout(null);
			this.jPanelPrivilege.setBorder(BorderFactory.createTitledBorder(null, this.language.getString("panel_showuser_panel_privilege"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			this.jPanelPrivilege.setLocation(11,215);
			this.jPanelPrivilege.setSize(366, 100);
			this.jPanelPrivilege.add(getJRadioButtonGuest(), null);
			this.jPanelPrivilege.add(getJRadioButtonProblemManager(), null);
			this.jPanelPrivilege.add(getJRadioButtonAdministrator(), null);
		}
		return this.jPanelPrivilege;
	}

	private JRadioButton getJRadioButtonGuest() {
		if (this.jRadioButtonGuest== null) {
			this.jRadioButtonGuest= new JRadioButton();
			this.jRadioButtonGuest.setBounds(15, 20, 190, 22);
			this.jRadioButtonGuest.setText(this.language.getString("user_privilege_guest"));
			// The three buttons are not in a ButtonGroup, so each listener clears the other two by
			// hand to keep exactly one selected; Guest and ProblemManager leave the working
			// problem vectors as they are and call the panel with false.
			this.jRadioButtonGuest.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					ShowUser.this.jRadioButtonGuest.setSelected(true);
					ShowUser.this.jRadioButtonProblemManager.setSelected(false);
					ShowUser.this.jRadioButtonAdministrator.setSelected(false);
					ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
					((PanelToManagamentProblems)ShowUser.this.jPanelUserProblem).restoreValues(false);
				}
				
			});
			// The initial selection follows the stored privilege; a privilege other than these
			// three leaves every button unselected.
			if(UserPrivilege.Guest==this.user.getPrivilege()){
				this.jRadioButtonGuest.setSelected(true);
			}
		}
		return this.jRadioButtonGuest;
	}

	private JRadioButton getJRadioButtonProblemManager() {
		if (this.jRadioButtonProblemManager== null) {
			this.jRadioButtonProblemManager= new JRadioButton();
			this.jRadioButtonProblemManager.setLocation(15, 45);
			this.jRadioButtonProblemManager.setText(this.language.getString("user_privilege_probmanag"));
			this.jRadioButtonProblemManager.setSize(190, 22);
			this.jRadioButtonProblemManager.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					ShowUser.this.jRadioButtonGuest.setSelected(false);
					ShowUser.this.jRadioButtonProblemManager.setSelected(true);
					ShowUser.this.jRadioButtonAdministrator.setSelected(false);
					ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
					((PanelToManagamentProblems)ShowUser.this.jPanelUserProblem).restoreValues(false);
				}
				
			});
			if(UserPrivilege.ProblemManager==this.user.getPrivilege()){
				this.jRadioButtonProblemManager.setSelected(true);
			}
		}
		return this.jRadioButtonProblemManager;
	}

	private JRadioButton getJRadioButtonAdministrator() {
		if (this.jRadioButtonAdministrator== null) {
			this.jRadioButtonAdministrator= new JRadioButton();
			this.jRadioButtonAdministrator.setText(this.language.getString("user_privilege_admin"));
			this.jRadioButtonAdministrator.setSize(190, 22);
			this.jRadioButtonAdministrator.setLocation(15, 70);
			this.jRadioButtonAdministrator.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					ShowUser.this.jRadioButtonGuest.setSelected(false);
					ShowUser.this.jRadioButtonProblemManager.setSelected(false);
					ShowUser.this.jRadioButtonAdministrator.setSelected(true);
					// Choosing Administrator drops pending removals and the unassigned list and
					// reloads every system problem as assigned, then calls the panel with true.
					ShowUser.this.deletedUserProblems.removeAllElements();
					ShowUser.this.tempSystemProblems.removeAllElements();
					ShowUser.this.userProblems.removeAllElements();
					ShowUser.this.userProblems.addAll(ShowUser.this.systemProblems);
					ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
					((PanelToManagamentProblems)ShowUser.this.jPanelUserProblem).restoreValues(true);
				}
				
			});
			if(UserPrivilege.Administrator==this.user.getPrivilege()){
				this.jRadioButtonAdministrator.setSelected(true);
			}
		}
		return this.jRadioButtonAdministrator;
	}

	private JPanel getJPanelUserProblem() {
		if (this.jPanelUserProblem == null) {
			// The panel opens with true only for an Administrator, matching the way userProblems
			// was seeded in initialize.
			boolean admin = this.user.getPrivilege()==UserPrivilege.Administrator;
			GUIChange gui = new GUIChange(){
				@Override
				public void change() {
					// Any change reported by the panel checks validity again for Apply only.
					ShowUser.this.jButtonApply.setEnabled(ShowUser.this.controller.isValid());
				}
			};
			// Receives the three working vectors themselves, not copies, so this dialog and the
			// panel see the same lists; restoreData() and the Administrator listener therefore
			// clear and refill them in place instead of replacing them.
			this.jPanelUserProblem = new PanelToManagamentProblems(admin,this.userProblems, 
					this.tempSystemProblems, this.deletedUserProblems, gui,this.language);
		}
		return this.jPanelUserProblem;
	}

	private JButton getJButtonOK() {
		if (this.jButtonOK == null) {
			this.jButtonOK = new JButton();
			this.jButtonOK.setSize(86, 22);
			this.jButtonOK.setLocation(150,376);
			this.jButtonOK.setText(this.language.getString("panel_showuser_button_accept"));
			this.jButtonOK.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				
				@Override
				public void action() throws Exception {
					// If apply() throws, dispose() is not reached and the dialog stays open.
					ShowUser.this.apply();
					ShowUser.this.dispose();
				}
			} ,this, this.language));
			
		}
		return this.jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (this.jButtonCancel == null) {
			this.jButtonCancel= new JButton();
			this.jButtonCancel.setSize(86, 22);
			this.jButtonCancel.setLocation(240, 376);
			this.jButtonCancel.setText(this.language.getString("panel_showuser_button_cancel"));
			this.jButtonCancel.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					// Unapplied edits are discarded, but dispose() still sends the User to the
					// list view.
					ShowUser.this.dispose();
				}			
			});
		}
		return this.jButtonCancel;
	}

	private JButton getJButtonApply() {
		if (this.jButtonApply == null) {
			this.jButtonApply = new JButton();
			this.jButtonApply.setSize(86, 22);
			this.jButtonApply.setLocation(330, 376);
			// Starts disabled; only the control listeners turn it on.
			this.jButtonApply.setEnabled(false);
			this.jButtonApply.setText(this.language.getString("panel_showuser_button_apply"));
			this.jButtonApply.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				
				@Override
				public void action() throws Exception {
					// Applies, refreshes the user in the list view if there is one, then makes the
					// saved values the new baseline of the form.
					ShowUser.this.apply();
					if(ShowUser.this.viewUsers!=null){
						ShowUser.this.viewUsers.updateUser(ShowUser.this.user);
					}
					ShowUser.this. restoreData();
				}
			} ,this, this.language));
		}
		return this.jButtonApply;
	}

	//--------------------------------------------------------------
	//-- Apply --
	//--------------------------------------------------------------
	
	private void apply() throws RemoteException, SystemException{
		
		// The spinner value goes through toString and Integer.valueOf to become an int.
		int quota = Integer.valueOf(jSpinnerQuota.getValue().toString());
		String gn = this.jLabelGroupName.getText();
		String name = this.jTextFieldFullName.getText();
		String email = this.jTextFieldEMail.getText();
		// Stays null if no privilege button is selected.
		UserPrivilege priv = null;
		if(this.jRadioButtonGuest.isSelected()){
			priv = UserPrivilege.Guest;
		}else if(this.jRadioButtonProblemManager.isSelected()){
			priv = UserPrivilege.ProblemManager;
		}else if(this.jRadioButtonAdministrator.isSelected()){
			priv = UserPrivilege.Administrator;
		}
		boolean disabled = this.jCheckBoxAccount.isSelected();
		
		// The profile is sent only if some field differs. The disabled test is an exclusive-or, so
		// a checked box with user.isEnabled() true counts as a change. When nothing differs, this
		// block is skipped, but the problem changes below are still processed.
		if(		!email.equals(this.user.getEmail()) || 
				priv!=this.user.getPrivilege() ||
				((disabled && this.user.isEnabled())||(!disabled && !this.user.isEnabled())) ||
				!name.equals(this.user.getName()) ||
				!gn.equals(this.groupName) ||
				quota!=this.user.getQuota()){
			
			// One remote call carries every field, not only the changed ones, with enabled passed
			// as !disabled.
			if(this.updateSystem){
				this.system.getUserManager().updateUser(this.user.getNick(), 
						gn,
						quota,
						name,
						email,
						priv,
						!disabled);
			}
			// Local fields change only after the remote call returns; if updateUser throws, the
			// User and groupName keep their old values.
			this.groupName = gn;
			this.user.setName(name);
			this.user.setEmail(email);
			this.user.setPrivilege(priv);
			this.user.setEnabled(!disabled);
			this.user.setQuota(quota);
			// An Administrator's working set holds every system problem, and these are merged into
			// the user's list here.
			if(priv==UserPrivilege.Administrator){
				this.user.addProblems(this.userProblems);
			}
		}
		
		// The differences are computed against the user's list before the local merge below.
		// Example: userProblems {A,B} with the user holding {A} gives addProbs [key of B];
		// deletedUserProblems {C} with the user holding C gives deleteProbs [key of C].
		if(this.updateSystem){
			Vector <String> addProbs = new Vector <String> ();
			Vector <String> deleteProbs = new Vector <String> ();	
			for (Problem problem : this.userProblems) {
				if(!this.user.getProblems().contains(problem)){
					addProbs.add(problem.getKeyAccess());
				}
			}
			for (Problem problem : this.deletedUserProblems) {
				if(this.user.getProblems().contains(problem)){
					deleteProbs.add(problem.getKeyAccess());
				}
			}
			// Removals are sent before additions, and each call is made only when its list is
			// non-empty.
			if(!deleteProbs.isEmpty()){
				this.system.getProblemManager().removeProblemsToUser(this.user.getNick(), deleteProbs);
			}
			if(!addProbs.isEmpty()){
				this.system.getProblemManager().addProblemsToUser(this.user.getNick(), addProbs);
			}
		}	
		// The local merge runs whether or not updateSystem is set; afterwards both working vectors
		// are empty until restoreData() refills them, while the OK path disposes instead.
		this.user.removeProblems(this.deletedUserProblems);
		this.user.addProblems(this.userProblems);
		this.userProblems.removeAllElements();
		this.deletedUserProblems.removeAllElements();
	}
	
	/**
	 * Resets the group label, text fields, privilege buttons, disabled box and working problem
	 * vectors from the User and groupName, making them the baseline for the next change check.
	 */
	private void restoreData(){
		this.jLabelGroupName.setText(this.groupName);
		this.jTextFieldFullName.setText(this.user.getName());
		this.jTextFieldEMail.setText(this.user.getEmail());
		this.jRadioButtonAdministrator.setSelected(this.user.getPrivilege()==UserPrivilege.Administrator);
		this.jRadioButtonGuest.setSelected(this.user.getPrivilege()==UserPrivilege.Guest);
		this.jRadioButtonProblemManager.setSelected(this.user.getPrivilege()==UserPrivilege.ProblemManager);
		this.jCheckBoxAccount.setSelected(!this.user.isEnabled());
		// Seeds userProblems the same way initialize does: all system problems for an
		// Administrator, otherwise the user's own list.
		if(this.user.getPrivilege()==UserPrivilege.Administrator){
			this.userProblems.removeAllElements();
			this.userProblems.addAll(this.systemProblems);
		}else{
			this.userProblems.removeAllElements();
			this.userProblems.addAll(this.user.getProblems());
		}
		// Unassigned is computed again as all system problems minus the assigned ones, as at
		// construction.
		this.tempSystemProblems.removeAllElements();
		this.tempSystemProblems.addAll(this.systemProblems);
		this.tempSystemProblems.removeAll(this.userProblems);	
		this.deletedUserProblems.removeAllElements();
		((PanelToManagamentProblems)this.jPanelUserProblem).restoreValues(this.user.getPrivilege()==UserPrivilege.Administrator);
		// The fields now hold saved values, so OK is enabled and Apply stays off until the next
		// edit.
		this.jButtonOK.setEnabled(true);
		this.jButtonApply.setEnabled(false);
	}
	
	@Override
	public void dispose(){
		// Every close passes through here, whether by OK, Cancel or the window close button under
		// DISPOSE_ON_CLOSE, so the list view always receives the current User.
		if(this.viewUsers!=null){
			this.viewUsers.updateUser(this.user);
		}
		super.dispose();
	}
	
	/**
	 * The same User object that apply() modifies.
	 */
	public User getUser(){
		return this.user;
	}
}
