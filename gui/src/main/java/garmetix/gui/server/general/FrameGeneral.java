package garmetix.gui.server.general;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import garmetix.da.execution.ExecutionState;
import garmetix.da.group.Group;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.exception.CurrentOperationException;
import garmetix.exception.SystemException;
import garmetix.gui.Main;
import garmetix.gui.common.ButtonTabComponent;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.ImageUtil;
import garmetix.gui.common.util.ProblemExecute;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.account.PanelPassword;
import garmetix.gui.server.general.client.AddClientUpdate;
import garmetix.gui.server.general.client.RemoveClientUpdate;
import garmetix.gui.server.general.client.SimpleTabClient;
import garmetix.gui.server.general.execution.ShowExecutionInformation;
import garmetix.gui.server.general.execution.SimpleTabExecution;
import garmetix.gui.server.general.execution.SimpleTabExecutionAccount;
import garmetix.gui.server.general.execution.SimpleTabExecutionManagement;
import garmetix.gui.server.general.group.AddGroup;
import garmetix.gui.server.general.group.ShowGroup;
import garmetix.gui.server.general.group.SimpleTabGroup;
import garmetix.gui.server.general.iprange.AddIPRange;
import garmetix.gui.server.general.iprange.SimpleTabIPRanges;
import garmetix.gui.server.general.options.PanelAdvanced;
import garmetix.gui.server.general.server.SelectRequestServer;
import garmetix.gui.server.general.server.ShowRequestServerInformation;
import garmetix.gui.server.general.server.SimpleTabRequestServer;
import garmetix.gui.server.general.server.SimpleTabRootServerInformation;
import garmetix.gui.server.general.solution.SimpleTabSolution;
import garmetix.gui.server.general.solution.SimpleTabSolutionAccount;
import garmetix.gui.server.general.solution.SimpleTabSolutionManagement;
import garmetix.gui.server.general.stats.PanelStatistics;
import garmetix.gui.server.general.stats.PanelStatisticsCPU;
import garmetix.gui.server.general.stats.PanelStatisticsIPRange;
import garmetix.gui.server.general.stats.PanelStatisticsMemory;
import garmetix.gui.server.general.stats.PanelStatisticsOperativeSystem;
import garmetix.gui.server.general.task.AddProblem;
import garmetix.gui.server.general.task.PanelManageUsersAccessToProblem;
import garmetix.gui.server.general.task.SimpleTabTask;
import garmetix.gui.server.general.task.SimpleTabTaskAdmin;
import garmetix.gui.server.general.task.SimpleTabTaskGuest;
import garmetix.gui.server.general.user.AddUser;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.gui.server.general.user.ShowUser;
import garmetix.gui.server.general.user.SimpleTabUser;
import garmetix.gui.server.login.Configuration;
import garmetix.ui.SystemConnection;

/**
 * Vista general.
 */
public class FrameGeneral extends JFrame {

        /**
	 * Indica cuando se van a solicitar parametros desde el popup.
	 */
	private boolean requestsFromPopup;
	
	/**
	 * Argumentos para abrir el login al cerrar la sesion.
	 */
	private String[] arguments;
	
	/**
	 * Privilegio que tiene el usuario.
	 */
	private UserPrivilege privilege;
	
	/**
	 * Conexion con el sistema.
	 */
	private SystemConnection system;
        
	/**
	 * Lenguaje para los mensajes.
	 */
	private ResourceBundle language;
	
	/**
	 * Constructor a partir de la conexion hecha con el sistema.
	 * @param theme tema seleccionado por el usuario.
	 * @param system conexion con el sistema.
	 * @param messages lenguaje para los mensajes.
	 * @param arguments argumentos con los que se abre el login al cerrar
	 * la sesion.
	 */
	public FrameGeneral(int theme, SystemConnection system, 
		ResourceBundle messages, String[] arguments) {
		this.arguments = arguments;
		this.system = system;
		language = messages;
		// The privilege is read once; the menus and toolbar buttons built later follow it for the
		// life of the frame.
		privilege = this.system.getUserAuthentication().getUserPrivilege();
		
		// Tabs are looked up by their exact title with indexOfTab, so these bundle texts must
		// differ from one another.
		tabStringGroup = language.getString("framegeneral_group_tabstring");
		tabStringUser = language.getString("framegeneral_user_tabstring");
		tabStringIPRanges = language.getString("framegeneral_ipranges_tabstring");
		tabStringClients = language.getString("framegeneral_clients_tabstring");
		tabStringProblemsAdmin = language.getString("framegeneral_problem_tabstring_admin");
		tabStringProblemsGuest = language.getString("framegeneral_problem_tabstring_guest");
		tabStringProblemsManag = language.getString("framegeneral_problem_tabstring_manag");
		tabStringExecutionsAccount = language.getString("framegeneral_execution_tabstring_account");
		tabStringExecutionsAdminis = language.getString("framegeneral_execution_tabstring_adminis");
		tabStringSolutionAccount = language.getString("framegeneral_solution_tabstring_account");
		tabStringSolutionAdminis = language.getString("framegeneral_solution_tabstring_adminis");
		tabStringRequestsServers = language.getString("framegeneral_serverrequest_tabstring");
		
		// Each action body runs inside an ActionPerfomedImpl built with this frame and the bundle.
		// Checked exceptions thrown by the bodies below are left to it.
		actionAddGroup = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				AddGroup panel = new AddGroup(FrameGeneral.this,
					FrameGeneral.this.system,
					// Si el otro grupo tambien esta abierto se actualizar.
					getSimpleTab(tabStringGroup),
					getSimpleTab(tabStringUser),
					FrameGeneral.this.language);
				panel.setVisible(true);
				// Runs after setVisible returns. It opens the group tab, or repopulates it, as
				// displayGroupList decides.
				displayGroupList(panel.updateGroupList());
			}
		}, this, language);
		
		actionShowGroup = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabGroup tab = (SimpleTabGroup)getSimpleTab(tabStringGroup);
				Group group = tab.getSelectedGroup();
				if (group == null) {
					throw new CurrentOperationException(
						FrameGeneral.this.language.getString("exception_group_not_exist"));
				}
				ShowGroup showGroup = new ShowGroup(FrameGeneral.this, group,
					FrameGeneral.this.system, tab, FrameGeneral.this.language);
				showGroup.setVisible(true);
				displayGroupList(showGroup.updateGroupList());
			}
		}, this, language);

		
		actionAddUser = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				AddUser panel = new AddUser(FrameGeneral.this,
					FrameGeneral.this.system,
					false, (IAddUser)getSimpleTab(tabStringUser), FrameGeneral.this.language);
				panel.setVisible(true);
				// After a user is added, the users tab is opened if it was not already open.
				if (getSimpleTab(tabStringUser) == null) {
					addOrdoFocusTab(tabStringUser, SimpleTabUser.class, getTableActionUsers());
				}
			}
		}, this, language);
		
		actionShowUser = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabUser tab = (SimpleTabUser)getSimpleTab(tabStringUser);
				User user = tab.getSelectedUser();
				if (user == null) {
					throw new CurrentOperationException(
						FrameGeneral.this.language.getString("exception_user_not_exist"));
				}
				new ShowUser(FrameGeneral.this, user.getGroup().getName(), user,
					FrameGeneral.this.system, true, tab, FrameGeneral.this.language).setVisible(true);
			}
		}, this, language);
		
		actionChangePass = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				JDialog changePass = null;
				// True for the menu and popup items, which act on the user selected in the users
				// tab. changeMyPassword clears it so the connected user's own password is changed.
				if (changePassUserselected) {
					changePass = new PanelPassword(FrameGeneral.this,
						FrameGeneral.this.system, ((SimpleTabUser)getSimpleTab(tabStringUser)).getNickSelectedUser(),
						FrameGeneral.this.language);
				}
				else {
					changePass = new PanelPassword(FrameGeneral.this,
						FrameGeneral.this.system, FrameGeneral.this.language);
				}
				changePass.setVisible(true);
			}
		}, this, language);
		
		actionAddIPRange = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// Se selecciono un serividor?
				if ((requestsServerIPSelected = (String)getValueSelectedInSimpleTab()) != null) {
					String tabString = getTextSimpleTabSelected();
					SimpleTabIPRanges tab = null;
					// Si la pestana seleccionada a pesar de que tiene el nombre
					// es del serivodr seleccionado es pq ya tiene rangos IP.
					if (tabString.startsWith(tabStringIPRanges) &&
						tabString.endsWith(requestsServerIPSelected)) {
						// The existing IP range tab is passed only when it is the selected tab and
						// its title ends with this server's IP; otherwise null is passed.
						tab = (SimpleTabIPRanges)getSimpleTab(tabString);
					}
					// While requestsServerIPSelected is set, addOrdoFocusTab uses it instead of
					// asking for a server. It is cleared once the dialog returns.
					AddIPRange iprange = new AddIPRange(FrameGeneral.this,
						FrameGeneral.this.system, tab, requestsServerIPSelected, FrameGeneral.this.language);
					iprange.setVisible(true);
					requestsServerIPSelected = null;
				}
			}
		}, this, language);
		
		actionAddProblem = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// The tab to open after adding is the administrator's problems tab, or the
				// manager's tab for other privileges. It is opened only when it has the focus or
				// is not open yet.
				String sTab = null;
				if (privilege == UserPrivilege.Administrator) {
					if (hasFocusTab(tabStringProblemsAdmin) ||
						getSimpleTab(tabStringProblemsAdmin) == null) {
						sTab = tabStringProblemsAdmin;
					}
				}
				else if (hasFocusTab(tabStringProblemsManag) ||
					getSimpleTab(tabStringProblemsManag) == null) {
					sTab = tabStringProblemsManag;
				}
				new AddProblem(FrameGeneral.this, system, FrameGeneral.this.language).setVisible(true);
				if (sTab != null) {
					// The administrator and the manager tab both use SimpleTabTaskAdmin.
					addOrdoFocusTab(sTab, SimpleTabTaskAdmin.class, getTableActionProblems());
				}
			}
		}, this, language);
		
		actionExecuteProblem = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// The cast assumes a task tab is selected. The execute item and button are created
				// only while one is selected.
				SimpleTabTask tab = (SimpleTabTask)getSimpleTabSelected();
				tab.execute();
			}
		}, this, language);
		
		actionManageUsersAccess = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabTask tab = (SimpleTabTask)getSimpleTabSelected();
				new PanelManageUsersAccessToProblem(FrameGeneral.this, system, FrameGeneral.this.language,
					tab, tab.getKeyAccessSelected()).setVisible(true);
			}
		}, this, language);
		
		actionPauseExecution = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabExecution view = (SimpleTabExecution)getSimpleTabSelected();
				view.executeAction(new ProblemExecute() {
					@Override
					public void action(Long key) throws RemoteException, SystemException {
						system.getExecutionManager().pauseExecution(key);
					}
				}, ExecutionState.Pause);
			}
		}, this, language);
		
		actionResumeExecution = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabExecution view = (SimpleTabExecution)getSimpleTabSelected();
				view.executeAction(new ProblemExecute() {
					@Override
					public void action(Long key) throws RemoteException, SystemException {
						system.getExecutionManager().resumeExecution(key);
					}
				}, ExecutionState.Running);
			}
		}, this, language);
		
		actionDownloadSolution = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				SimpleTabSolution tab = (SimpleTabSolution)getSimpleTabSelected();
				tab.download();
			}
		}, this, language);
		
		actionRequestsServerInfo = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// From the servers popup, the IP comes from the selected row through
				// getValueSelectedInSimpleTab, which also clears requestsFromPopup. Otherwise it
				// comes from the servers tab.
				String ip = !requestsFromPopup ?
					((SimpleTabRequestServer)getSimpleTab(tabStringRequestsServers)).getSelectedIP() :
					(String)getValueSelectedInSimpleTab();
				ShowRequestServerInformation info = new ShowRequestServerInformation(
					language, system, FrameGeneral.this, ip);
				info.setVisible(true);
			}
		}, this, language);
		
		actionShowCPUGraphics = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				String ip = (String)getValueSelectedInSimpleTab();
				// A null IP means no server was chosen, and nothing is shown.
				if (ip != null) {
					showGraphics(new PanelStatisticsCPU(system, ip, language),
						FrameGeneral.this.language.getString("framegeneral_menu_live_statistics_cpu") + ":");
				}
			}
		}, this, language);
		
		actionShowMemoryGraphics = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				String ip = (String)getValueSelectedInSimpleTab();
				if (ip != null) {
					showGraphics(new PanelStatisticsMemory(system, ip, language),
						FrameGeneral.this.language.getString("framegeneral_menu_live_statistics_memory") + ":");
				}
			}
		}, this, language);
		
		actionShowOperativeSystemGraphics = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				String ip = (String)getValueSelectedInSimpleTab();
				if (ip != null) {
					showGraphics(new PanelStatisticsOperativeSystem(system, ip, language),
						FrameGeneral.this.language.getString("framegeneral_menu_live_statistics_os") + ":");
				}
			}
		}, this, language);
		
		actionShowClientByIPRangeGraphics = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				String ip = (String)getValueSelectedInSimpleTab();
				if (ip != null) {
					showGraphics(new PanelStatisticsIPRange(system, ip, language),
						FrameGeneral.this.language.getString("framegeneral_menu_live_statistics_client_by_iprange") + ":");
				}
			}
		}, this, language);
		
		actionAddClientUpdate = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				new AddClientUpdate(FrameGeneral.this, system, FrameGeneral.this.language).setVisible(true);
			}
		}, this, language);
		
		actionRemoveClientUpdate = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				new RemoveClientUpdate(FrameGeneral.this, system, FrameGeneral.this.language).setVisible(true);
			}
		}, this, language);
		
		actionRefresh = new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// Only SimpleTab components are refreshed; the welcome panel is a plain JPanel.
				Component comp = jTabbedPane1.getSelectedComponent();
				if (comp instanceof SimpleTab) {
					((SimpleTab)comp).populate();
					((SimpleTab)comp).clearSelection();
					comp.repaint();
				}
			}
		}, this, language);
		
		// From now on onChangeAllMenu re-adds the filler and the theme list itself; this first
		// time they are added here.
		initComponents(theme);
		// Garantizo que la lista siempre cubra todo el tool bar.
		jToolBar.add(new JPanel());
		jToolBar.add(jComboBoxTheme);
	}
	
	/**
	 * Muestra la pestana con las grupos.
	 * @param updateGroupList si el grupo creado entra en la misma.
	 * @throws Exception Error al obtener la lista.
	 */
	private void displayGroupList(boolean updateGroupList) throws Exception {
		// Opens the group tab when it is missing. It repopulates the tab when the tab has the
		// focus and the changed group belongs in its list.
		if ((getSimpleTab(tabStringGroup) == null) || 
			(hasFocusTab(tabStringGroup) && updateGroupList)) {
			addOrdoFocusTab(tabStringGroup, SimpleTabGroup.class, getTableActionGroups());
		}
	}
	
	/** Menu de los grupos. */
	private JMenu jMenuGroups;
	
	/** Texto de la pestana de los grupos. */
	private String tabStringGroup;
	
	/**
	 * Obtiene menu de los grupos.
	 * @return contenido del menu.
	 */
	private JMenu getJMenuGroups() {
		// The trailing spaces widen the menu label.
		jMenuGroups = new JMenu(tabStringGroup + "         ");
		jMenuGroups.add(getJMenuItemAddGroup());
		jMenuGroups.addSeparator();
		jMenuGroups.add(getJMenuItemAllEntyties(
			language.getString("framegeneral_group_select_all"), tabStringGroup, 
			SimpleTabGroup.class, getTableActionGroups()));
		return jMenuGroups;
	}
	
	/** Accion que permite adicionar un grupo. */
	private ActionPerfomedImpl actionAddGroup;
	
	/**
	 * Elemento para adicionar un grupo.
	 * @return item para adicionar un grupo.
	 */
	private JMenuItem getJMenuItemAddGroup() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_group_new"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		item.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add group.png"),
			16, 16));
		item.addActionListener(actionAddGroup);
		return item;
	}
	
	/** Accion para ver las propiedades de un grupo. */
	private ActionPerfomedImpl actionShowGroup;
	
	/**
	 * Obtiene el elemento del menu para visualizar las propiedades del grupo.
	 * @return item para ver las propiedades.
	 */
	private JMenuItem getJMenuItemShowPropertiesGroup() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_group_properties"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK));
		item.addActionListener(actionShowGroup);
		return item;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades grupos en la tabla
         * de los grupos.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionGroups() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception {
				actionShowGroup.actionPerformed(null);
			}
			
			@Override
			public JPopupMenu getPopupMenu() {
				JPopupMenu popup = getPopupMenuEntity(tabStringGroup);
				// Without a delete popup, because the tab is missing or nothing is deletable, only
				// the add item is offered.
				if (popup == null) {
					popup = new JPopupMenu();
					popup.add(getJMenuItemAddGroup());
				}
				else {
					SimpleTab view = getSimpleTab(tabStringGroup);
					if (view != null && view.canShowProperties()) {
						popup.addSeparator();
						popup.add(getJMenuItemShowPropertiesGroup());
					}
				}
				return popup;
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los
         * grupos.
	 */
	private void onChangeMenuGroups() {
		SimpleTab tab = getSimpleTab(tabStringGroup);
		// Resets the menu to its three fixed items (add, separator, select all) by removing at
		// index 1; getItemCount counts separators too. Delete and properties are then inserted
		// after the add item.
		if (jMenuGroups != null) {
			while (jMenuGroups.getItemCount() != 3) jMenuGroups.remove(1);
			if (tab != null && tab.isShowing()) {
				if (tab.canDelete()) jMenuGroups.add(getJMenuItemDelete(tabStringGroup), 1);
				if (tab.canShowProperties()) {
					jMenuGroups.add(new JSeparator(), 2);
					jMenuGroups.add(getJMenuItemShowPropertiesGroup(), 3);
				}
			}
		}
		if (tab != null && tab.isShowing()) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canShowProperties()) {
				addJButtonPropertiesToToolBar(actionShowGroup);
			}
		}
	}
	
	/**
	 * Indica si al hacer click maneja el cambio de clave del usuario
         * seleccionada si existe sino su clave.
	 */
	private boolean changePassUserselected = true;
	
	/** Menu para los usuarios. */
	private JMenu jMenuUsers;
	
	/** Texto de la pestana de los usuarios. */
	private String tabStringUser;
	
	/**
	 * Obtiene el menu para los usuarios.
	 * @return menu para los usuarios.
	 */
	private JMenu getJMenuUsers() {
		jMenuUsers = new JMenu(tabStringUser + "         ");
		jMenuUsers.add(getJMenuItemAddUser());
		jMenuUsers.addSeparator();
		jMenuUsers.add(getJMenuItemAllEntyties(
			language.getString("framegeneral_user_select_all"), tabStringUser, SimpleTabUser.class,
			getTableActionUsers()));
		return jMenuUsers;
	}
	
	/** Item para llamar al evento para adicionar un usuario. */
	private ActionPerfomedImpl actionAddUser;
	
	/**
	 * Obtiene el item del menu para adicionar un usuario.
	 * @return elemento para adicionar un usuario.
	 */
	private JMenuItem getJMenuItemAddUser() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_user_new"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
		item.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add user.png"),
			16, 16));
		item.addActionListener(actionAddUser);
		return item;
	}
	
	/** Item para llamar al evento para ver las propiedades de un usuario. */
	private ActionPerfomedImpl actionShowUser;
	
	/**
	 * Obtiene el item del menu para ver las propiedades de un usuario.
	 * @return elemento para ver las propieades de un usuario.
	 */
	private JMenuItem getJMenuItemPropertiesUser() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_user_properties"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK));
		item.addActionListener(actionShowUser);
		return item;
	}
	
	/** Item para llamar al evento para cambiar la clave de un usuario. */
	private ActionPerfomedImpl actionChangePass;
	
	/**
	 * Obtiene el item del menu para cambiar la contrasena de un usuario.
	 * @return elemento para cambiar la contrasena de un usuario.
	 */
	private JMenuItem getJMenuItemChangePasswordUser() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_user_change_password"));
		item.addActionListener(actionChangePass);
		return item;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades usuarios en la tabla
         * que muestra todos los usuarios.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionUsers() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception {
				actionShowUser.actionPerformed(null);
			}
			
			@Override
			public JPopupMenu getPopupMenu() {
				JPopupMenu popup = getPopupMenuEntity(tabStringUser);
				if (popup == null) {
					popup = new JPopupMenu();
					popup.add(getJMenuItemAddUser());
				}
				else {
					SimpleTabUser view = (SimpleTabUser)getSimpleTab(tabStringUser);
					if (view != null && view.canChangePassword() && view.canShowProperties()) {
						// Change password goes first, above the delete item from
						// getPopupMenuEntity.
						popup.add(getJMenuItemChangePasswordUser(), 0);
						popup.addSeparator();
						popup.add(getJMenuItemPropertiesUser());
					}
				}
				return popup;
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los
         * usuarios.
	 */
	private void onChangeMenuUsers() {
		SimpleTabUser tab = (SimpleTabUser)getSimpleTab(tabStringUser);
		// Same reset as the group menu. pos keeps the inserted items in order after the add item:
		// change password, delete, separator, properties.
		if (jMenuUsers != null) {
			while (jMenuUsers.getItemCount() != 3) jMenuUsers.remove(1);
			int pos = 1;
			if (tab != null && tab.isShowing()) {
				if (tab.canChangePassword()) jMenuUsers.add(getJMenuItemChangePasswordUser(), pos++);
				if (tab.canDelete()) jMenuUsers.add(getJMenuItemDelete(tabStringUser), pos++);
				if (tab.canShowProperties()) {
					jMenuUsers.add(new JSeparator(), pos++);
					jMenuUsers.add(getJMenuItemPropertiesUser(), pos++);
				}
			}
		}
		if (tab != null && tab.isShowing()) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canShowProperties()) {
				addJButtonPropertiesToToolBar(actionShowUser);
			}
		}
	}
	
	/**
	 * Guarda la ip de un servidor con rangos IP que son adicionados desde las
         * peticiones.
	 */
	private String requestsServerIPSelected = null;
	
	/** Menu para los rangos IP. */
	private JMenu jMenuIPRanges;
	
	/** Texto de la pestana de los rangos IP. */
	private String tabStringIPRanges;
	
	/**
	 * Obtiene menu para los rangos IP.
	 * @return jmenu de los rangos IP.
	 */
	private JMenu getJMenuIPRanges() {
		jMenuIPRanges = new JMenu(tabStringIPRanges + "         ");
		jMenuIPRanges.add(getJMenuItemAddIPRanges());
		jMenuIPRanges.addSeparator();
		jMenuIPRanges.add(getJMenuItemAllIPRanges(
			language.getString("framegeneral_ipranges_select_all")));
      
		return jMenuIPRanges;
	}
	
	/** Item para llamar al evento adicionar rango IP. */
	private ActionPerfomedImpl actionAddIPRange;
	
	/**
	 * Obtiene el item del menu para adicionar un rango IP.
	 * @return elemento para adicionar un rango IP.
	 */
	private JMenuItem getJMenuItemAddIPRanges() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_ipranges_new"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		item.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add iprange.png"),
			16, 16));
		item.addActionListener(actionAddIPRange);
		return item;
	}
	
	/**
	 * Obtiene item para para del menu para ver todos los rangos IP de uno
         * de los servidores.
	 * @param text texto.
	 * @return item.
	 */
	private JMenuItem getJMenuItemAllIPRanges(String text) {
		return getJMenuItemAllEntyties(text, tabStringIPRanges, SimpleTabIPRanges.class,
			getTableActionIPRanges());
	}
	
	/**
	 * Obtiene un objeto que permite manejar los rangos IP en la tabla
         * que contiene solo los rangos IP de un servidor.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionIPRanges() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception { }
			
			@Override
			public JPopupMenu getPopupMenu() {
				SimpleTab tab = getSimpleTabSelected();
				// Solo si es una tabla de rangos IP puede tener un popup con delete.
				if ((tab instanceof SimpleTabIPRanges) &&
					((SimpleTabIPRanges)tab).canDeleteClients()) {
					// This title must match the one built by addOrdoFocusTab: the IP ranges text,
					// a space and the server IP.
					return getPopupMenuEntity(tabStringIPRanges + " " +
						((SimpleTabIPRanges)tab).getServerIP());
				}
				return null;
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los rangos IP.
	 */
	private void onChangeMenuIPRanges() {
		SimpleTabIPRanges tab = null;
                String tabString = getTextSimpleTabSelected();
		// IP range tabs are recognized by the title prefix, since their titles end in a server IP.
		if (tabString.startsWith(tabStringIPRanges)) {
			tab = (SimpleTabIPRanges)getSimpleTabSelected();
		}
		if (jMenuIPRanges != null) {
			// The base menu holds add, separator and select all. At most one extra item, the
			// delete, sits at index 1.
			if (jMenuIPRanges.getItemCount() > 3) jMenuIPRanges.remove(1);
			if (tab != null && tab.canDeleteIPRanges()) {
				jMenuIPRanges.add(getJMenuItemDelete(tabString), 1);
			}
		}
		if (tab != null) addJButtonDeleteToToolBar(tab);
	}
	
	/** Menu para los clientes. */
	private JMenu jMenuClients;
	
	private String tabStringClients;
	
	/**
	 * Obtiene menu para para los clientes.
	 * @return jmenu de los clientes.
	 */
	private JMenu getJMenuClients() {
		jMenuClients = new JMenu(tabStringClients + "         ");
		jMenuClients.add(getJMenuItemAllClients(
			language.getString("framegeneral_clients_select_all")));
		return jMenuClients;
	}
	
	/**
	 * Obtiene item para del menu para ver todos los clientes de uno
         * de los servidores.
	 * @param text texto.
	 * @return item.
	 */
	private JMenuItem getJMenuItemAllClients(String text) {
		return getJMenuItemAllEntyties(text, tabStringClients, SimpleTabClient.class,
			getTableActionClients());
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades clientes en la tabla
         * que contiene todos los clientes.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionClients() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception { }
			
			@Override
			public JPopupMenu getPopupMenu() {
				// Si la pestana es de todos los clientes o de un iprange puede
				// tener un popup con delete.
				return getPopupMenuEntity(getTextSimpleTabSelected());
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los clientes.
	 */
	private void onChangeMenuClients() {
		SimpleTab tab = null;
		SimpleTabClient tabClient = null;
		// A clients tab is recognized by its title prefix. Any other selected tab is checked below
		// for being an IP range tab whose clients can be deleted.
		String tabString = getTextSimpleTabSelected();
		if (tabString.startsWith(tabStringClients)) {
			tabClient = (SimpleTabClient)getSimpleTabSelected();
		}
		else {
			tab = getSimpleTabSelected();
		}
		// The base menu holds only the select-all item. Delete and a separator go in front of it,
		// and the delete acts on the selected tab through its full title.
		if (jMenuClients != null) {
			while (jMenuClients.getItemCount() > 1) jMenuClients.remove(0);
			if ((tabClient != null && tabClient.canDelete()) ||
				(tab instanceof SimpleTabIPRanges) &&
				((SimpleTabIPRanges)tab).canDeleteClients()) {
				jMenuClients.add(getJMenuItemDelete(tabString), 0);
				jMenuClients.add(new JSeparator(), 1);
			}
		}
		if (tabClient != null) addJButtonDeleteToToolBar(tabClient);
	}
	
	/** Menu para los problemas. */
	private JMenu jMenuProblems;
	
	/** Texto de la pestana para ver todos los problemas si es admnistrador. */
	private String tabStringProblemsAdmin;
	
	/** Texto de la pestana para ver todos los problemas si es usuario. */
	private String tabStringProblemsGuest;
	
	/** Texto de la pestana para ver los problemas a partir de uno dado. */
	private String tabStringProblemsManag;
	
	/**
	 * Obtiene menu para para los problemas.
	 * @return jmenu de los problemas.
	 */
	private JMenu getJMenuProblems() {
		// The menu label is the administrator's tab text for every privilege.
		jMenuProblems = new JMenu(tabStringProblemsAdmin + "         ");
		if (privilege != UserPrivilege.Guest) {
			jMenuProblems.add(getJMenuItemAddProblem());
			jMenuProblems.addSeparator();
		}
		if (privilege == UserPrivilege.Administrator) {
			jMenuProblems.add(getJMenuItemAllEntyties(
				language.getString("framegeneral_problem_select_all_admin"), tabStringProblemsAdmin,
				SimpleTabTaskAdmin.class, getTableActionProblems()));
		}
		else {
			jMenuProblems.add(getJMenuItemAllEntyties(
				language.getString("framegeneral_problem_select_all_guest"), tabStringProblemsGuest,
				SimpleTabTaskGuest.class, getTableActionProblems()));
			if (privilege == UserPrivilege.ProblemManager) {
				jMenuProblems.add(getJMenuItemAllEntyties(
					language.getString("framegeneral_problem_select_all_manag"), tabStringProblemsManag,
					SimpleTabTaskAdmin.class, getTableActionProblems()));
			}
		}
		return jMenuProblems;
	}
	
	/** Accion para llamar al evento adicionar un problema. */
	private ActionPerfomedImpl actionAddProblem;
	
	/**
	 * Obtiene el item del menu para adicionar un problema.
	 * @return elemento para adicionar un problema.
	 */
	private JMenuItem getJMenuItemAddProblem() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_problem_new"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		item.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add task.png"),
			18, 18));
		item.addActionListener(actionAddProblem);
		return item;
	}
	
	/** Item para el menu pata adminitrar los accessos a un problema. */
	private ActionPerfomedImpl actionManageUsersAccess;
	
	/**
	 * Obtiene el item para adminitrar los accessos a un problema.
	 * @return elemento para adminitrar los accessos a un problema.
	 */
	private JMenuItem getJMenuItemManageAccessProblem() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_problem_manage_access"));
		item.addActionListener(actionManageUsersAccess);
		return item;
	}
	
	/** Accion para ejecutar un problema. */
	private ActionPerfomedImpl actionExecuteProblem;
	
	/**
	 * Obtiene el item del menu para ejecutar un problema.
	 * @return elemento para ejecutar un problema.
	 */
	private JMenuItem getJMenuItemExecute() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_problem_execute"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu execute.png")));
		item.addActionListener(actionExecuteProblem);
		return item;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades problemas en la tabla
         * viene de un pestana de los problemas.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionProblems() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception { }
			
			@Override
			public JPopupMenu getPopupMenu() {
				String tabString = getTextSimpleTabSelected();
				JPopupMenu popup = null;
				// A popup is built only on the three problem tabs; elsewhere the result is null.
				if (isTabTask(tabString)) {
					// Si la pestana es de los problemas con el texto adecuada
					// y existe el popup para borrar (puede no exisitir porque
					// no lo puede hacer).
					popup = getPopupMenuEntity(tabString);
					SimpleTabTask view = (SimpleTabTask)getSimpleTab(tabString);
					// Si no hay seleccion no puede tener un popup excepto que
					// pueda adicionar.
					if (view != null && view.getSelectedElementCount() == 0) {
						// With nothing selected, the delete popup is replaced by a single add item
						// when adding is allowed.
						if (view.canAdd()) {
							popup = new JPopupMenu();
							popup.add(FrameGeneral.this.getJMenuItemAddProblem());
						}
					}
					else if (view != null) {
						// With a selection, execute goes above delete, and manage access goes last
						// after a separator.
						popup = popup == null ? new JPopupMenu() : popup;
						if (view.canExecute()) popup.add(getJMenuItemExecute(), 0);
						if (view.canManageAccess()) {
							popup.addSeparator();
							popup.add(getJMenuItemManageAccessProblem());
						}
					}
				}
				return popup;
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los problemas.
	 */
	private void onChangeMenuProblems() {
		SimpleTabTask tab = null;
		String tabString = getTextSimpleTabSelected();
		if (isTabTask(tabString)) {
			tab = (SimpleTabTask)getSimpleTab(tabString);
		}
		if (jMenuProblems != null) {
			// Fixed items per privilege: administrator 3 (add, separator, all), problem manager 4
			// (add, separator, all for guests, all to manage), guest 1 (all). Extra items go right
			// after the add item, or at the top for guests.
			int cont = 3;
			if (privilege == UserPrivilege.ProblemManager) cont = 4;
			else if (privilege == UserPrivilege.Guest) cont = 1;
			while (jMenuProblems.getItemCount() > cont) {
				jMenuProblems.remove((privilege == UserPrivilege.Guest) ? 0 : 1);
			}
			cont = (privilege == UserPrivilege.Guest) ? 0 : 1;
			if (tab != null) {
				if (privilege != UserPrivilege.Guest && tab.canDelete()) {
					jMenuProblems.add(getJMenuItemDelete(tabString), cont++);
				}
				if (tab.canExecute()) {
					if (privilege != UserPrivilege.Guest) {
						jMenuProblems.add(new JSeparator(), cont++);
					}
					jMenuProblems.add(getJMenuItemExecute(), cont++);
					if (tab.canManageAccess()) {
						jMenuProblems.add(getJMenuItemManageAccessProblem(), cont++);
					}
				}
				// For guests the inserted items sit above the select-all item, so a separator
				// closes them off.
				if (privilege == UserPrivilege.Guest && cont > 0) {
					jMenuProblems.add(new JSeparator(), cont++);
				}
			}
		}
		if (tab != null) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canExecute()) {
				addJButtonToToolBar(language.getString("framegeneral_problem_execute"),
					"/garmetix/resources/images/tool bar execute.png", actionExecuteProblem);
			}
		}
	}
	
	/**
	 * Indica si el nombre de la pestana es si es de los problemas.
	 * @param tabString el nombre de la pestana.
	 * @return si se corresponde a una pestana de los problemas.
	 */
	private boolean isTabTask(String tabString) {
		return tabString.equals(tabStringProblemsAdmin) ||
			tabString.equals(tabStringProblemsGuest) ||
			tabString.equals(tabStringProblemsManag);
	}
	
	/** Menu para los problemas en ejecucion en el servidor. */
	private JMenu jMenuExecutions;
	
	private String tabStringExecutionsAccount;
	
	/**
	 * Texto de la pestana para ver todos los problemas
         * en ejecucion si es admnistrador.
	 */
	private String tabStringExecutionsAdminis;
	
	/**
	 * Obtiene menu para para los problemas en ejecucion.
	 * @return menu.
	 */
	private JMenu getJMenuExecutions() {
		jMenuExecutions = new JMenu(tabStringExecutionsAdminis + "         ");
		jMenuExecutions.add(getJMenuItemAllEntyties(
			language.getString("framegeneral_execution_select_all_guest"),
			tabStringExecutionsAccount, SimpleTabExecutionAccount.class, getTableActionExecutions()));
		// Both checks read the same authenticated privilege. Administrators get this second item,
		// which onChangeMenuExecutions counts as a second fixed item.
		if ((privilege == UserPrivilege.Administrator) && (system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator)) {
			jMenuExecutions.add(getJMenuItemAllEntyties(
				language.getString("framegeneral_execution_select_all_admin"),
				tabStringExecutionsAdminis,
                                SimpleTabExecutionManagement.class, getTableActionExecutions()));
		}
		return jMenuExecutions;
	}
	
	/**
	 * Obtiene el item del menu para ver el estado de un problema en ejecucion.
	 * @return elemento para ver el estado de un problema en ejecucion.
	 */
	private JMenuItem getJMenuItemViewStatus() {
		return getJMenuItemViewStatusOrErrors(
			language.getString("framegeneral_execution_view_status"), true);
	}
	
	/**
	 * Obtiene el item del menu para ver los errores de un problema en ejecucion.
	 * @return elemento para ver los errores de un problema en ejecucion.
	 */
	private JMenuItem getJMenuItemViewErrors() {
		return getJMenuItemViewStatusOrErrors(
			language.getString("framegeneral_execution_view_errors"), false);
	}
        
	/**
	 * Obtiene el elemento para ver el estado o los errores de una ejecucion.
	 * @param text texto del item.
	 * @param status indica si el estado.
	 * @return item para ver el estado o los errores del problema en ejecucion.
	 */
	private JMenuItem getJMenuItemViewStatusOrErrors(String text, final boolean status) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				FrameGeneral.this.showStatusOrErrors(status);
			}
		}, this, language));
		return item;
	}
	
	/**
	 * Muestra la informacion de la ejecucion para la cual se muestra el estado.
	 * @param status indica si se muestra el estado o los errores.
	 * @throws Exception Error al mostrar la ventana del estado o los errores.
	 */
	private void showStatusOrErrors(boolean status) throws Exception {
		SimpleTabExecution tab = (SimpleTabExecution)getSimpleTabSelected();
		// The update button's first listener is run in code, so the dialog opens with its data
		// already loaded.
		final ShowExecutionInformation exe = new ShowExecutionInformation(language, system, this,
			tab.getExecutionIDSelected(), status);
		// Queued on the Event Dispatch Thread. setModal before setVisible makes the call block
		// until the dialog is closed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				exe.getJButtonUpdate().getActionListeners()[0].actionPerformed(null);
				exe.setModal(true);
				exe.setVisible(true);
			}
		});
	}
	
	/**
	 * Item de menu para llamar el evento para pausar la ejecucion.
	 */
	private ActionPerfomedImpl actionPauseExecution;
	
	/**
	 * Obtiene el elemento para pausar la ejecucion.
	 * @return item para pausar la ejecucion.
	 */
	public JMenuItem getJMenuItemPause() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_execution_pause"));
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu pause.png")));
		item.addActionListener(actionPauseExecution);
		return item;
	}
	
	/**
	 * Item de menu para llamar el evento para reanudar la ejecucion.
	 */
	private ActionPerfomedImpl actionResumeExecution;
	
	/**
	 * Obtiene el elemento para reanudar la ejecucion.
	 * @return item para reanudar la ejecucion.
	 */
	public JMenuItem getJMenuItemResume() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_execution_resume"));
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu resume.png")));
		item.addActionListener(actionResumeExecution);
		return item;
	}
	
	/**
	 * Obtiene el elemento para detener la ejecucion.
	 * @param item elemento con el que se configura el detener la ejecucion.
	 * @return item para detener la ejecucion.
	 */
	public JMenuItem getJMenuItemStop(JMenuItem item) {
		// Reuses the given item, usually a delete item, as the stop item. Only the text, icon and
		// accelerator change; its delete action stays.
		item.setText(language.getString("framegeneral_execution_stop"));
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu stop.png")));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		return item;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades ejecuciones de los
         * problemas.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionExecutions() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception {
				showStatusOrErrors(true);
			}
			
			@Override
			public JPopupMenu getPopupMenu() {
				JPopupMenu popup = null;
				SimpleTabExecution view = (SimpleTabExecution)getSimpleTabSelected();
				if (view != null) {
					String tabString = getTextSimpleTabSelected();
					// Si la pestana es de los problemas con el texto adecuada
					// y existe el popup para borrar (puede no exisitir porque
					// no lo puede hacer).
					popup = getPopupMenuEntity(tabString);
					// The popup's single delete item is turned into the stop item. The status,
					// errors and pause or resume items are inserted above it.
					if (popup != null) {
						// Para parar la ejecucion pongo un texto correcto.
						getJMenuItemStop((JMenuItem)popup.getComponent(0));
						// Se agregan los elementos del menu segun el estado de la ejecucion.
						addJMenuItemExecutionsToComponent(tabString, view, popup);
					}
				}
				return popup;
			}
		};
	}
	
	/**
	 * Activa o desactiva las opciones en el menu para trabajar con las ejecuciones.
	 */
	private void onChangeMenuExecutions() {
		SimpleTabExecution tab = null;
		String tabString = getTextSimpleTabSelected();
		if (isTabExecution(tabString)) {
			tab = (SimpleTabExecution)getSimpleTab(tabString);
		}
		if (jMenuExecutions != null) {
			// Fixed items: one for every user and two for administrators. Extra items are removed
			// and inserted in front of them.
			int cont = privilege == UserPrivilege.Administrator ? 2 : 1;
			while (jMenuExecutions.getItemCount() > cont) {
				jMenuExecutions.remove(0);
			}
			if (tab != null) {
				addJMenuItemExecutionsToComponent(tabString, tab, jMenuExecutions);
			}
		}
		if (tab != null) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canPause()) {
				addJButtonToToolBar(language.getString("framegeneral_execution_pause"),
					"/garmetix/resources/images/tool bar pause.png", actionPauseExecution);
			}
			else if (tab.canResume()) {
				addJButtonToToolBar(language.getString("framegeneral_execution_resume"),
					"/garmetix/resources/images/tool bar resume.png", actionResumeExecution);
			}
		}
	}
	
	/**
	 * Indica si el nombre de la pestana es de las ejecuciones.
	 * @param tabString el nombre de la pestana.
	 * @return si se corresponde a una pestana de las ejecuciones.
	 */
	private boolean isTabExecution(String tabString) {
		return tabString.equals(tabStringExecutionsAccount) ||
			tabString.equals(tabStringExecutionsAdminis);
	}
	
	/**
	 * Agrega los elemetos del menu segun el estado de la ejecucion.
	 * @param tabString nombre de la pestana.
	 * @param tab pestana con la entidad del problema en ejecucion.
	 * @param component componente donde se agregan los elementos.
	 */
	private void addJMenuItemExecutionsToComponent(String tabString,
		SimpleTabExecution tab, JComponent component) {
		int cont = 0;
		if (tab.canShowProperties()) {
			component.add(getJMenuItemViewStatus(), cont++);
			component.add(getJMenuItemViewErrors(), cont++);
			component.add(new JSeparator(), cont++);
		}
		if (tab.canPause()) {
			component.add(getJMenuItemPause(), cont++);
		}
		else if (tab.canResume()) {
			component.add(getJMenuItemResume(), cont++);
		}
		// Stop is added only to the menu. In a popup the delete item, already relabeled as stop,
		// takes its place.
		if (!(component instanceof JPopupMenu)){
			if (tab.canDelete()) {
				component.add(getJMenuItemStop(getJMenuItemDelete(tabString)), cont++);
				component.add(new JSeparator(), cont++);
			}
		}
	}
	
	/** Menu para las soluciones. */
	private JMenu jMenuSolutions;
	
	/**
	 * Texto de la pestana para ver las soluciones del usuario actual si es usuario.
	 */
	private String tabStringSolutionAccount;
	
	/**
	 * Texto de la pestana para ver todas las soluciones
         * si es admnistrador.
	 */
	private String tabStringSolutionAdminis;
	
	/**
	 * Obtiene menu para para las soluciones.
	 * @return menu.
	 */
	private JMenu getJMenuSolutions() {
		jMenuSolutions = new JMenu(tabStringSolutionAdminis + "         ");
		jMenuSolutions.add(getJMenuItemAllEntyties(
			language.getString("framegeneral_solution_select_all_guest"), tabStringSolutionAccount,
			SimpleTabSolutionAccount.class, getTableActionSolutions()));
		if (privilege == UserPrivilege.Administrator) {
			jMenuSolutions.add(getJMenuItemAllEntyties(
				language.getString("framegeneral_solution_select_all_admin"), tabStringSolutionAdminis, 
				SimpleTabSolutionManagement.class, getTableActionSolutions()));
		}
		return jMenuSolutions;
	}
	
	/** Accion para descargar una solucion. */
	private ActionPerfomedImpl actionDownloadSolution;
	
	/**
	 * Obtiene el item del menu para descargar una solucion.
	 * @return elemento para descargar una solucion.
	 */
	private JMenuItem getJMenuItemDownload() {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_solution_download"));
		item.setIcon(ImageUtil.resizeImage(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu download.png")),
			17, 17));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		item.addActionListener(actionDownloadSolution);
		return item;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades soluciones de los
         * problemas.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionSolutions() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception { }
			
			@Override
			public JPopupMenu getPopupMenu() {
				JPopupMenu popup = null;
				SimpleTabSolution view = (SimpleTabSolution)getSimpleTabSelected();
				if (view != null) {
					String tabString = getTextSimpleTabSelected();
					// Si la pestana es de las soluciones con el texto adecuada
					// y existe el popup para borrar (puede no exisitir porque
					// no lo puede hacer).
					popup = getPopupMenuEntity(tabString);
					if (popup != null) addJMenuItemSolutionsToComponent(tabString, view, popup);
				}
				return popup;
			}
		};
	}
	
	/**
	 * Activa o desactiva las opciones en el menu para trabajar con las soluciones.
	 */
	private void onChangeMenuSolutions() {
		SimpleTabSolution tab = null;
		String tabString = getTextSimpleTabSelected();
		if (isTabSolution(tabString)) {
			tab = (SimpleTabSolution)getSimpleTab(tabString);
		}
		if (jMenuSolutions != null) {
			// Same fixed counts as the executions menu.
			int cont = privilege == UserPrivilege.Administrator ? 2 : 1;
			while (jMenuSolutions.getItemCount() > cont) {
				jMenuSolutions.remove(0);
			}
			if (tab != null) {
				addJMenuItemSolutionsToComponent(tabString, tab, jMenuSolutions);
			}
		}
		if (tab != null) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canDownload()) {
				addJButtonToToolBar(language.getString("framegeneral_solution_download"),
					"/garmetix/resources/images/tool bar download.png", actionDownloadSolution);
			}
		}
	}
	
	/**
	 * Indica si el nombre de la pestana es de las soluciones.
	 * @param tabString el nombre de la pestana.
	 * @return si se corresponde a una pestana de las soluciones.
	 */
	private boolean isTabSolution(String tabString) {
		return tabString.equals(tabStringSolutionAccount) ||
			tabString.equals(tabStringSolutionAdminis);
	}
	
	/**
	 * Agrega los elemetos del menu segun lo que se puede hacer con la solucion.
	 * @param tabString nombre de la pestana.
	 * @param tab pestana con la entidad de la solucion.
	 * @param component componente donde se agregan los elementos.
	 */
	private void addJMenuItemSolutionsToComponent(String tabString,
		SimpleTabSolution tab, JComponent component) {
		int cont = 0;
		if (tab.canDownload()) {
			component.add(getJMenuItemDownload(), cont++);
		}
		// As with executions, the popup already holds its delete item.
		if (!(component instanceof JPopupMenu)) {
			if (tab.canDelete()) {
				component.add(getJMenuItemDelete(tabString), cont++);
				component.add(new JSeparator(), cont++);
			}
		}
	}
	
	private JMenu jMenuRequestsServers;
	
	private String tabStringRequestsServers;
	
	/**
	 * Obtiene menu para los servidores de las peticiones.
	 * @return menu.
	 */
	private JMenu getJMenuRequestsServers() {
		jMenuRequestsServers = new JMenu(tabStringRequestsServers + "         ");
		jMenuRequestsServers.add(getJMenuItemAllEntyties(
			language.getString("framegeneral_serverrequest_select_all"), tabStringRequestsServers, 
			SimpleTabRequestServer.class, getTableActionRequestsServers()));
		return jMenuRequestsServers;
	}
	
	/** Accion para ver la informacion de un servidor de las peticiones. */
	private ActionPerfomedImpl actionRequestsServerInfo;
	
	/**
	 * Obtiene elemento del menu que permite visualizar informacion del servidor.
	 * @return item.
	 */
	private JMenuItem getJMenuItemShowInfoRequestsServer() {
		JMenuItem item = new JMenuItem(
			language.getString("framegeneral_serverrequest_view_information"));
		item.addActionListener(actionRequestsServerInfo);
		return item;
	}
	
	/**
	 * Obtiene menu para adicionar y ver los rangos IP de un servidor.
	 * @return menu.
	 */
	private JMenu getJMenuIPRangesRequestsServer() {
		JMenu menu = new JMenu(
			language.getString("framegeneral_serverrequest_ipranges"));
		JMenuItem item = getJMenuItemAddIPRanges();
		item.setAccelerator(null);
		menu.add(item);
		menu.add(getJMenuItemAllIPRanges(
			language.getString("framegeneral_serverrequest_ipranges_view")));
		return menu;
	}
	
	/**
	 * Obtiene menu para visualizar informacion de hardware en tiempo de ejecucion.
	 * @return menu.
	 */
	private JMenu getJMenuLiveStatisticsRequestsServer() {
		JMenu menu = new JMenu(
			language.getString("framegeneral_menu_live_statistics"));
		JMenuItem item = new JMenuItem(
			language.getString("framegeneral_menu_live_statistics_cpu"));
		item.addActionListener(actionShowCPUGraphics);
		menu.add(item);
		item = new JMenuItem(
			language.getString("framegeneral_menu_live_statistics_memory"));
		item.addActionListener(actionShowMemoryGraphics);
		menu.add(item);
		item = new JMenuItem(
			language.getString("framegeneral_menu_live_statistics_os"));
		item.addActionListener(actionShowOperativeSystemGraphics);
		menu.add(item);
		item = new JMenuItem(
			language.getString("framegeneral_menu_live_statistics_client_by_iprange"));
		item.addActionListener(actionShowClientByIPRangeGraphics);
		menu.add(item);
		return menu;
	}
	
	/**
	 * Obtiene un objeto que permite manejar las entidades servidores de las
         * peticiones.
	 * @return objeto que permita manejar las acciones.
	 */
	private TableAction getTableActionRequestsServers() {
		return new TableAction() {
			@Override
			public void onDoubleClick() throws Exception {
				actionRequestsServerInfo.actionPerformed(null);
			}
			
			@Override
			public JPopupMenu getPopupMenu() {
				JPopupMenu popup = getPopupMenuEntity(tabStringRequestsServers);
				SimpleTabRequestServer view = (SimpleTabRequestServer)getSimpleTab(tabStringRequestsServers);
				if (view != null && view.canShowProperties()) {
					if (popup == null) popup = new JPopupMenu(); // los servidores no se borran
					// Items go at fixed indices 0 to 4, ahead of any delete item.
					popup.add(getJMenuIPRangesRequestsServer(), 0);
					popup.add(getJMenuItemAllClients(language.getString("framegeneral_serverrequest_view_clients")), 1);
					popup.add(getJMenuLiveStatisticsRequestsServer(), 2);
					popup.add(new JSeparator(), 3);
					popup.add(getJMenuItemShowInfoRequestsServer(), 4);
					// requestsFromPopup is set when the popup opens and cleared only on cancel.
					// After an item is picked it stays set until getValueSelectedInSimpleTab
					// consumes it.
					popup.addPopupMenuListener(new PopupMenuListener() {
						
						@Override
						public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
							requestsFromPopup = true;
						}
						
						@Override
						public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) { }
						
						@Override
						public void popupMenuCanceled(PopupMenuEvent arg0) {
							requestsFromPopup = false;
						}
					});
				}
				return popup;
			}
		};
	}

	/**
	 * Activa o desactiva las opciones en el menu para trabajar con los
         * servidores de las peticiones.
	 */
	private void onChangeMenuRequestsServers() {
		SimpleTabRequestServer tab = (SimpleTabRequestServer)getSimpleTab(tabStringRequestsServers);
		// The base menu is only the select-all item; everything before it is removed from index 0
		// and rebuilt.
		if (jMenuRequestsServers != null) {
			while (jMenuRequestsServers.getItemCount() > 1) jMenuRequestsServers.remove(0);
			int pos = 0;
			if (tab != null && tab.isShowing()) {
				if (tab.canShowProperties()) {
					jMenuRequestsServers.add(getJMenuItemShowInfoRequestsServer(), pos++);
				}
				if (tab.canDelete()) {
					jMenuRequestsServers.add(getJMenuItemDelete(tabStringRequestsServers), pos++);
					jMenuRequestsServers.add(new JSeparator(), pos++);
				}
			}
		}
		if (tab != null && tab.isShowing()) {
			addJButtonDeleteToToolBar(tab);
			if (tab.canShowProperties()) {
				addJButtonToToolBar(language.getString("framegeneral_serverrequest_tooltip_view_information"),
					"/garmetix/resources/images/tool bar server info.png", actionRequestsServerInfo);
			}
		}
	}
	
	/**
	 * Acciones para llama a los diversos eventos para mostrar las estadisticas.
	 */
	private ActionPerfomedImpl actionShowCPUGraphics,
		actionShowMemoryGraphics, actionShowOperativeSystemGraphics,
		actionShowClientByIPRangeGraphics;
	
	/**
	 * Accion para llamar al evento para insertar una actualizacion para los
         * clientes.
	 */
	private ActionPerfomedImpl actionAddClientUpdate;
	
	/**
	 * Accion para llamar al evento para eliminar las actualizaciones para los
         * clientes.
	 */
	private ActionPerfomedImpl actionRemoveClientUpdate;
	
	/**
	 * Accion para actualizar la informacion de la vista actual.
	 */
	private ActionPerfomedImpl actionRefresh;
	
	private JButton jButtonToolBarChangePass;
	private JButton jButtonToolBarLogout;
	private JButton jButtonToolBarAddClientUpdate;
	private JButton jButtonToolBarAddGroup;
	private JButton jButtonToolBarAddIPRange;
	private JButton jButtonToolBarAddProblem;
	private JButton jButtonToolBarRemoveClientUpdate;
	private JButton jButtonToolBarAddUser;
	private JButton jButtonToolBarRefresh;
	private JComboBox jComboBoxTheme;
	private JLabel jLabelImage;
	private JMenu jMenuClientsUpdate;
	private JMenu jMenuAdvanced;
	private JMenuBar jMenuBar;
	private JMenu jMenuGeneral;
	private JMenu jMenuHelp;
	private JMenuItem jMenuItemAbout;
	private JMenuItem jMenuItemAddClientUpdate;
	private JMenuItem jMenuItemCPU;
	private JMenuItem jMenuItemClientByIPRange;
	private JMenuItem jMenuItemExit;
	private JMenuItem jMenuItemInfoRootServer;
	private JMenuItem jMenuItemLogout;
	private JMenuItem jMenuItemMemory;
	private JMenuItem jMenuItemOS;
	private JMenuItem jMenuItemOptions;
	private JMenuItem jMenuItemPassword;
	private JMenuItem jMenuItemRemoveClientUpdate;
	private JMenuItem jMenuItemUdpdate;
	private JMenu jMenuLiveStatistics;
	private JMenu jMenuServer;
	private JMenu jMenuSystem;
	private JMenu jMenuTaskAndSolutions;
	private JPanel jPanelWelcome;
	private JSeparator jSeparator;
	private JToolBar.Separator jSeparator1;
	private JToolBar.Separator jSeparator2;
	private JToolBar.Separator jSeparator3;
	private JTabbedPane jTabbedPane1;
	private JToolBar jToolBar;
	
	/**
	 * Menu con las herramientas del menu.
	 * @param theme tema para combo box.
	 */
	private void initComponents(int theme) {

		jTabbedPane1 = new JTabbedPane();
		jPanelWelcome = new JPanel();
		jLabelImage = new JLabel();
		jToolBar = new JToolBar();
		jButtonToolBarChangePass = new JButton();
		jButtonToolBarLogout = new JButton();
		jSeparator2 = new JToolBar.Separator();
		jButtonToolBarAddGroup = new JButton();
		jButtonToolBarAddUser = new JButton();
		jButtonToolBarAddIPRange = new JButton();
		jButtonToolBarAddProblem = new JButton();
		jButtonToolBarRefresh = new JButton();
		jSeparator3 = new JToolBar.Separator();
		jButtonToolBarAddClientUpdate = new JButton();
		jButtonToolBarRemoveClientUpdate = new JButton();
		jSeparator1 = new JToolBar.Separator();
		jComboBoxTheme = new JComboBox(Configuration.getLookAndFeelStrings());
		jMenuBar = new JMenuBar();
		jMenuSystem = new JMenu();
		jMenuItemUdpdate = new JMenuItem();
		jMenuItemPassword = new JMenuItem();
		jMenuItemLogout = new JMenuItem();
		jSeparator = new JSeparator();
		jMenuItemExit = new JMenuItem();
		jMenuGeneral = new JMenu();
		jMenuTaskAndSolutions = new JMenu();
		jMenuServer = new JMenu();
		jMenuClientsUpdate = new JMenu();
		jMenuItemAddClientUpdate = new JMenuItem();
		jMenuItemRemoveClientUpdate = new JMenuItem();
		jMenuItemInfoRootServer = new JMenuItem();
		jMenuLiveStatistics = new JMenu();
		jMenuItemCPU = new JMenuItem();
		jMenuItemMemory = new JMenuItem();
		jMenuItemOS = new JMenuItem();
		jMenuItemClientByIPRange = new JMenuItem();
		jMenuAdvanced = new JMenu();
		jMenuItemOptions = new JMenuItem();
		jMenuHelp = new JMenu();
		jMenuItemAbout = new JMenuItem();

		setTitle(language.getString("framegeneral_title"));
		// EXIT_ON_CLOSE lasts only while the frame is being built. The end of this method switches
		// to DO_NOTHING_ON_CLOSE, so closing then asks through formWindowClosing, and
		// onChangeAllMenu takes that mode as the sign that the theme list may be re-added.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setIconImage(new ImageIcon(getClass().getResource("/garmetix/resources/images/isotipo.png")).getImage());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
                                formWindowClosing();
                        }
                });

		jTabbedPane1.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		jTabbedPane1.addTab(language.getString("framegeneral_welcome_tabstring"), jPanelWelcome);
		jTabbedPane1.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				// The menus and toolbar are rebuilt for the new tab even when the refresh fails.
				try {
					actionRefresh.actionPerformed(null);
				}
				finally {
					onChangeAllMenu();
				}
			}
		});
		jTabbedPane1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Exact match: only a plain right click, with no modifier key held.
				if (event.getModifiers() == InputEvent.BUTTON3_MASK ) {
					// The popup is offered only on tabs with a ButtonTabComponent, so never on the
					// welcome tab. Its items act on the selected tab.
					Component comp = jTabbedPane1.getTabComponentAt(jTabbedPane1.getSelectedIndex());
					if (comp instanceof ButtonTabComponent) {
						// getMousePosition is null when the pointer is not over the component.
						Point p = comp.getMousePosition();
						if (p != null) {
							getPopupMenuTabbedPane().show(comp, p.x, p.y);
						}
					}
				}
			}
		});

		jLabelImage.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelImage.setIcon(ImageUtil.resizeImage(getClass().getResource(
			language.getString("image_location_banner")), 800, 239));
		jLabelImage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		GroupLayout jPanelWelcomeLayout = new GroupLayout(jPanelWelcome);
		jPanelWelcome.setLayout(jPanelWelcomeLayout);
		jPanelWelcomeLayout.setHorizontalGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanelWelcomeLayout.createSequentialGroup().addContainerGap(90, Short.MAX_VALUE).addComponent(jLabelImage, GroupLayout.PREFERRED_SIZE, 809, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		jPanelWelcomeLayout.setVerticalGroup(jPanelWelcomeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanelWelcomeLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelImage, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE).addContainerGap()));

		jToolBar.setBorder(new LineBorder(UIManager.getDefaults().getColor("Button.background"), 1, true));
		jToolBar.setFloatable(false);
		jButtonToolBarChangePass.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/password.png"),
			23, 23));
		jButtonToolBarChangePass.setToolTipText(language.getString("framegeneral_tooltip_changepass"));
		jButtonToolBarChangePass.setFocusable(false);
		jButtonToolBarChangePass.setMaximumSize(new Dimension(30, 30));
		jButtonToolBarChangePass.setMinimumSize(new Dimension(30, 30));
		jButtonToolBarChangePass.setPreferredSize(new Dimension(30, 30));
		jButtonToolBarChangePass.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				changeMyPassword();
			}
		});
		jToolBar.add(jButtonToolBarChangePass);
		jButtonToolBarRefresh.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar reload.png"),
			22, 22));
		jButtonToolBarRefresh.setToolTipText(language.getString("framegeneral_tooltip_refresh"));
		jButtonToolBarRefresh.setFocusable(false);
		jButtonToolBarRefresh.setMaximumSize(new Dimension(30, 30));
		jButtonToolBarRefresh.setMinimumSize(new Dimension(30, 30));
		jButtonToolBarRefresh.setPreferredSize(new Dimension(30, 30));
		jButtonToolBarRefresh.addActionListener(actionRefresh);
		jToolBar.add(jButtonToolBarRefresh);
		jButtonToolBarLogout.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar logout.png"),
			21, 21));
		jButtonToolBarLogout.setToolTipText(language.getString("framegeneral_tooltip_logout"));
		jButtonToolBarLogout.setFocusable(false);
		jButtonToolBarLogout.setMaximumSize(new Dimension(30, 30));
		jButtonToolBarLogout.setMinimumSize(new Dimension(30, 30));
		jButtonToolBarLogout.setPreferredSize(new Dimension(30, 30));
		jButtonToolBarLogout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItemLogoutActionPerformed();
			}
		});
		jToolBar.add(jButtonToolBarLogout);
		jToolBar.add(jSeparator2);

		// The number of toolbar components added per privilege must stay in step with the counts
		// in removeElementToolBar.
		if (privilege == UserPrivilege.Administrator) {
			jButtonToolBarAddGroup.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add group.png"),
				22, 22));
			jButtonToolBarAddGroup.addActionListener(actionAddGroup);
			jButtonToolBarAddGroup.setToolTipText(language.getString("framegeneral_tooltip_addgroup"));
			jButtonToolBarAddGroup.setFocusable(false);
			jButtonToolBarAddGroup.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarAddGroup.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarAddGroup.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarAddGroup.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarAddGroup.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarAddGroup);
			jButtonToolBarAddUser.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add user.png"),
				22, 22));
			jButtonToolBarAddUser.addActionListener(actionAddUser);
			jButtonToolBarAddUser.setToolTipText(language.getString("framegeneral_tooltip_adduser"));
			jButtonToolBarAddUser.setFocusable(false);
			jButtonToolBarAddUser.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarAddUser.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarAddUser.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarAddUser.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarAddUser.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarAddUser);
			jButtonToolBarAddIPRange.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/tool bar add iprange.png")));
			jButtonToolBarAddIPRange.setToolTipText(language.getString("framegeneral_tooltip_addiprange"));
			jButtonToolBarAddIPRange.addActionListener(actionAddIPRange);
			jButtonToolBarAddIPRange.setFocusable(false);
			jButtonToolBarAddIPRange.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarAddIPRange.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarAddIPRange.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarAddIPRange.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarAddIPRange.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarAddIPRange);
		}

		if (privilege == UserPrivilege.Administrator || privilege == UserPrivilege.ProblemManager) {
			jButtonToolBarAddProblem.addActionListener(actionAddProblem);
			jButtonToolBarAddProblem.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/tool bar add task.png")));
			jButtonToolBarAddProblem.setToolTipText(language.getString("framegeneral_tooltip_addproblem"));
			jButtonToolBarAddProblem.setFocusable(false);
			jButtonToolBarAddProblem.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarAddProblem.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarAddProblem.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarAddProblem.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarAddProblem.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarAddProblem);
			jToolBar.add(jSeparator3);
		}

		if (privilege == UserPrivilege.Administrator) {
			jButtonToolBarAddClientUpdate.addActionListener(actionAddClientUpdate);
			jButtonToolBarAddClientUpdate.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar add client update.png"),
				24, 24));
			jButtonToolBarAddClientUpdate.setToolTipText(language.getString("framegeneral_tooltip_addclientupdate"));
			jButtonToolBarAddClientUpdate.setFocusable(false);
			jButtonToolBarAddClientUpdate.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarAddClientUpdate.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarAddClientUpdate.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarAddClientUpdate.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarAddClientUpdate.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarAddClientUpdate);
			jButtonToolBarRemoveClientUpdate.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/tool bar remove client update.png"),
				24, 24));
			jButtonToolBarRemoveClientUpdate.addActionListener(actionRemoveClientUpdate);
			jButtonToolBarRemoveClientUpdate.setToolTipText(language.getString("framegeneral_tooltip_removeclientupdate"));
			jButtonToolBarRemoveClientUpdate.setFocusable(false);
			jButtonToolBarRemoveClientUpdate.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonToolBarRemoveClientUpdate.setMaximumSize(new Dimension(30, 30));
			jButtonToolBarRemoveClientUpdate.setMinimumSize(new Dimension(30, 30));
			jButtonToolBarRemoveClientUpdate.setPreferredSize(new Dimension(30, 30));
			jButtonToolBarRemoveClientUpdate.setVerticalTextPosition(SwingConstants.BOTTOM);
			jToolBar.add(jButtonToolBarRemoveClientUpdate);
			jToolBar.add(jSeparator1);
		}

		jComboBoxTheme.setMaximumSize(new Dimension(180, 22));
		// Selected before the listener is added, so the initial theme is not applied a second
		// time.
		jComboBoxTheme.setSelectedIndex(theme);
		jComboBoxTheme.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jComboBoxThemeActionPerformed();
			}
		});

		jMenuBar.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItemUdpdate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		jMenuItemUdpdate.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu reload.png")));
		jMenuItemUdpdate.setText(language.getString("framegeneral_menu_system_update"));
		jMenuItemUdpdate.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				int index = jTabbedPane1.getSelectedIndex();
				// Index 0 is the welcome panel, which is not a SimpleTab and is skipped.
				if (index >= 0 && jTabbedPane1.getComponentAt(index) instanceof SimpleTab) {
					SimpleTab aTab = (SimpleTab)jTabbedPane1.getComponentAt(index);
					aTab.populate();
					aTab.clearSelection();
				}
			}
		}, this, language));
		jMenuItemPassword.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/password.png"),
			16, 16));
		jMenuItemPassword.setText(language.getString("framegeneral_menu_system_change_pass"));
		jMenuItemPassword.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				changeMyPassword();
			}
		});
		jMenuItemLogout.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/menu logout.png"),
			15, 15));
		jMenuItemLogout.setText(language.getString("framegeneral_menu_system_logout"));
		jMenuItemLogout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jMenuItemLogoutActionPerformed();
			}
		});
		jMenuItemExit.setText(language.getString("framegeneral_menu_system_exit"));
		jMenuItemExit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
                            jMenuItemExitActionPerformed();
			}
		});
		jMenuSystem.setText(language.getString("framegeneral_menu_system"));
		jMenuSystem.add(jMenuItemUdpdate);
		jMenuSystem.add(jMenuItemPassword);
		jMenuSystem.add(jMenuItemLogout);
		jMenuSystem.add(jSeparator);
		jMenuSystem.add(jMenuItemExit);
		jMenuBar.add(jMenuSystem);

		if (privilege == UserPrivilege.Administrator) {
			jMenuGeneral.setText(language.getString("framegeneral_menu_general"));
			jMenuGeneral.add(getJMenuGroups());
			jMenuGeneral.add(getJMenuUsers());
			jMenuGeneral.add(getJMenuIPRanges());
			jMenuGeneral.add(getJMenuClients());
			jMenuBar.add(jMenuGeneral);
		}

		jMenuTaskAndSolutions.setText(language.getString("framegeneral_menu_task_and_solutions"));
		jMenuTaskAndSolutions.add(getJMenuProblems());
		jMenuTaskAndSolutions.add(getJMenuExecutions());
		jMenuTaskAndSolutions.add(getJMenuSolutions());
		jMenuBar.add(jMenuTaskAndSolutions);
			
		if (privilege == UserPrivilege.Administrator) {
			jMenuClientsUpdate.setText(language.getString("framegeneral_menu_server_clients_updates"));
			jMenuItemAddClientUpdate.addActionListener(actionAddClientUpdate);
			jMenuItemAddClientUpdate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
			jMenuItemAddClientUpdate.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/menu empty.png"),
				16, 16));
			jMenuItemAddClientUpdate.setText(language.getString("framegeneral_menu_server_clients_updates_add"));
			jMenuClientsUpdate.add(jMenuItemAddClientUpdate);
			jMenuItemRemoveClientUpdate.addActionListener(actionRemoveClientUpdate);
			jMenuItemRemoveClientUpdate.setText(language.getString("framegeneral_menu_server_clients_updates_remove"));
			jMenuClientsUpdate.add(jMenuItemRemoveClientUpdate);
			jMenuItemInfoRootServer.setText(language.getString("framegeneral_menu_server_root_server_info"));
			jMenuItemInfoRootServer.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				@Override
				public void action() throws Exception {
					// The tab title is the menu text itself. With a null table action,
					// addOrdoFocusTab uses the three-argument constructor for this class.
					FrameGeneral.this.addOrdoFocusTab(language.getString(
						"framegeneral_menu_server_root_server_info"), SimpleTabRootServerInformation.class, null);
				}
			}, this, language));
			
			jMenuServer.setText(language.getString("framegeneral_menu_server"));
			jMenuServer.add(jMenuClientsUpdate);
			jMenuServer.add(getJMenuRequestsServers());
			jMenuServer.add(jMenuItemInfoRootServer);
			jMenuBar.add(jMenuServer);
			
			jMenuItemCPU.setText(language.getString("framegeneral_menu_live_statistics_cpu"));
			jMenuItemCPU.addActionListener(actionShowCPUGraphics);

			jMenuItemMemory.setText(language.getString("framegeneral_menu_live_statistics_memory"));
			jMenuItemMemory.addActionListener(actionShowMemoryGraphics);
			
			jMenuItemOS.setText(language.getString("framegeneral_menu_live_statistics_os"));
			jMenuItemOS.addActionListener(actionShowOperativeSystemGraphics);
			
			jMenuItemClientByIPRange.setText(language.getString("framegeneral_menu_live_statistics_client_by_iprange"));
			jMenuItemClientByIPRange.addActionListener(actionShowClientByIPRangeGraphics);
			
			jMenuLiveStatistics.setText(language.getString("framegeneral_menu_live_statistics"));
			jMenuLiveStatistics.add(jMenuItemCPU);
			jMenuLiveStatistics.add(jMenuItemMemory);
			jMenuLiveStatistics.add(jMenuItemOS);
			jMenuLiveStatistics.add(jMenuItemClientByIPRange);
			jMenuBar.add(jMenuLiveStatistics);
		}

		jMenuItemOptions.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		jMenuItemOptions.setText(language.getString("framegeneral_menu_options"));
		jMenuItemOptions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
                            jMenuItemOptionsActionPerformed();
			}
		});
		jMenuAdvanced.setText(language.getString("framegeneral_menu_advanced"));
		jMenuAdvanced.add(jMenuItemOptions);
		jMenuBar.add(jMenuAdvanced);
		jMenuItemAbout.setIcon(ImageUtil.resizeImage(getClass().getResource("/garmetix/resources/images/isotipo.png"),
			16, 16));
		jMenuItemAbout.setText(language.getString("framegeneral_menu_help_about"));
		jMenuItemAbout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
                            jMenuItemAboutActionPerformed();
			}
		});
		jMenuHelp.setText(language.getString("framegeneral_menu_help"));
		jMenuHelp.add(jMenuItemAbout);
		jMenuBar.add(jMenuHelp);
		setJMenuBar(jMenuBar);
                
		GroupLayout layout = new GroupLayout(getContentPane());
                
		getContentPane().setLayout(layout);
		
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jToolBar, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE).addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jToolBar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE)));

		pack();
		// onChangeAllMenu solo agrega la lista de temas cuando ya se
		// establecio esta operacion.
                setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Cierra la ventana actual y abre la ventana de login.
	 */
	private void jMenuItemLogoutActionPerformed() {
		if (JOptionPane.showConfirmDialog(this, language.getString("question_are_you_sure"),
			language.getString("question_confirm"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			dispose();
			// With launch arguments, the login is reopened with the first one and "-1", so a
			// non-null array must have at least one element.
			Main.createAndShowLogin(jComboBoxTheme.getSelectedIndex(),
				arguments != null ? new String[]{arguments[0], Integer.toString(-1)} : null);
		}
	}
	
	/**
	 * Cierra la aplicacion con pedir confirmacion.
	 */
	private void jMenuItemExitActionPerformed() {
		if (JOptionPane.showConfirmDialog(this, language.getString("question_are_you_sure"),
			language.getString("question_confirm"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			System.exit(0);
		}
	}
	
	/**
	 * LLama al evento para ver las opciones avanzadas de la aplicacion del sistema.
	 */
	private void jMenuItemOptionsActionPerformed() {
		new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				new PanelAdvanced(FrameGeneral.this, language).setVisible(true);
			}
		}, this, language).actionPerformed(null);
	}
	
	/**
	 * Muestra informacion acerca de la aplicacion del sistema.
	 */
	private void jMenuItemAboutActionPerformed() {
		final PanelAbout panel = new PanelAbout(this, language);
		// Queued before setVisible, so it runs once the panel is showing, even if setVisible
		// blocks.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				panel.setViewPosition();
			}
		});
		panel.setVisible(true);
	}
	
	/**
	 * Cambia la apariencia del sistema.
	 */
	private void jComboBoxThemeActionPerformed() {
		try {                
			// An unsupported look and feel is ignored, and the list keeps showing the new choice.
			UIManager.setLookAndFeel(Configuration.getLookAndFeel((String)jComboBoxTheme.getSelectedItem()));
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch (UnsupportedLookAndFeelException e) { }
	}
	
	/**
	 * Cierra el sistema con pedir confirmacion.
	 */
	private void formWindowClosing() {
		if (JOptionPane.showConfirmDialog(this, language.getString("question_exit"),
			language.getString("question_confirm"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			System.exit(0);
		}
	}
	
	/**
	 * Obtiene la utilidad que permite actualizar la menu general luego de
	 * alguna que cambie la pestana actual.
	 * @return GUIChange.
	 */
	private GUIChange getGUIChange() {
		// Passed to each new tab so it can ask for the menus and toolbar to be rebuilt.
		return new GUIChange() {
			
			@Override
			public void change() {
				onChangeAllMenu();
			}
		};
	}
	
	/**
	 * Actualiza toda la informacion del menu general que depende de la entidad
         * que se muestra en la pestana actual.
         */
	private void onChangeAllMenu() {
		// Removes every context button first. Each onChangeMenu call below adds its own, and the
		// filler and theme list go last so they stay at the right end.
		removeElementToolBar();
		onChangeMenuGroups();
		onChangeMenuUsers();
		onChangeMenuIPRanges();
		onChangeMenuClients();
		onChangeMenuProblems();
		onChangeMenuExecutions();
		onChangeMenuSolutions();
		onChangeMenuRequestsServers();
		// This is not yet the case while initComponents runs; the constructor adds the filler and
		// the list itself then.
		if (getDefaultCloseOperation() == WindowConstants.DO_NOTHING_ON_CLOSE) {
			// Garantizo que la lista siempre cubra todo el tool bar.
			jToolBar.add(new JPanel());
			jToolBar.add(jComboBoxTheme);
		}
		// The menu bar and toolbar are repainted and revalidated because items were added or
		// removed while they may be showing.
		jMenuBar.repaint();
		jMenuBar.revalidate();
		jToolBar.repaint();
		jToolBar.revalidate();
	}
	
	/**
	 * Muestra los gradicos con el grafo de los clientes o las maquinas.
	 * @param panel panel con la informacion para parsar la misma y el grafo.
	 * @param title titulo
	 * @throws Exception Error al procesar la informacion.
	 */
	private void showGraphics(PanelStatistics panel, String title) throws Exception {
		CustomDialog dialog = new CustomDialog(null, system, this, 
			title + " " + panel.getServerIP(), true);
		dialog.setContentPane(panel);
		dialog.setSize(770, 500);
		dialog.setLocation(Util.getDesktopCenter(dialog.getHeight(), dialog.getWidth()));
		dialog.setResizable(true);
		dialog.setVisible(true);
	}
	
	/**
	 * Obtiene el valor seleccionado de la pestana actual que muestra todos
	 * los clientes o los rangos IP de un servidor.
	 * @return IP seleccionada o null.
	 * @throws Exception Error al obtener la ip seleccionada.
	 */
	private Object getValueSelectedInSimpleTab() throws Exception {
		// The popup flag is used once and cleared in the finally block whatever happens. If the
		// selected tab is not the servers tab, or reading it fails, the user picks a server in
		// SelectRequestServer.
		if (requestsFromPopup) {
			try {
				SimpleTab tab = getSimpleTabSelected();
				if (tab instanceof SimpleTabRequestServer) {
					return ((SimpleTabRequestServer)getSimpleTabSelected()).getSelectedIP();
				}
			}
			catch (Exception e) {
				// Si falla se pide el servidor con el dialogo de seleccion.
			}
			finally {
				requestsFromPopup = false;
			}
		}
		SelectRequestServer panel = new SelectRequestServer(this, system, language);
		panel.setVisible(true);
		// Callers treat a null result as no server chosen.
		return panel.getRequestServerIP();
	}
	
	/**
	 * Obtiene el item para el menu para borrar alguna entidad.
         * Si la puede o debe borrar.
	 * @param tabString nombre de la pestana que tiene el tabla.
	 * @return un item.
	 */
	private JMenuItem getJMenuItemDelete(final String tabString) {
		JMenuItem item = new JMenuItem(language.getString("framegeneral_menu_delete"));
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu delete.png")));
		item.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				// The tab is looked up by title when the item is clicked, not when it is built, so
				// the item acts on whatever tab has that title at that moment.
				SimpleTab tab = getSimpleTab(tabString);
				tab.deleteSelection();
			}
		}, this, language));
		return item;
	}
	
	/**
	 * Elemento para llamar el evento que muestra todas las entidades de todos
	 * los servidores o la propia cuando es una sola.
	 * @param text texto del menu.
	 * @param tabString texto de la pestana.
         * @param tabClass clase de la pestana.
	 * @param action acciones en la tabla del pestana.
	 * @return elemento para el menu.
	 */
	private final JMenuItem getJMenuItemAllEntyties(String text, 
		final String tabString, final Class tabClass, final TableAction action) {
		JMenuItem item = new JMenuItem(text);
		item.setIcon(new ImageIcon(getClass().getResource("/garmetix/resources/images/menu empty.png")));
		item.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
			@Override
			public void action() throws Exception {
				FrameGeneral.this.addOrdoFocusTab(tabString, tabClass, action);
			}
		}, this, language));
		return item;
	}
	
	/**
	 * Obtiene el menu popup para la seleccion actual en la pestana seleccionada.
         * Se obtiene a partir del nombre de la pestana.
	 * @param tabString nombre de la pestana.
	 * @return el menu popup.
	 */
	private final JPopupMenu getPopupMenuEntity(String tabString) {
		// Returns null when the tab is not open or nothing there can be deleted; callers then
		// build their own popup or show none.
		SimpleTab view = getSimpleTab(tabString);
		// Si no existe la pestana ni los botones.
		if (view == null) return null;
		JPopupMenu popup = null;
		if (view.canDelete()) {
			// El popup con el unico boton de delete.
			popup = new JPopupMenu();
			popup.add(getJMenuItemDelete(tabString));
		}
		return popup;
	}
	
	/**
	 * Adiciona la tabla con el tipo adecuado en la clase, el listener y el
	 * nombre corespondiente. Si el tipo de tabla es de los clientes o de los rangos IP
	 * crea la entidad adecuada.
	 * @param tabString nombre donde se busca la entidad en la tabla dada.
	 * @param tabClass clase de la pestana.
	 * @param tableAction accion que se hace sobre la tabla.
	 * @throws Exception Error al obtener la ip seleccionada.
	 */
	private void addOrdoFocusTab(String tabString, Class tabClass,
		TableAction tableAction) throws Exception {
		String serverIP = null;
		// Client and IP range tabs belong to one server. Their title becomes the tab text, a space
		// and the server IP. A pending requestsServerIPSelected is used before the user is asked.
		if (tabClass.equals(SimpleTabClient.class) ||
			tabClass.equals(SimpleTabIPRanges.class)) {
			serverIP = requestsServerIPSelected != null ? 
				requestsServerIPSelected : (String)getValueSelectedInSimpleTab();
			// No server chosen, so no tab is opened.
			if (serverIP == null) return;
			// Agrego el titulo del servidor para luego poder obtenerlo.
			tabString += " " + serverIP;
		}
		int index = jTabbedPane1.indexOfTab(tabString);
		SimpleTab aTab = null;
		if (index >= 0) {
			// An existing tab is repopulated, and the menus are rebuilt here because
			// setSelectedIndex fires no change event when the tab is already selected.
			aTab = (SimpleTab)jTabbedPane1.getComponentAt(index);
			aTab.populate();
			onChangeAllMenu();
		}
		else {
			Class []argsClass = null;
			Object []argsConst = null;
			// Tab classes are built by reflection. Each must have a public constructor with
			// exactly one of these parameter lists, or getConstructor throws
			// NoSuchMethodException.
			if (tabClass.equals(SimpleTabRootServerInformation.class)) {
				argsClass = new Class []{Container.class,
					SystemConnection.class, ResourceBundle.class};
				argsConst = new Object[]{this, system, language};
			}
			else if (serverIP != null) {
				// Caso especial de cuando los rangos IP son adicionados por un cliente.
				argsClass = new Class []{Container.class,
					SystemConnection.class, TableAction.class, GUIChange.class, String.class, ResourceBundle.class};
				argsConst = new Object[]{this, system, tableAction, getGUIChange(), serverIP, language};
			}
			else {
				argsClass = new Class []{Container.class,
					SystemConnection.class, TableAction.class, GUIChange.class, ResourceBundle.class};
				argsConst = new Object[]{this, system, tableAction, getGUIChange(), language};
			}
			Constructor cons = tabClass.getConstructor(argsClass);
			aTab = (SimpleTab)cons.newInstance(argsConst);
			if (aTab instanceof SimpleTabIPRanges) {
				((SimpleTabIPRanges)aTab).setDelete(getJMenuItemDelete(tabString));
				((SimpleTabIPRanges)aTab).setAddIPRange(getJMenuItemAddIPRanges());
			}
			// A new tab is populated by the change listener when setSelectedIndex below selects
			// it.
			jTabbedPane1.add(tabString, aTab);
			// indexOfTab returns the first tab with this title, which is the one just added
			// because none existed before.
			index = jTabbedPane1.indexOfTab(tabString);
			jTabbedPane1.setTabComponentAt(index, new ButtonTabComponent(jTabbedPane1));
		}
		jTabbedPane1.setSelectedIndex(index);
	}
	
	/**
	 * Agrega el boton para ver las propiedades de una entidad en el tool bar.
	 * @param action accion a realizar.
	 */
	private void addJButtonPropertiesToToolBar(ActionListener action) {
		addJButtonToToolBar(language.getString("framegeneral_tooltip_properties"),
			"/garmetix/resources/images/tool bar properties.png", action);
	}
	
	/**
	 * Adiciona el boton para borrar las entidades seleccionadas en la tabla
	 * de la pestana dada.
	 * @param tab tab con la informacion de la entidad y la tabla.
	 */
	private void addJButtonDeleteToToolBar(final SimpleTab tab) {
		// Execution tabs get a stop button instead of delete, matching the relabeled menu item.
		if (tab != null && tab.isShowing() && tab.canDelete()) {
			ActionPerfomedImpl action = new ActionPerfomedImpl(new ActionPerfomed() {
				@Override
				public void action() throws Exception {
					tab.deleteSelection();
				}
			}, this, language);
			if (tab instanceof SimpleTabExecution) {
				addJButtonToToolBar(language.getString("framegeneral_execution_stop"),
					"/garmetix/resources/images/tool bar stop.png", action);
			}
			else {
				addJButtonToToolBar(language.getString("framegeneral_menu_delete"),
					"/garmetix/resources/images/tool bar delete.png", action);
			}
		}
	}
	
	/**
	 * Adiciona un boton al tool bar.
	 * @param toolTip tooltip del boton.
	 * @param icon icono del boton.
	 * @param action accion del boton.
	 */
	private void addJButtonToToolBar(String toolTip, String icon, ActionListener action) {
		JButton button = new JButton();
		button.setSize(30, 30);
		button.setMinimumSize(new Dimension(30, 30));
		button.setMaximumSize(new Dimension(30, 30));
		button.setPreferredSize(new Dimension(30, 30));
		button.setToolTipText(toolTip);
		button.setIcon(new ImageIcon(getClass().getResource(icon)));
		button.addActionListener(action);
		jToolBar.add(button);
	}
	
	/**
	 * Elimina todos los elementos que se encuentran en el tool bar menos la
	 * lista de los temas. La cantidad depende de lo que tenga el usuario.
	 */
	private void removeElementToolBar() {
		// Fixed toolbar components built in initComponents. Administrator 12: change password,
		// refresh, logout, separator, add group, add user, add IP range, add problem, separator,
		// two client update buttons, separator. Problem manager 6 and guest 4. Everything past
		// them is removed, including the filler and the theme list.
		int cant = 12;
		if (system.getUserAuthentication().getUserPrivilege() == UserPrivilege.ProblemManager) cant = 6;
		else if (system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Guest) cant = 4;
		while (jToolBar.getComponentCount() > cant) {
			jToolBar.remove(jToolBar.getComponentCount() - 1);
		}
	}
	
	/**
	 * Busca la pestana dada.
	 * @param tabString texto.
	 * @return pestana con la informacion.
	 */
	private SimpleTab getSimpleTab(String tabString) {
		int index = jTabbedPane1.indexOfTab(tabString);
		// index > 0 skips both "not found" (-1) and the welcome panel at 0, which is not a
		// SimpleTab.
		if (index > 0) return (SimpleTab)jTabbedPane1.getComponentAt(index);
		return null;
	}
	
	/**
	 * Obtiene el texto que contiene la pestana actual.
	 * @return texto.
	 */
	private String getTextSimpleTabSelected() {
		return jTabbedPane1.getTitleAt(jTabbedPane1.getSelectedIndex());
	}
	
	/**
	 * Obtiene el Panel de la pestana actual si existe.
	 * @return simple simple tab.
	 */
	private SimpleTab getSimpleTabSelected() {
		// Null while the welcome tab is selected.
		return jTabbedPane1.getSelectedIndex() > 0 ?
			(SimpleTab)jTabbedPane1.getSelectedComponent() : null;
	}
	
	/**
	 * Si el tab dado tiene el foco.
	 * @param tabString texto.
	 * @return indica si.
	 */
	private boolean hasFocusTab(String tabString) {
		// False when the tab is not open, since indexOfTab then gives -1 and some tab is always
		// selected.
		return jTabbedPane1.indexOfTab(tabString) == jTabbedPane1.getSelectedIndex();
	}

	/**
	 * Cambia la clave del usuario que esta conectado.
	 */
	private void changeMyPassword() {
		// The flag is switched only for this call and restored afterwards.
		changePassUserselected = false;
		actionChangePass.actionPerformed(null);
		changePassUserselected = true;
	}
	
	/**
	 * Obtiene el menu para las acciones de la pestana.
         * Con el actual puedo cerrar la actual o todas las demas.
	 * @return menu.
	 */
	private JPopupMenu getPopupMenuTabbedPane() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem menuItem = new JMenuItem(
			language.getString("framegeneral_tabpopup_close"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Removes the selected tab. The popup that leads here is shown only on tabs with a
				// ButtonTabComponent.
				jTabbedPane1.remove(jTabbedPane1.getSelectedIndex());
			}
		});
		popup.add(menuItem);
		// Si existe mas de una pestana que la principal.
		if (jTabbedPane1.getTabCount() > 2) {
			menuItem = new JMenuItem(
				language.getString("framegeneral_tabpopup_close_others"));
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Keeps the welcome tab and the selected one by removing at index 1, or at 2
					// once the selected title reaches index 1. Example: [welcome, A, B, C] with B
					// selected. A is removed, B moves to 1 so pos becomes 2, then C is removed,
					// leaving [welcome, B].
					int pos = 1;
					String tabString = getTextSimpleTabSelected();
					while (jTabbedPane1.getTabCount() > 2) {
						// Si tiene el mismo titulo se puede pasar luego de
						// eliminar a la primera si es la seleccionada.
						if (jTabbedPane1.getTitleAt(1).equals(tabString) &&
							pos == 1) {
							pos++;
						}
						jTabbedPane1.remove(pos);
					}
				}
			});
			popup.add(menuItem);
		}
		menuItem = new JMenuItem(
			language.getString("framegeneral_tabpopup_close_all"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The welcome tab at index 0 is always kept.
				while (jTabbedPane1.getTabCount() > 1) {
					jTabbedPane1.remove(1);
				}
			}
		});
		popup.add(menuItem);
		return popup;
	}
}
