/*
 * Shows a login window where the user enters a name, password, server host and port, or picks a
 * saved server configuration, and chooses language and theme on a second tab. initialize sets the
 * default locale and resource bundle, loads the saved configurations, builds the components and
 * attaches validators; the controller's combined result enables the login button. When it is given
 * the full start-up arguments, it tries to log in at once without showing the window. The flags
 * changeValues, changeOtherComboBox and changeComboBoxConfiguration coordinate the listeners:
 * picking a configuration fills the fields, while typing or changing language or theme clears that
 * pick. A successful login opens FrameGeneral, but a language different from the starting one
 * relaunches the program in a new JVM instead.
 */
package garmetix.gui.server.login;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import garmetix.exception.SystemException;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.Languages;
import garmetix.gui.common.util.Util;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.gui.validation.validator.AlphaNumericValidator;
import garmetix.gui.validation.validator.CompoundValidator;
import garmetix.gui.validation.validator.IPAddressOrHostNameValidator;
import garmetix.gui.validation.validator.MinLengthValidator;
import garmetix.gui.validation.validator.NumericRange;
import garmetix.gui.validation.validator.NumericRangeValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;
import garmetix.ui.UserAuthentication;
import garmetix.ui.host.HostCommunication;

/**
 * Clase que ejecuta la ventana de inicio
 * de sesion del cliente del servidor T-Arenal.
 */
public class PanelLogin extends JFrame {

    /**
     * Ruta del archivo que almacena los lenguajes del cliente.
     */
    private static String languageProperties = "garmetix/gui/language/language";
    /**
     * Theme index applied when the configuration selection is cleared; the automatic login
     * replaces it with the theme value from the arguments.
     */
    private int themeDefault;
    /**
     * Row of Languages.languages used for the initial locale, and the index finally selected in
     * the language combo box.
     */
    private int indexLanguageSelected;
    /**
     * Index into configurations; -1 means no saved configuration is selected.
     */
    private int indexConfigurationSelected;
    /**
     * Set false after a successful automatic login so that setVisible disposes of the window
     * instead of showing it.
     */
    private boolean doVisible;
    /**
     * Tells the configuration handler whether a cleared selection should also blank IP and port
     * and reset theme and language. It is set false just before a clear caused by typing or by the
     * language and theme combos, so the values the user chose survive that clear.
     */
    private boolean changeValues;
    /**
     * False while a saved configuration is copied into the theme and language combos, so their
     * extra listener does not clear the configuration being applied; it also stays false until the
     * first configuration is applied.
     */
    private boolean changeOtherComboBox;
    /**
     * False during initialize so the configuration handler leaves the login button alone during
     * setup; set true at the end of initialize.
     */
    private boolean changeComboBoxConfiguration;
    /**
     * Start-up arguments, null unless the full nine-value form was given; passed on to
     * FrameGeneral at login.
     */
    private String[] arguments;
    /**
     * Failure of the automatic login, kept so showMessage can report it once the window is
     * visible.
     */
    private Exception exception;
    private ValidatorViewController controller;
    private BorderTextValidatorView userView;
    private BorderTextValidatorView passView;
    private BorderTextValidatorView serverView;
    private BorderTextValidatorView portView;
    /**
     * Locale in effect before initialize changes it; the login button compares its language with
     * the current default to decide whether to relaunch.
     */
    private Locale defaultLocaleStarted;
    private ResourceBundle language;
    /**
     * Saved configurations, added to the configuration combo box in list order, so a combo index
     * is also a list index.
     */
    private LinkedList<Configuration> configurations;

    /**
     * Instancia un objeto PanelLogin.
     * @param theme tema por defecto del cliente.
     */
    public PanelLogin(int theme) {
        // Uses the language index from Languages and -1 so no configuration is preselected; no
        // automatic login happens.
        initialize(theme, Languages.getLanguageIndex(), -1, null, false);
    }

    /**
     * Instancia un objeto PanelLogin con lo valores recibidos.
     * @param theme tema por defecto del cliente.
     * @param args argumentos nesesarios con el fin de simular el click del boton
     * 'iniciar sesion' en el cliente.
     */
    public PanelLogin(int theme, String[] args) {
        // args.length == 2
        // indexLanguageSelected + indexConfigurationSelected + user + pass + ip + port + lang + theme + save
        // args.length == 9
        if (args.length == 2) {
            // Two values carry only the language and configuration indices. Integer.parseInt
            // throws NumberFormatException on non-numeric entries.
            initialize(theme, Integer.parseInt(args[0]), Integer.parseInt(args[1]), null, false);
        } else {
            // Any other length is taken as the full form; entries 2 to 8 are read later, so the
            // array must hold nine values in the order the relaunch in initComponents writes them.
            initialize(theme, Integer.parseInt(args[0]), Integer.parseInt(args[1]), args, true);
        }
    }

    /**
     * Coloca el foco en el comoponente adecuado.
     */
    public void gainedFocus() {
        // grabFocus moves focus to the user field, whose focus listener then selects its existing
        // text.
        jTextUser.grabFocus();
    }

    // Inicializa los atributos y componentes de esta clase, ademas actualiza
    // algunos de ellos si se simula el click del boton de 'iniciar sesion' del cliente;
    // tambien solicita hacer login al servidor si se da esta ultima situacion;
    // al final asigna un tamaño fijo a la ventana.
    private void initialize(int theme, int indexLanguage, int indexConfig, String[] args,
            boolean login) {
        changeValues = true;
        doVisible = true;
        themeDefault = theme;
        arguments = args;
        // Captured before the next line overwrites the default locale, so it keeps the JVM's
        // starting locale.
        defaultLocaleStarted = Locale.getDefault();
        indexLanguageSelected = indexLanguage;
        indexConfigurationSelected = indexConfig;
        // Each Languages.languages row holds a language code then a country code; the new default
        // drives the bundle lookup below and the locale passed to SystemConnection at login.
        Locale.setDefault(new Locale(Languages.languages[indexLanguageSelected][0],
                Languages.languages[indexLanguageSelected][1]));
        language = ResourceBundle.getBundle(languageProperties, Locale.getDefault());
        // Must be loaded before initComponents, which fills the configuration combo box from this
        // list.
        configurations = Configuration.loadConfigurations();
        changeComboBoxConfiguration = false;
        // Components must exist before updateLanguageUI and the validators, which refer to them.
        initComponents(login);
        updateLanguageUI();

        // Se crea el controlador, y hacemos que dependa de componentes especificos
        controller = new ValidatorViewController();
        // Configuramos que el username sea obligatoriamente seguro, y de al menos 3 caracteres
        CompoundValidator validator = new CompoundValidator();
        // The username must pass both validators together; each receives the field's current text
        // at construction.
        validator.addValidator(new AlphaNumericValidator(jTextUser.getText(), language));
        validator.addValidator(new MinLengthValidator(jTextUser.getText(), 3, language));
        userView = new BorderTextValidatorView(jTextUser, validator);
        controller.addView(userView);
        // Configuramos que el pass tenga al menos 4 caracteres
        passView = new BorderTextValidatorView(jPasswordField,
                new MinLengthValidator(jPasswordField.getText(), 4, language));
        controller.addView(passView);
        // Configuramos que la IP de conexion sea correcta, ya sea una direccion de host o nombre de host
        serverView = new BorderTextValidatorView(jTextFieldIP,
                new IPAddressOrHostNameValidator(jTextFieldIP.getText(), language));
        controller.addView(serverView);
        // Configuramos que el puerto se encuentre dentro del rango permitido
        portView = new BorderTextValidatorView(jTextFieldPort,
                new NumericRangeValidator(jTextFieldPort.getText(),
                new NumericRange(1L, 65535L), language));
        // All four views are registered with one controller, and controller.isValid() is what this
        // class uses to enable or disable the login button.
        controller.addView(portView);

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Because the default close operation is DO_NOTHING_ON_CLOSE, closing the window
                // ends the program only when the user answers yes; otherwise the window stays
                // open.
                if (JOptionPane.showConfirmDialog(PanelLogin.this, language.getString("question_exit"),
                        language.getString("question_confirm"), JOptionPane.YES_NO_OPTION)
                        == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });

        pack(); // calcula las dimenciones optimas para la ventana
        getRootPane().setDefaultButton(jButtonLogin); // permite que el click sea por 'enter'
        setTitle(language.getString("login_title"));
        // Relies on pack having set the size first; Util.getDesktopCenter takes height before
        // width.
        setLocation(Util.getDesktopCenter(getHeight(), getWidth()));
        setResizable(false);
        setIconImage(new ImageIcon(this.getClass().getResource(
                "/garmetix/resources/images/isotipo.png")).getImage());
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // Actualizamos los componentes segun el tipo de configuraciones
        jComboBoxConfiguration.setSelectedIndex(indexConfigurationSelected);
        // Set after the configuration combo because applying or clearing a configuration can
        // change the language selection; this line makes the requested language index the final
        // one.
        jComboBoxLanguage.setSelectedIndex(indexLanguageSelected);

        // Si es este el caso, el programa alsanza a simular el click del boton 'iniciar sesion'
        if (login) {
            // Obtener inforacion del usuario
            String user = arguments[2];
            String pass = arguments[3];
            String ip = arguments[4];
            String port = arguments[5];
            String lang = arguments[6];
            // The theme from the arguments replaces the constructor's theme, so later clears of
            // the configuration restore this one.
            themeDefault = Integer.parseInt(arguments[7]);
            // Boolean.valueOf yields true only for the text true, ignoring case; anything else,
            // including null, gives false.
            boolean save = Boolean.valueOf(arguments[8]);

            try {
                // Selecting the theme fires its listeners, which apply the look and feel before
                // login builds the next frame.
                jComboBoxTheme.setSelectedIndex(themeDefault);
                login(user, pass, ip, port, lang, themeDefault, save);
                // Reached whenever login returns without throwing, which includes the case where
                // it has shown its port format dialog.
                doVisible = false;
            } catch (Exception e) {
                // The failure is stored for showMessage, and server fields and language are
                // restored from the arguments so the user can correct them; user and password were
                // already filled in initComponents.
                exception = e;
                jTextFieldIP.setText(ip);
                jTextFieldPort.setText(port);
                jComboBoxLanguage.setSelectedItem(lang);
                // Recomputed because the fields were changed by code, which fires no key events.
                jButtonLogin.setEnabled(controller.isValid());
            }
        }

        // From here on, configuration changes also refresh the login button state.
        changeComboBoxConfiguration = true;
    }

    // Sobrecargamos este metodo para permitir que esta interfaz no se muestre
    // en caso de la simulacion anterior
    @Override
    public void setVisible(boolean b) {
        // doVisible is false only after a successful automatic login, so callers can call
        // setVisible(true) unconditionally and the window is then disposed instead.
        if (doVisible) {
            super.setVisible(b);
        } else {
            dispose();
        }
    }

    /**
     * Has effect only once the window is visible and the automatic login failed, so it must be
     * called after setVisible(true). A SystemException message is shown as is; any other exception
     * gets the generic translated failure text.
     */
    public void showMessage() {
        if (isVisible() && exception != null) {
            if (exception instanceof SystemException) {
                JOptionPane.showMessageDialog(this, exception.getMessage(),
                        language.getString("try_exception_infor_title"),
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, language.getString("actionperfomed_message_failed"),
                        language.getString("try_exception_infor_title"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    // Inicializa los componentes de esta clase
    private void initComponents(boolean login) {
        // All components are created first because listeners and layouts below refer to one
        // another; the theme combo takes its items from Configuration.
        jTabbedPane = new JTabbedPane();
        jPanelBasic = new JPanel();
        jPanelBasicUser = new JPanel();
        jLabelBasicUsernick = new JLabel();
        jLabelBasicPass = new JLabel();
        jTextUser = new JTextField();
        jPasswordField = new JPasswordField();
        jPanelBasicServer = new JPanel();
        jLabelBasicServerConfig = new JLabel();
        jLabelBasicServerIP = new JLabel();
        jLabelBasicServerPort = new JLabel();
        jTextFieldIP = new JTextField();
        jTextFieldPort = new JTextField();
        jComboBoxConfiguration = new JComboBox<String>();
        jPanelAdvanced = new JPanel();
        jCheckboxSave = new JCheckBox();
        jPanelBasicConfiguration = new JPanel();
        jLabelAdvancedLanguage = new JLabel();
        jLabelAdvancedTheme = new JLabel();
        jComboBoxTheme = new JComboBox<String>(Configuration.getLookAndFeelStrings());
        jComboBoxLanguage = new JComboBox<String>();
        jButtonLogin = new JButton();
        jButtonCancel = new JButton();

        //<editor-fold defaultstate="collapsed" desc=" Pestaña Basicos ">
        //<editor-fold defaultstate="collapsed" desc=" Panel de informacion de usuario ">
        jPanelBasicUser.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_basic_panel_username")));
        jLabelBasicUsernick.setText(language.getString("login_basic_panel_usernick"));
        // The user and server panels use a null layout, so every component needs an explicit size
        // and location.
        jLabelBasicUsernick.setSize(140, 20);
        jLabelBasicUsernick.setLocation(20, 27);
        // With automatic login, user and password come from arguments[2] and arguments[3];
        // otherwise both start empty.
        jTextUser.setText((login) ? arguments[2] : "");
        jTextUser.setSize(140, 20);
        jTextUser.setLocation(110, 27);

        jTextUser.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                jTextUserFocusGained(evt);
            }
        });

        jTextUser.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Validation reruns on each key release, so the button follows the text as it is
                // typed.
                jButtonLogin.setEnabled(controller.isValid());
            }
        });

        jLabelBasicPass.setText(language.getString("login_basic_panel_userpass"));
        jLabelBasicPass.setSize(140, 20);
        jLabelBasicPass.setLocation(20, 57);
        jPasswordField.setText((login) ? arguments[3] : "");
        jPasswordField.setSize(140, 20);
        jPasswordField.setLocation(110, 57);

        jPasswordField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                jPasswordFieldFocusGained(evt);
            }
        });

        jPasswordField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                jButtonLogin.setEnabled(controller.isValid());
            }
        });

        jPanelBasicUser.setLayout(null);
        jPanelBasicUser.add(jLabelBasicUsernick, null);
        jPanelBasicUser.add(jTextUser, null);
        jPanelBasicUser.add(jLabelBasicPass, null);
        jPanelBasicUser.add(jPasswordField, null);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc=" Panel de informacion de servidor ">
        jPanelBasicServer.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_basic_panel_servername")));
        jLabelBasicServerConfig.setText(language.getString("login_basic_panel_serverconfig"));
        jLabelBasicServerConfig.setSize(140, 20);
        jLabelBasicServerConfig.setLocation(20, 27);

        // Items are added before the action listener below is attached, so filling the combo does
        // not run the configuration handler; the model selects the first item added, which
        // initialize later overrides.
        fillJComboBoxConfiguration();

        jComboBoxConfiguration.setSize(140, 20);
        jComboBoxConfiguration.setLocation(110, 27);

        jComboBoxConfiguration.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jComboboxConfigurationActionPerformed();
            }
        });

        jLabelBasicServerIP.setText(language.getString("login_basic_panel_serverip"));
        jLabelBasicServerIP.setSize(140, 20);
        jLabelBasicServerIP.setLocation(20, 57);
        jTextFieldIP.setSize(140, 20);
        jTextFieldIP.setLocation(110, 57);

        jTextFieldIP.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Typing in IP or port detaches the form from any saved configuration while
                // keeping what was typed.
                jTextFieldIPAndPortKeyReleased();
            }
        });

        jLabelBasicServerPort.setText(language.getString("login_basic_panel_serverport"));
        jLabelBasicServerPort.setSize(140, 20);
        jLabelBasicServerPort.setLocation(20, 87);
        jTextFieldPort.setSize(140, 20);
        jTextFieldPort.setLocation(110, 87);

        jTextFieldPort.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldIPAndPortKeyReleased();
            }
        });

        jPanelBasicServer.setLayout(null);
        jPanelBasicServer.add(jLabelBasicServerConfig, null);
        jPanelBasicServer.add(jComboBoxConfiguration, null);
        jPanelBasicServer.add(jLabelBasicServerIP, null);
        jPanelBasicServer.add(jTextFieldIP, null);
        jPanelBasicServer.add(jLabelBasicServerPort, null);
        jPanelBasicServer.add(jTextFieldPort, null);
        //</editor-fold>

        GroupLayout jPanelBasicLayout = new GroupLayout(jPanelBasic);
        jPanelBasic.setLayout(jPanelBasicLayout);
        // Both sub-panels sit 15 pixels in and are 265 wide; their heights of 100 and 120 are
        // fixed because their contents are positioned absolutely.
        jPanelBasicLayout.setHorizontalGroup(
                jPanelBasicLayout.createParallelGroup(Alignment.LEADING).addGroup(jPanelBasicLayout.createSequentialGroup().addGap(15, 15, 15).addGroup(jPanelBasicLayout.createParallelGroup(Alignment.LEADING).addComponent(jPanelBasicUser, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE).addComponent(jPanelBasicServer, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))));
        jPanelBasicLayout.setVerticalGroup(
                jPanelBasicLayout.createParallelGroup(Alignment.LEADING).addGroup(jPanelBasicLayout.createSequentialGroup().addGap(16, 16, 16).addComponent(jPanelBasicUser, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addGap(8, 8, 8).addComponent(jPanelBasicServer, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)));

        jTabbedPane.addTab(language.getString("login_basic"), jPanelBasic);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc=" Pestaña Avanzados ">
        jPanelBasicConfiguration.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_advanced_panel")));
        jLabelAdvancedLanguage.setText(language.getString("login_advanced_panel_language"));
        jLabelAdvancedLanguage.setSize(140, 20);
        jLabelAdvancedLanguage.setLocation(20, 27);
        // Entries are mapped by index onto Languages.languages rows, so their order must match the
        // first two rows; the entry text is also what saved configurations store and match on.
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<String>(
                new String[]{"English", "Spanish"}));
        jComboBoxLanguage.setSize(150, 20);
        jComboBoxLanguage.setLocation(95, 27);

        jComboBoxLanguage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Switches the default locale, reloads the bundle and then retitles the components
                // through updateLanguageUI.
                int indexLanguage = jComboBoxLanguage.getSelectedIndex();
                Locale.setDefault(new Locale(Languages.languages[indexLanguage][0],
                        Languages.languages[indexLanguage][1]));
                language = ResourceBundle.getBundle(languageProperties, Locale.getDefault());
                updateLanguageUI();
            }
        });

        // Registered after the locale listener, this one marks the change as manual and may clear
        // the configuration selection.
        jComboBoxLanguage.addActionListener(getPerfomedToChangeComboConfiguration());

        jLabelAdvancedTheme.setText(language.getString("login_advanced_panel_theme"));
        jLabelAdvancedTheme.setSize(140, 20);
        jLabelAdvancedTheme.setLocation(20, 57);
        jComboBoxTheme.setSize(150, 20);
        jComboBoxTheme.setLocation(95, 57);

        jComboBoxTheme.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jComboBoxThemeActionPerformed();
            }
        });

        jComboBoxTheme.addActionListener(getPerfomedToChangeComboConfiguration());

        jCheckboxSave.setText(language.getString("login_advanced_save"));

        jPanelBasicConfiguration.setLayout(null);
        jPanelBasicConfiguration.add(jLabelAdvancedLanguage, null);
        jPanelBasicConfiguration.add(jComboBoxLanguage, null);
        jPanelBasicConfiguration.add(jLabelAdvancedTheme, null);
        jPanelBasicConfiguration.add(jComboBoxTheme, null);

        GroupLayout jPanelAdvancedLayout = new GroupLayout(jPanelAdvanced);
        jPanelAdvanced.setLayout(jPanelAdvancedLayout);
        jPanelAdvancedLayout.setHorizontalGroup(
                jPanelAdvancedLayout.createParallelGroup(Alignment.LEADING).addGroup(jPanelAdvancedLayout.createSequentialGroup().addGap(15, 15, 15).addGroup(jPanelAdvancedLayout.createParallelGroup(Alignment.LEADING).addComponent(jPanelBasicConfiguration, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE).addComponent(jCheckboxSave))));
        jPanelAdvancedLayout.setVerticalGroup(
                jPanelAdvancedLayout.createParallelGroup(Alignment.LEADING).addGroup(jPanelAdvancedLayout.createSequentialGroup().addGap(16, 16, 16).addComponent(jPanelBasicConfiguration, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10).addComponent(jCheckboxSave)));

        jTabbedPane.addTab(language.getString("login_advanced"), jPanelAdvanced);
        //</editor-fold>

        // Boton de iniciar sesion
        jButtonLogin.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {

            public void action() throws Exception {
                // Obtener inforacion del usuario
                String user = jTextUser.getText();
                String pass = jPasswordField.getText();
                String ip = jTextFieldIP.getText();
                String port = jTextFieldPort.getText();
                // The language item text, such as English, is what gets stored if the
                // configuration is saved.
                String lang = jComboBoxLanguage.getSelectedItem().toString();
                int theme = jComboBoxTheme.getSelectedIndex();
                boolean save = jCheckboxSave.isSelected();

                // Si el idioma seleccionado es el mismo con que se abrio la interfas
                if (Locale.getDefault().getLanguage().equals(
                        defaultLocaleStarted.getLanguage())) {
                    // The default language still matches the one captured before initialize, so
                    // login runs in this process. For example, a JVM started in Spanish with
                    // Spanish selected comes here, while picking English takes the relaunch
                    // branch.
                    login(user, pass, ip, port, lang, theme, save);
                } else {
                    // Se relanza la aplicacion con el nuevo idioma y los datos de sesion
                    int indexLanguage = jComboBoxLanguage.getSelectedIndex();
                    // Both indices are passed first so the new process can preselect the same
                    // language row and configuration.
                    int indexConfigur = jComboBoxConfiguration.getSelectedIndex();

                    try {
                        // Obtener Idioma y estado del pais
                        String language = Languages.languages[indexLanguage][0];
                        String country = Languages.languages[indexLanguage][1];
                        // Only the jar's name is passed to java, so the child resolves it against
                        // the working directory it inherits from this process.
                        File jar = new File(System.getProperty("user.dir"),
                                "t-arenalDesktopInterface.jar");
                        // La contraseña va por la entrada estandar, no en la linea de comandos
                        Process process = Runtime.getRuntime().exec(new String[]{"java", "-jar",
                                "-Duser.language=" + language, "-Duser.region=" + country,
                                jar.getName(), String.valueOf(indexLanguage),
                                String.valueOf(indexConfigur),
                                user, "", ip, port,
                                lang, String.valueOf(theme),
                                String.valueOf(save)});
                        // After the jar name come nine values in the order initialize reads them:
                        // indices, user, an empty password slot, ip, port, language text, theme
                        // index and save flag. The password itself is written to the child's
                        // standard input as one UTF-8 line.
                        OutputStream input = process.getOutputStream();
                        input.write((pass + "\n").getBytes(StandardCharsets.UTF_8));
                        // Closing the stream ends the child's input after that single line.
                        input.close();

                        // This process ends right after starting its replacement and does not wait
                        // for it.
                        System.exit(0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any failure, including one from exec, is printed and rethrown as
                        // Exception so the wrapper reports it and this process keeps running.
                        throw new Exception(e);
                    }
                }
            }
        }, this, language));

        // Starts disabled; only the validation checks in the listeners enable it.
        jButtonLogin.setEnabled(false);
        jButtonLogin.setText(language.getString("login_button_login"));
        jButtonLogin.setMaximumSize(new Dimension(70, 20));
        jButtonLogin.setMinimumSize(new Dimension(70, 20));
        jButtonLogin.setPreferredSize(new Dimension(70, 20));

        // Boton de cancelar
        jButtonCancel.setText(language.getString("login_button_cancel"));
        jButtonCancel.setPreferredSize(new Dimension(70, 20));
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Exits at once, with no confirmation, unlike closing the window.
                System.exit(0);
            }
        });

        // Agregamos los componentes al panel principal
        JPanel contentPane = new JPanel();
        setContentPane(contentPane);

        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(jButtonLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // linkSize gives both buttons the same width, and the call below the same height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonLogin, jButtonCancel});
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(jTabbedPane, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGap(11, 11, 11).addGroup(layout.createParallelGroup(Alignment.BASELINE).addGap(30, 30, 30).addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonLogin, jButtonCancel});
    }

    /**
     * Selects all text on focus so that typing replaces it.
     */
    private void jTextUserFocusGained(FocusEvent evt) {
        ((JTextField) evt.getComponent()).selectAll();
    }

    /**
     * JPasswordField extends JTextField, so the cast holds.
     */
    private void jPasswordFieldFocusGained(FocusEvent evt) {
        ((JTextField) evt.getComponent()).selectAll();
    }

    private void jComboboxConfigurationActionPerformed() {
        // A selection of -1 means it was cleared by typing, by the language or theme combos, or by
        // initialize passing -1.
        if (jComboBoxConfiguration.getSelectedIndex() == -1) {
            if (changeComboBoxConfiguration) {
                // Skipped until initialize finishes, so setup does not change the button state.
                jButtonLogin.setEnabled(controller.isValid());
            }

            // A clear not caused by edits blanks the server fields and resets theme and language
            // index 0; a clear caused by edits keeps them and sets changeValues back to true for
            // the next one.
            if (changeValues) {
                jTextFieldIP.setText("");
                jTextFieldPort.setText("");
                jComboBoxTheme.setSelectedIndex(themeDefault);
                jComboBoxLanguage.setSelectedIndex(0);
            } else {
                changeValues = true;
            }
        } else {
            indexConfigurationSelected = jComboBoxConfiguration.getSelectedIndex();
            // The index is valid because combo items and list entries were added in the same
            // order.
            Configuration config = configurations.get(indexConfigurationSelected);
            // Suppresses the language and theme listeners' clearing of this selection while the
            // saved values are copied in.
            changeOtherComboBox = false;
            jTextFieldIP.setText(config.getServerIP());
            jTextFieldPort.setText(config.getPort());
            // setSelectedItem matches by the stored text, so a theme or language name missing from
            // its combo leaves that selection unchanged.
            jComboBoxTheme.setSelectedItem(config.getTheme());
            jComboBoxLanguage.setSelectedItem(config.getLanguage());
            changeOtherComboBox = true;

            if (changeComboBoxConfiguration) {
                jButtonLogin.setEnabled(controller.isValid());
            }
        }
    }

    private void jComboBoxThemeActionPerformed() {
        try {
            // Applies the look and feel named by the selected item and refreshes only this frame's
            // component tree; if it is unsupported, the message goes to standard output and the
            // current look stays.
            UIManager.setLookAndFeel(
                    Configuration.getLookAndFeel(
                    (String) jComboBoxTheme.getSelectedItem()));
            SwingUtilities.updateComponentTreeUI(this);
        } catch (UnsupportedLookAndFeelException ex) {
            // No se puede aplicar el tema seleccionado
            System.out.println(ex.getMessage());
        }
    }

    private void jTextFieldIPAndPortKeyReleased() {
        // Set before clearing so the configuration handler keeps the typed IP and port.
        changeValues = false;
        jComboBoxConfiguration.setSelectedIndex(-1);
        jButtonLogin.setEnabled(controller.isValid());
    }

    private void fillJComboBoxConfiguration() {
        for (Configuration key : configurations) {
            // Only the server IP is shown, so two configurations with the same IP look alike but
            // keep separate indices.
            jComboBoxConfiguration.addItem(key.getServerIP());
        }
    }

    private void updateLanguageUI() {
        // Makes the new default locale apply to components created from now on.
        JComponent.setDefaultLocale(Locale.getDefault());
        setTitle(language.getString("login_title"));
        // Tab indices 0 and 1 are the basic and advanced tabs in the order initComponents adds
        // them.
        jTabbedPane.setTitleAt(0, language.getString("login_basic"));
        jTabbedPane.setTitleAt(1, language.getString("login_advanced"));
        jPanelBasicUser.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_basic_panel_username")));
        jPanelBasicServer.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_basic_panel_servername")));
        jPanelBasicConfiguration.setBorder(BorderFactory.createTitledBorder(
                language.getString("login_advanced_panel")));
        jLabelBasicUsernick.setText(language.getString("login_basic_panel_usernick"));
        jLabelBasicPass.setText(language.getString("login_basic_panel_userpass"));
        jLabelBasicServerConfig.setText(language.getString("login_basic_panel_serverconfig"));
        jLabelBasicServerIP.setText(language.getString("login_basic_panel_serverip"));
        jLabelBasicServerPort.setText(language.getString("login_basic_panel_serverport"));
        jLabelAdvancedLanguage.setText(language.getString("login_advanced_panel_language"));
        jLabelAdvancedTheme.setText(language.getString("login_advanced_panel_theme"));
        jButtonLogin.setText(language.getString("login_button_login"));
        jButtonCancel.setText(language.getString("login_button_cancel"));
        jCheckboxSave.setText(language.getString("login_advanced_save"));
    }

    private void login(String username, String pass, String ip, String port,
            String lang, int theme, boolean save) throws Exception {
        try {
            UserAuthentication user = new UserAuthentication(username, pass);
            // Integer.parseInt throws NumberFormatException for a non-numeric port; it is caught
            // below. Any other exception from these constructors propagates to the caller before
            // anything is saved.
            HostCommunication server = new HostCommunication(ip, Integer.parseInt(port));
            SystemConnection system = new SystemConnection(Locale.getDefault(), user, server);
            FrameGeneral general = new FrameGeneral(theme, system, language, arguments);

            // Guardar la configuracion adicional si el usuario asi lo especifiso
            if (save) {
                // The theme is stored by its display name, read by index from the theme combo; the
                // list is written out by save right after the add.
                Configuration.addConfiguration(new Configuration(ip, port, lang,
                        jComboBoxTheme.getItemAt(theme).toString()));
                Configuration.save();
            }

            // This window is disposed before the new frame is centered and shown.
            dispose();
            general.setLocation(Util.getDesktopCenter(general.getHeight(),
                    general.getWidth()));
            general.setVisible(true);
        } catch (NumberFormatException ex) {
            // Only a port that is not a number gets this dialog, after which login returns
            // normally.
            JOptionPane.showMessageDialog(this,
                    language.getString("try_exception_rmi_or_socket_incorrect"),
                    language.getString("try_exception_error_title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private ActionListener getPerfomedToChangeComboConfiguration() {
        // Shared by the language and theme combos. It always marks the change as manual, but
        // clears the configuration only when changeOtherComboBox is true, so it does not clear one
        // that is being applied.
        return new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                changeValues = false;
                if (changeOtherComboBox) {
                    jComboBoxConfiguration.setSelectedIndex(-1);
                }
            }
        };
    }
    /**
     * Component fields are null until initComponents runs, so any method touching them, like
     * updateLanguageUI, must run after it.
     */
    private JButton jButtonCancel;
    private JButton jButtonLogin;
    private JCheckBox jCheckboxSave;
    private JComboBox<String> jComboBoxLanguage;
    private JComboBox<String> jComboBoxTheme;
    private JComboBox<String> jComboBoxConfiguration;
    private JLabel jLabelAdvancedLanguage;
    private JLabel jLabelAdvancedTheme;
    private JLabel jLabelBasicPass;
    private JLabel jLabelBasicServerConfig;
    private JLabel jLabelBasicServerIP;
    private JLabel jLabelBasicServerPort;
    private JLabel jLabelBasicUsernick;
    private JPanel jPanelAdvanced;
    private JPanel jPanelBasic;
    private JPanel jPanelBasicConfiguration;
    private JPanel jPanelBasicServer;
    private JPanel jPanelBasicUser;
    private JPasswordField jPasswordField;
    private JTabbedPane jTabbedPane;
    private JTextField jTextFieldIP;
    private JTextField jTextFieldPort;
    private JTextField jTextUser;
}
