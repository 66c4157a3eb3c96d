package garmetix.gui.server.general.task;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import garmetix.da.execution.ExecutionPriority;
import garmetix.da.problem.Problem;
import garmetix.da.user.User;
import garmetix.da.user.UserPrivilege;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.Filter;
import garmetix.gui.common.util.MultiFilter;
import garmetix.gui.common.util.TransferFile;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.user.IAddUser;
import garmetix.gui.validation.validator.AlphaNumericValidator;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.MaxLengthValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;
import garmetix.ui.transfer.FilesUploader;

/**
 * Formulario para la carga de un problema
 */
public class AddProblem extends CustomDialog implements IAddUser {

	private static final long serialVersionUID = -557616914445063562L;
	private int valid; // Variable que indica cuando se debe habilitar el boton crear del formulario
	
	private boolean popupVisible; // Variable que indica si un menu emergente se encuentra visible
	private boolean popupVisibleInJListClassAndJarFiles; // Variable auxiliar
	private File algo; // Instancia que contendra el algoritmo solucionador
	private File dm; // Instancia que contendra el manager de datos
	private File xml; // Instancia que contendra el fichero desrciptor XML
	private File parent; // Directorio padre por defecto en el jfilechooser
	private File[] classAndJarFiles; // Instancias que contendran los ficheros .class o .jar necesarios
	private File[] filesExecution; // Instancias que contendran los ficheros necesarios para la ejecucion del manager de datos
	private Vector<User> usersSystem; // Informacion de los usuarios registrados
	private Vector<User> usersAssigned; // Instancia con los usuarios asignados
	private JPanel jContentPane;
	private JLabel jLabelKeyAccess;
	private JLabel jLabelDescription;
	private JLabel jLabelAlgorithm;
	private JLabel jLabelDManager;
	private JLabel jLabelXML;
	private JLabel jLabelClassAndJarFiles;
	private JLabel jLabelFilesExecution;
	private JTextField jTextFieldKeyAccess;
	private JTextField jTextFieldDescription;
	private JTextField jTextFieldAlgo;
	private JTextField jTextFieldDManager;
	private JTextField jTextFieldXML;
	private JScrollPane jScrollPaneClassAndJarFiles;
	private JScrollPane jScrollPaneFilesExecution;
	private JButton jButtonBrowseAlgo;
	private JButton jButtonBrowseDM;
	private JButton jButtonBrowseXML;
	private JButton jButtonBrowseClassAndJarFiles;
	private JButton jButtonFilesExecution;
	private JButton jButtonUpload;
	private JButton jButtonClose;
	private JList jListClassAndJarFiles;
	private JList jListFilesExecution;
	private JPanel jPanelProblem;
	private PanelUsersAccessToProblem jPanelAssing;
	private JTabbedPane jTabbedPane;
	private JLabel jLabelPriority;
	private JComboBox jComboPriority;
	private ValidatorViewController controller; // Controlador de las validaciones de los campos
	private BorderTextValidatorView keyAccessView; // Validador del campo de clave de acceso

	/**
	 * Constructor
	 * @param owner ventana en la que se abre este dialogo
	 * @param jdcs objeto SystemConnection para la comunicacion con el servidor
	 * @param language idioma en el que se mostrara el formulario
	 * @throws Exception excepcion producida en la comunicacion con el servidor
	 */
	public AddProblem( final JFrame owner , final SystemConnection jdcs , final ResourceBundle language ) throws Exception {
		super( language , jdcs , owner , language.getString("panel_addproblem_title") , true );
		initialize( );	// Se llama al metodo que inicializa la clase
		initValidation();
		jTextFieldKeyAccess.grabFocus( );
	}
	
	/**
	 * Metodo que inicializa los componentes de la clase
	 * @throws Exception excepcion producida en la comunicacion con el servidor
	 */
	private void initialize() throws Exception {
		usersAssigned = new Vector<User>( );
		usersSystem = system.getUserManager( ).getAllUsers( );
		for ( int i=0; i<usersSystem.size( ); i++ )
			if ( usersSystem.get( i ).getPrivilege() == UserPrivilege.Administrator )
				usersSystem.remove( i-- ); // Se eliminan los administradores
		this.setModal( true ); 				// Ventana modal
		this.setResizable( false ); 		// La ventana no se puede redimensionar 
		this.setContentPane( getJContentPane( ) ); // Se le asigna a la zona de dibujado un panel, getJContentPane
		this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		getRootPane( ).setDefaultButton( jButtonUpload );  // Se le asigna boton por defecto
		/* Se dimensiona la ventana */
		this.pack( );
		this.setSize( getWidth()+12 , getHeight()+5 );
		this.setLocation( Util.getDesktopCenter( getHeight() , getWidth() ) );
	}
	
	/**
	 * Metodo que inicializa las validaciones de los campos del formulario
	 */
	private void initValidation( ) {
		controller = new ValidatorViewController( );
		/* Validaciones para jTextFieldKeyAccess */
		CompoundValidator validator = new CompoundValidator( );
		validator.addValidator( new AlphaNumericValidator( jTextFieldKeyAccess.getText() , language ) );
		validator.addValidator( new MinLengthValidator( jTextFieldKeyAccess.getText() , 3 , language ) );
		validator.addValidator( new MaxLengthValidator( jTextFieldKeyAccess.getText() , 50 , language ) );
		keyAccessView = new BorderTextValidatorView( jTextFieldKeyAccess , validator );
		controller.addView( keyAccessView );
	}
	
	/**
	 * Metodo que devuelve el panel para dibujar todos los componentes
	 * @return panel con los componentes que contiene el formulario
	 */
	private Container getJContentPane() {
		if ( jContentPane == null ) {
			/* Creacion y configuracion de las componentes del formulario */
			jLabelKeyAccess = new JLabel( );
			jLabelKeyAccess.setSize( 122 , 22 );
			jLabelKeyAccess.setLocation( 15 , 15 );
			jLabelKeyAccess.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelKeyAccess.setText( language.getString( "panel_addproblem_label_keyaccess" ) );

			jLabelPriority = new JLabel( );
			jLabelPriority.setText( language.getString( "panel_addproblem_label_priority" ) );
			jLabelPriority.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelPriority.setSize(52, 22);
			jLabelPriority.setLocation(298, 15);
			
			jLabelDescription = new JLabel( );
			jLabelDescription.setSize( 122 , 22 );
			jLabelDescription.setLocation( 15 , 45 );
			jLabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelDescription.setText( language.getString( "panel_addproblem_label_description" ) );
			
			jLabelAlgorithm = new JLabel( );
			jLabelAlgorithm.setSize( 122 , 22 );
			jLabelAlgorithm.setLocation( 15 , 75 );
			jLabelAlgorithm.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelAlgorithm.setText( language.getString( "panel_addproblem_label_algorithm" ) );
			
			jLabelDManager = new JLabel( );
			jLabelDManager.setSize( 122 , 22 );
			jLabelDManager.setLocation( 15 , 105 );
			jLabelDManager.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelDManager.setText( language.getString( "panel_addproblem_label_datamanager" ) );

			jLabelXML = new JLabel( );
			jLabelXML.setSize( 122 , 22 );
			jLabelXML.setLocation( 15 , 135 );
			jLabelXML.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelXML.setText( language.getString( "panel_addproblem_label_xmlfile" ) );
			
			jLabelClassAndJarFiles = new JLabel( );
			jLabelClassAndJarFiles.setSize( 122 , 22 );
			jLabelClassAndJarFiles.setLocation( 15 , 165 );
			jLabelClassAndJarFiles.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelClassAndJarFiles.setText( language.getString( "panel_addproblem_label_classandjarfiles" ) );
			
			jLabelFilesExecution = new JLabel( );
			jLabelFilesExecution.setSize( 122 , 22 );
			jLabelFilesExecution.setLocation( 15 , 251 );
			jLabelFilesExecution.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelFilesExecution.setText( language.getString( "panel_addproblem_label_filesexecution" ) );
			
			jPanelProblem = new JPanel( );
			jPanelProblem.setLayout( null );
			jPanelProblem.add( jLabelKeyAccess );
			jPanelProblem.add( jLabelDescription );
			jPanelProblem.add( jLabelAlgorithm );
			jPanelProblem.add( jLabelDManager );
			jPanelProblem.add( jLabelXML );
			jPanelProblem.add( jLabelClassAndJarFiles );
			jPanelProblem.add( jLabelPriority );
			jPanelProblem.add( getJTextFieldKeyAccess() );
			jPanelProblem.add( getJTextFieldDescription() );
			jPanelProblem.add( getJTextFieldAlgo() );
			jPanelProblem.add( getJTextFieldDManager() );
			jPanelProblem.add( getJTextFieldXML() );
			jPanelProblem.add( getJScrollPaneClassAndJarFiles() );
			jPanelProblem.add( getJButtonBrowseAlgo() );
			jPanelProblem.add( getJButtonBrowseDM() );
			jPanelProblem.add( getJButtonBrowseXML() );
			jPanelProblem.add( getJButtonBrowseClassAndJarFiles() );
			jPanelProblem.add( jLabelFilesExecution );
			jPanelProblem.add( getJScrollPaneFilesExecution() );
			jPanelProblem.add( getJButtonFilesExecution() );
			jPanelProblem.add( getJComboBoxPriority() );
			
			jTabbedPane = new JTabbedPane( );
			jTabbedPane.addTab( language.getString( "panel_addproblem_tab_problem" ) , jPanelProblem );
			if ( system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator ) {
				jPanelAssing = new PanelUsersAccessToProblem( this , system , language , usersSystem , usersAssigned , null );
				jTabbedPane.addTab( language.getString( "panel_addproblem_tab_assing" ) , jPanelAssing );
			}
			
			/* Creación del GroupLayout */
			jContentPane = new JPanel( );
			GroupLayout layout = new GroupLayout( jContentPane );
			jContentPane.setLayout( layout );
			layout.setHorizontalGroup(
				layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( layout.createSequentialGroup( )
					.addGap( 13 , 13 , 13 )
					.addComponent( jTabbedPane , GroupLayout.PREFERRED_SIZE , 480 , GroupLayout.PREFERRED_SIZE )
				)
				.addGroup( layout.createSequentialGroup( )
					.addGap( 318 , 318 , 318 )
					.addComponent( getJButtonUpload() , GroupLayout.PREFERRED_SIZE , 86 , GroupLayout.PREFERRED_SIZE )
					.addGap( 4 , 4 , 4 )
					.addComponent( getJButtonClose() , GroupLayout.PREFERRED_SIZE , 86 , GroupLayout.PREFERRED_SIZE )
				)
			);
			layout.setVerticalGroup(
				layout.createParallelGroup( GroupLayout.Alignment.LEADING )
				.addGroup( layout.createSequentialGroup( )
					.addGap( 15 , 15 , 15 )
					.addComponent( jTabbedPane , GroupLayout.PREFERRED_SIZE , 375 , GroupLayout.PREFERRED_SIZE )
					.addGap( 10 , 10 , 10 )
					.addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
						.addComponent( getJButtonUpload() , GroupLayout.PREFERRED_SIZE , 22 , GroupLayout.PREFERRED_SIZE )
						.addComponent( getJButtonClose() , GroupLayout.PREFERRED_SIZE , 22 , GroupLayout.PREFERRED_SIZE )
					)
					.addContainerGap( GroupLayout.DEFAULT_SIZE , Short.MAX_VALUE )
				)
			);
		}
		return jContentPane;
	}
	
	/**
	 * Metodo que devuelve el TextField jTextFieldKeyAccess para la correspondiente clave de acceso
	 * @return JTextField para la clave de acceso del problema
	 */
	private JTextField getJTextFieldKeyAccess( ) {
		if ( jTextFieldKeyAccess == null ) {
			jTextFieldKeyAccess = new JTextField( );
			jTextFieldKeyAccess.setLocation( 150 , 15 );
			jTextFieldKeyAccess.setSize( 140 , 20 );
			jTextFieldKeyAccess.addKeyListener( keyReleased );
			jTextFieldKeyAccess.addFocusListener( focus );
		}
		return jTextFieldKeyAccess;
	}
	
	/**
	 * Metodo que devuelve el ComboBox jComboPriority para la seleccion de la prioridad de ejecucion
	 * @return JComboBox para seleccionar la prioridad del problema
	 */
	private JComboBox getJComboBoxPriority( ) {
		if ( jComboPriority == null ) {
			jComboPriority = new JComboBox( );
			jComboPriority.addItem( language.getString( "priority_low" ) );
			jComboPriority.addItem( language.getString( "priority_medium" ) );
			jComboPriority.addItem( language.getString( "priority_high" ) );
			jComboPriority.setSelectedIndex( 0 );
			jComboPriority.setEditable( false );
			jComboPriority.setSize( new Dimension( 76 , 20 ) );
			jComboPriority.setLocation( 360 , 15 );
			jComboPriority.setEnabled( this.system.getUserAuthentication().getUserPrivilege() == UserPrivilege.Administrator );
		}
		return jComboPriority;
	}
	
	/**
	 * Metodo que devuelve el TextField jTextFieldDescription para describir al problema
	 * @return JTextField para describir al problema
	 */
	private JTextField getJTextFieldDescription( ) {
		if ( jTextFieldDescription == null ) {
			jTextFieldDescription = new JTextField( );
			jTextFieldDescription.setLocation( 150 , 45 );
			jTextFieldDescription.setSize( 286 , 20 );
			jTextFieldDescription.addKeyListener( keyReleased );
			jTextFieldDescription.addFocusListener( focus );
		}
		return jTextFieldDescription;
	}
	
	/**
	 * Metodo que devuelve el TextField jTextFieldAlgo para indicar el algoritmo solucionador del problema
	 * @return JTextField para indicar el algoritmo solucionador del problema
	 */
	private JTextField getJTextFieldAlgo( ) {
		if ( jTextFieldAlgo == null ) {
			jTextFieldAlgo = new JTextField( );
			jTextFieldAlgo.setLocation( 150 , 74 );
			jTextFieldAlgo.setFocusable( false );
			jTextFieldAlgo.setText( "" );
			jTextFieldAlgo.setSize( 286 , 20 );
		}
		return jTextFieldAlgo;
	}
	
	/**
	 * Metodo que devuelve el TextField jTextFieldDManager para indicar el dataManager del problema
	 * @return JTextField para indicar el dataManager del problema
	 */
	private JTextField getJTextFieldDManager( ) {
		if ( jTextFieldDManager == null ) {
			jTextFieldDManager = new JTextField( );
			jTextFieldDManager.setLocation( 150 , 104 );
			jTextFieldDManager.setSize( 286 , 20 );
			jTextFieldDManager.setFocusable( false );
			jTextFieldDManager.setText( "" );
		}
		return jTextFieldDManager;
	}
	
	/**
	 * Metodo que devuelve el TextField jTextFieldXML para indicar el fichero XML del problema
	 * @return JTextField para indicar el fichero XML del problema
	 */
	private JTextField getJTextFieldXML( ) {
		if ( jTextFieldXML == null ) {
			jTextFieldXML = new JTextField( );
			jTextFieldXML.setLocation( 150 , 135 );
			jTextFieldXML.setSize( 286 , 20 );
			jTextFieldXML.setText( "" );
			jTextFieldXML.setFocusable( false );
		}
		return jTextFieldXML;
	}
	
	/**
	 * Metodo que devuelve el ScrollPane para el jListClassAndJarFiles
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPaneClassAndJarFiles( ) {
		if ( jScrollPaneClassAndJarFiles == null ) {
			jScrollPaneClassAndJarFiles = new JScrollPane( );
			jScrollPaneClassAndJarFiles.setLocation( 150 , 165 );
			jScrollPaneClassAndJarFiles.setViewportView( getJListClassAndJarFiles( ) );
			jScrollPaneClassAndJarFiles.setSize( 286 , 79 );
		}
		return jScrollPaneClassAndJarFiles;
	}

	/**
	 * Metodo que devuelve el ScrollPane para el FilesExecution
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPaneFilesExecution( ) {
		if ( jScrollPaneFilesExecution == null ) {
			jScrollPaneFilesExecution = new JScrollPane( );
			jScrollPaneFilesExecution.setLocation( 150 , 252 );
			jScrollPaneFilesExecution.setViewportView( getJListFilesExecution( ) );
			jScrollPaneFilesExecution.setSize( 286 , 79 );
		}
		return jScrollPaneFilesExecution;
	}
	
	/**
	 * Metodo que devuelve el boton jButtonBrowseAlgo encargado del proceso de busqueda del fichero con el algoritmo
	 * @return JButton para el proceso de búsqueda
	 */
	private JButton getJButtonBrowseAlgo( ) {
		if ( jButtonBrowseAlgo == null ) {
			jButtonBrowseAlgo = new JButton( );
			jButtonBrowseAlgo.setText( "..." );
			jButtonBrowseAlgo.setSize( 22 , 20 );
			jButtonBrowseAlgo.setToolTipText( language.getString( "panel_addproblem_button_browse_algorithm_tooltip" ) );
			jButtonBrowseAlgo.setLocation( 438 , 74 );
			jButtonBrowseAlgo.addActionListener( new java.awt.event.ActionListener( ) {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					JFileChooser fileChooser = new JFileChooser( parent ); // directorio de inicio, último seleccionado
					fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() ); // se elimina el filtro por defecto AcceptAll
					fileChooser.setFileFilter( new Filter( "class" , language ) ); // se añade el filtro para mostrar ficheros .class
					fileChooser.setSelectedFile( null ); // se elimina el fichero seleccionado
					fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY ); // solo se pueden seleccionar ficheros
					fileChooser.setApproveButtonText( language.getString( "panel_addproblem_filechooser_button_accept" ) ); // se cambia el texto del boton aceptar
					fileChooser.setDialogTitle( language.getString( "panel_addproblem_filechooser_algorithm_title" ) ); // se cambia el nombre al titulo
					
					int option = fileChooser.showOpenDialog( AddProblem.this );
					if ( option == JFileChooser.APPROVE_OPTION ) { // En el caso de que el usuario haya seleccionado el boton aceptar
						algo = fileChooser.getSelectedFile( );
						parent = algo.getParentFile( );
						jTextFieldAlgo.setText( algo.getName( ) );
					}
					/* Se actualiza el estado del boton subir */
					valid = 3;
					enabledJButtonCreate( );
					grabFocusJBuutonUpload( );
				}
			});
		}
		return jButtonBrowseAlgo;
	}
	
	/**
	 * Metodo que devuelve el boton jButtonBrowseDM encargado del proceso de busqueda del fichero con el DataManager
	 * @return JButton para el proceso de búsqueda
	 */
	private JButton getJButtonBrowseDM( ) {
		if ( jButtonBrowseDM == null ) {
			jButtonBrowseDM = new JButton( );
			jButtonBrowseDM.setText( "..." );
			jButtonBrowseDM.setSize( 22 , 20 );
			jButtonBrowseDM.setToolTipText( language.getString( "panel_addproblem_button_browse_datamanager_tooltip" ) );
			jButtonBrowseDM.setLocation( 438 , 104 );
			jButtonBrowseDM.addActionListener( new java.awt.event.ActionListener( ) {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					JFileChooser fileChooser = new JFileChooser( parent ); // directorio de inicio, último seleccionado
					fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() ); // se elimina el filtro por defecto AcceptAll
					fileChooser.setFileFilter( new Filter( "class" , language ) ); // se añade el filtro para mostrar ficheros .class
					fileChooser.setSelectedFile( null ); // se elimina el fichero seleccionado
					fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY ); // solo se pueden seleccionar ficheros
					fileChooser.setApproveButtonText( language.getString( "panel_addproblem_filechooser_button_accept" ) ); // se cambia el texto del boton aceptar
					fileChooser.setDialogTitle( language.getString( "panel_addproblem_filechooser_datamanager_title" ) ); // se cambia el nombre al titulo
					
					int option = fileChooser.showOpenDialog( AddProblem.this );
					if ( option == JFileChooser.APPROVE_OPTION ) { //En el caso de que el usuario haya seleccionado el boton aceptar
						dm = fileChooser.getSelectedFile( );
						parent = dm.getParentFile( );
						jTextFieldDManager.setText( dm.getName( ) );
					}
					/* Se actualiza el estado del boton subir */
					valid = 3;
					enabledJButtonCreate( );
					grabFocusJBuutonUpload( );
				}
			});
		}
		return jButtonBrowseDM;
	}

	/**
	 * Metodo que devuelve el boton jButtonBrowseXML para la busqueda del fichero XML
	 * @return JButton para buscar el fichero XML
	 */
	private JButton getJButtonBrowseXML( ) {
		if ( jButtonBrowseXML == null ) {
			jButtonBrowseXML = new JButton( );
			jButtonBrowseXML.setText( "..." );
			jButtonBrowseXML.setSize( 22 , 20 );
			jButtonBrowseXML.setLocation( 438 , 135 );
			jButtonBrowseXML.setToolTipText( language.getString( "panel_addproblem_button_browse_xml_tooltip" ) );
			jButtonBrowseXML.addActionListener( new java.awt.event.ActionListener( ) {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					JFileChooser fileChooser = new JFileChooser( parent ); // directorio de inicio, último seleccionado
					fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() ); // se elimina el filtro por defecto AcceptAll
					fileChooser.setFileFilter( new Filter( "xml" , language ) ); // se añade el filtro para mostrar ficheros .xml
					fileChooser.setSelectedFile( null ); // se elimina el fichero seleccionado
					fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY ); // solo se pueden seleccionar ficheros
					fileChooser.setApproveButtonText( language.getString( "panel_addproblem_filechooser_button_accept" ) ); // se cambia el texto del boton aceptar
					fileChooser.setDialogTitle( language.getString( "panel_addproblem_filechooser_xml_title" ) ); // se cambia el nombre al titulo
					
					int option = fileChooser.showOpenDialog( AddProblem.this );
					if ( option == JFileChooser.APPROVE_OPTION ) { //En el caso de que el usuario haya seleccionado el boton aceptar
						xml = fileChooser.getSelectedFile( );
						parent = xml.getParentFile( );
						jTextFieldXML.setText( xml.getName( ) );
					}
					/* Se actualiza el estado del boton subir */
					valid = 3;
					enabledJButtonCreate( );
					grabFocusJBuutonUpload( );
				}
			});
		}
		return jButtonBrowseXML;
	}
	
	/**
	 * Metodo que devuelve el boton jButtonBrowseClassAndJarFiles encargado del proceso de busqueda de los ficheros .class y .jar
	 * @return JButton para el proceso de búsqueda
	 */
	private JButton getJButtonBrowseClassAndJarFiles( ) {
		if ( jButtonBrowseClassAndJarFiles == null ) {
			jButtonBrowseClassAndJarFiles = new JButton( );
			jButtonBrowseClassAndJarFiles.setText( "..." );
			jButtonBrowseClassAndJarFiles.setSize( 22 , 20 );
			jButtonBrowseClassAndJarFiles.setLocation( 438 , 165 );
			jButtonBrowseClassAndJarFiles.setToolTipText( language.getString( "panel_addproblem_button_browse_classandjarfiles_tooltip" ) );
			jButtonBrowseClassAndJarFiles.addActionListener( new java.awt.event.ActionListener( ) {

				public void actionPerformed( java.awt.event.ActionEvent e ) {
					JFileChooser fileChooser = new JFileChooser( parent ); // directorio de inicio, último seleccionado
					fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() ); // se elimina el filtro por defecto AcceptAll
					fileChooser.setFileFilter( new MultiFilter( new String[]{ "class" , "jar" } , language ) ); // se añade el filtro para mostrar ficheros
					fileChooser.setDialogTitle( language.getString( "panel_addproblem_filechooser_classandjarfiles_title" ) ); // se cambia el nombre al titulo
					fileChooser.setMultiSelectionEnabled( true );
					fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY ); // solo se pueden seleccionar ficheros
					fileChooser.setSelectedFiles( null ); // se eliminan los ficheros seleccionados
					fileChooser.setApproveButtonText( language.getString( "panel_addproblem_filechooser_button_accept" ) ); // se cambia el texto del boton aceptar
					int option = fileChooser.showOpenDialog( AddProblem.this );
					if ( option == JFileChooser.APPROVE_OPTION ) {	//En el caso de que el usuario haya seleccionado el boton aceptar
						classAndJarFiles = fileChooser.getSelectedFiles( );
						parent = classAndJarFiles.length>0 ? classAndJarFiles[0].getParentFile( ) : null ;
						setListData( classAndJarFiles , jListClassAndJarFiles );
					}
					/* Se actualiza el estado del boton subir */
					valid = 3;
					enabledJButtonCreate( );
					grabFocusJBuutonUpload( );
				}
			});
		}
		return jButtonBrowseClassAndJarFiles;
	}
	
	/**
	 * <h1><b>getJButtonFilesExecution</b></h1><br>
	 * Método que se encarga del proceso de selección de los ficheros del boton jButtonFilesExecution
	 * @return El boton correspondiente al proceso de selección
	 */
	private JButton getJButtonFilesExecution( ) {
		if ( jButtonFilesExecution == null ) {
			jButtonFilesExecution = new JButton( );
			jButtonFilesExecution.setLocation( 438 , 252 );
			jButtonFilesExecution.setText( "..." );
			jButtonFilesExecution.setToolTipText( language.getString( "panel_addproblem_button_browse_filesexecutions_tooltip" ) );
			jButtonFilesExecution.setSize( 22 , 20 );
			jButtonFilesExecution.addActionListener( new java.awt.event.ActionListener( ) {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					JFileChooser fileChooser = new JFileChooser( parent ); // directorio de inicio, último seleccionado
					fileChooser.removeChoosableFileFilter( fileChooser.getFileFilter() ); // se elimina el filtro por defecto AcceptAll
					fileChooser.setDialogTitle( language.getString( "panel_addproblem_filechooser_filesexecutions_title" ) ); // se cambia el nombre al titulo
					fileChooser.setMultiSelectionEnabled( true );
					fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY ); // solo se pueden seleccionar ficheros
					fileChooser.setSelectedFiles( null ); // se eliminan los ficheros seleccionados
					fileChooser.setApproveButtonText( language.getString( "panel_addproblem_filechooser_button_accept" ) ); // se cambia el texto del boton aceptar
					int option = fileChooser.showOpenDialog( AddProblem.this );
					if ( option == JFileChooser.APPROVE_OPTION ) {	//En el caso de que el usuario haya seleccionado el boton aceptar
						filesExecution = fileChooser.getSelectedFiles( );
						parent = filesExecution.length>0 ? filesExecution[0].getParentFile( ) : null ;
						setListData( filesExecution , jListFilesExecution );
					}
					/* Se actualiza el estado del boton subir */
					valid = 3;
					enabledJButtonCreate( );
					grabFocusJBuutonUpload( );
				}
			});
		}
		return jButtonFilesExecution;
	}

	/**
	 * Metodo que devuelve el boton jButtonUpload para crear el problema en el sistema
	 * @return JButton para aceptar la creación del problema
	 */
	private JButton getJButtonUpload( ) {
		if ( jButtonUpload == null ) {
			jButtonUpload = new JButton( );
			jButtonUpload.setText( language.getString( "panel_addproblem_button_upload" ) );
			jButtonUpload.setSize( 86 , 22 );
			jButtonUpload.setLocation( 299 , 355 );
			jButtonUpload.setEnabled( false );
			jButtonUpload.addActionListener( new ActionPerfomedImpl( new ActionPerfomed( ) {
				public void action( ) throws Exception {
					ExecutionPriority priority = ExecutionPriority.values( )[ jComboPriority.getSelectedIndex( ) ];
					String keyAccess = jTextFieldKeyAccess.getText( );
					String description = jTextFieldDescription.getText( );
					/* Se comprueba que todos los datos necesarios existan */
					if ( !algo.exists() || !dm.exists() ) {
						JOptionPane.showMessageDialog(
							AddProblem.this ,
							language.getString( "panel_addproblem_message_upload" ),
							language.getString( "try_exception_infor_title" ),
							JOptionPane.INFORMATION_MESSAGE
						);
					}
					else {
						/* Se crea el vector de usuarios asignados */
						Vector<String> keys = new Vector<String>( );
						for ( User user : usersAssigned )
							keys.add( user.getNick() );
						/* Se agrega el problema al sistema */
						Problem problem = new Problem( keyAccess , description , priority );
						FilesUploader uploader = system.getProblemManager( ).addProblem( problem , keys , algo , dm , xml , classAndJarFiles , filesExecution );
						/* Se realiza la transferencia de los ficheros */
						if ( uploader != null) {
							TransferFile.transfer(
								getOwner() ,
								uploader ,
								language.getString( "panel_addproblem_progressmonitor_title" ) ,
								language.getString( "panel_addproblem_progressmonitor_label" ) ,
								language.getString( "try_exception_error_title" )
							);
						}
						AddProblem.this.dispose( );
					}
				}
			} , this , language ) );
		}
		return jButtonUpload;
	}
	
	/**
	 * Metodo que devuelve el boton jButtonClose para el cierre del formulario
	 * @return JButton que cerrará el formulario
	 */
	private JButton getJButtonClose( ) {
		if ( jButtonClose == null ) {
			jButtonClose = new JButton( );
			jButtonClose.setLocation( 389 , 355 );
			jButtonClose.setText( language.getString( "panel_addproblem_button_close" ) );
			jButtonClose.setSize( 86 , 22 );
			jButtonClose.addActionListener( new java.awt.event.ActionListener( ) {
				public void actionPerformed( java.awt.event.ActionEvent e ) {
					AddProblem.this.dispose( );
				}
			});
		}
		return jButtonClose;
	}
	
	/**
	 * Metodo que devuelve el List que contiene los nombres de los ficheros .class y .jar seleccionados
	 * @return JList con los ficheros .class y .jar
	 */
	private JList getJListClassAndJarFiles( ) {
		if ( jListClassAndJarFiles == null ) {
			jListClassAndJarFiles = new JList( );
			jListClassAndJarFiles.setFont( new Font( "Dialog" , Font.PLAIN , 12 ) );
			jListClassAndJarFiles.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			jListClassAndJarFiles.setBackground( Color.WHITE );
			jListClassAndJarFiles.addMouseListener( new java.awt.event.MouseAdapter( ) {
				public void mouseClicked( java.awt.event.MouseEvent event ) {
					if ( event.getModifiers() == MouseEvent.BUTTON3_MASK ) {
						AddProblem.this.popupVisibleInJListClassAndJarFiles = true;
						AddProblem.this.mouseClickedToJlist( true , event.getPoint( ) , jListClassAndJarFiles );
					}
				}
			});
			jListClassAndJarFiles.addFocusListener( new FocusAdapter( ) {
				public void focusLost( FocusEvent event ) {
					if ( !popupVisible ) {
						// Si se pierde el focus de la lista sin que se abra el menu
						// emergente, se deseleccionan todos los elementos
						jListClassAndJarFiles.clearSelection( );
					}
				}
			});
		}
		return jListClassAndJarFiles;
	}
	
	/**
	 * Metodo que devuelve el List que contiene los nombres de los ficheros necesarios para la ejecucion
	 * @return JList con los ficheros de ejecucion
	 */
	private JList getJListFilesExecution( ) {
		if ( jListFilesExecution == null ) {
			jListFilesExecution = new JList( );
			jListFilesExecution.setFont( new Font( "Dialog" , Font.PLAIN , 12 ) );
			jListFilesExecution.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			jListFilesExecution.setBackground( Color.WHITE );
			jListFilesExecution.addMouseListener( new java.awt.event.MouseAdapter( ) {
				public void mouseClicked( java.awt.event.MouseEvent event ) {
					if ( event.getModifiers() == MouseEvent.BUTTON3_MASK ) {
						AddProblem.this.popupVisibleInJListClassAndJarFiles = false;
						AddProblem.this.mouseClickedToJlist( false , event.getPoint( ) , jListFilesExecution );
					}
				}
			});
			jListFilesExecution.addFocusListener( new FocusAdapter( ) {
				public void focusLost( FocusEvent event ) {
					if ( !popupVisible ) {
						// Si se pierde el focus de la lista sin que se abra el menu
						// emergente, se deseleccionan todos los elementos
						jListFilesExecution.clearSelection( );
					}
				}
			});
		}
		return jListFilesExecution;
	}
	
	/**
	 * Metodo que se encarga de determinar los elementos del menu que aparecerá al hacer clic derecho sobre la lista
	 * @param classAndJar indica si el menu corresponde a la lista de ficheros .class y .jar
	 * @return JPopupMenu con los elementos a mostrar
	 */
	private JPopupMenu getJPopupMenuList( final boolean classAndJar ) {
		JPopupMenu popup = new JPopupMenu( );
		/* se le asigna un PopupMenuListener para los eventos que ocurren
		 * cuando un JPopupMenu se abre y se cierra */
		popup.addPopupMenuListener( new PopupMenuListener( ) {
			public void popupMenuCanceled( PopupMenuEvent evento ) {
				popupVisible = false;
			}
			public void popupMenuWillBecomeInvisible( PopupMenuEvent evento ) {
				popupVisible = false;
			}
			public void popupMenuWillBecomeVisible( PopupMenuEvent evento ) {
				popupVisible = true;
				// Se deseleccionan los textos de los JTextField
				jTextFieldKeyAccess.select( 0 , 0 );
				jTextFieldDescription.select( 0 , 0 );
				// Se deseleccionan todos los elementos de la otra JList
				if ( !AddProblem.this.popupVisibleInJListClassAndJarFiles )
					jListClassAndJarFiles.clearSelection( );
				else
					jListFilesExecution.clearSelection( );
			}
		});
		/* Aqui se crea el elemento eliminar para eliminar los nombre del JList */
		JMenuItem item = new JMenuItem( language.getString( "panel_addproblem_menuitem_delete" ) );
		item.setIcon( new ImageIcon( getClass( ).getResource( "/garmetix/resources/images/menu delete.png" ) ) );
		item.addActionListener( new java.awt.event.ActionListener( ) {
			public void actionPerformed( java.awt.event.ActionEvent evento ) {
				int[] selected = classAndJar ? jListClassAndJarFiles.getSelectedIndices( ) : jListFilesExecution.getSelectedIndices( );
				File[] files = classAndJar ? AddProblem.this.classAndJarFiles : AddProblem.this.filesExecution ;
				// No hay ficheros que eliminar
				if ( files == null )
					return;
				File[] newArray = new File[ files.length - selected.length ];
				int cont = 0;
				for ( int pos : selected )
					files[ pos ] = null;
				for ( File file : files )
					if ( file != null )
						newArray[ cont++ ] = file;
				if ( classAndJar ) {
					classAndJarFiles = newArray;
					setListData( classAndJarFiles , jListClassAndJarFiles );
				}
				else {
					filesExecution = newArray;
					setListData( filesExecution , jListFilesExecution );
				}
			}
		});
		popup.add( item );
		return popup;
	}
	
	private FocusAdapter focus = new FocusAdapter( ) {
		public void focusGained( FocusEvent e ) {
			((JTextField) e.getComponent( )).selectAll( );
			// Al entrar en un area de texto, se deseleccionan los elementos de la lista
			jListClassAndJarFiles.clearSelection( );
			jListFilesExecution.clearSelection( );
		}
		public void focusLost( FocusEvent e ) {
			((JTextField) e.getComponent( )).select( 0 , 0 );
		}
	};

	/* Validación para los JTextField */
	private KeyAdapter keyReleased = new KeyAdapter( ) {
		public void keyReleased( KeyEvent e ) {
			if ( ((JTextField) e.getComponent( )).getText( ).length( ) > 0 )
				valid = 3;
			else
				valid++;
			enabledJButtonCreate( );
		}
	};
	
	/**
	 * Metodo auxiliar para acctivar el jButtonCreate
	 */
	private void enabledJButtonCreate( ) {
		if ( valid == 0 || valid >= 3 ) {
			jButtonUpload.setEnabled(
				controller.isValid( ) &&
				algo != null &&
				dm != null
			);
		}
	}
	
	/**
	 * Método que se encarga de asignar el focus al botón aceptar
	 */
	private void grabFocusJBuutonUpload( ) {
		if ( jButtonUpload.isEnabled( ) )
			jButtonUpload.grabFocus( );
	}
	
	/**
	 * Metodo que muestra en la lista los nombres de los ficheros indicados
	 */
	private void setListData( File[] array , JList jList ) {
		String[] data = new String[ array.length ];
		for ( int i=0; i<array.length; i++ )
			data[ i ] = array[ i ].getName() + System.getProperty( "line.separator" );
		jList.setListData( data );
	}
	
	/**
	 * Metodo que selecciona el elemento pulsado con el clic derecho y muestra el menu emergente de la lista
	 * @param classAndJar indica si la lista es la de ficheros .class y .jar
	 * @param p punto donde se realizo el clic sobre la lista
	 * @param list lista sobre la que se realizo el clic
	 */
	private void mouseClickedToJlist( boolean classAndJar , Point p , JList list ) {
		int index = list.locationToIndex( p );
		if ( !list.isSelectedIndex( index ) )
			list.setSelectedIndex( index );
		list.grabFocus( );
		getJPopupMenuList( classAndJar ).show( list , p.x , p.y );
	}

	/**
	 * Método que se encarga de añadir un usuario en la lista de asignados
	 * @param user usuario que se asignará
	 */
	public void addUser( User user ) throws Exception {
		usersAssigned.add( user );
		usersSystem.remove( user );
		if ( jPanelAssing != null )
			jPanelAssing.updateListUserAssigned( );
	}
	
}
