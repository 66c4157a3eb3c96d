/*
 * Dialog that registers a client update for an address range on the server and uploads its jar
 * file. The user enters the initial and final addresses, a numeric version, and picks a file with
 * the browse button. Every key release in a text field, and every close of the file chooser, calls
 * enabledJButtonAdd, which enables Add only when all validators pass and the chosen file exists.
 * Add builds a ClientUpdate from the range and version, asks the root server manager for an
 * uploader, transfers the file through it if one is returned, and then disposes the dialog.
 */
package garmetix.gui.server.general.client;

import java.awt.Point;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import garmetix.ClientUpdate;
import garmetix.da.iprange.AddressRange;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.Filter;
import garmetix.gui.common.util.TransferFile;
import garmetix.gui.validation.validator.IPAddressValidator;
import garmetix.gui.validation.validator.NumericRange;
import garmetix.gui.validation.validator.NumericRangeValidator;
import garmetix.gui.validation.view.BorderTextValidatorView;
import garmetix.gui.validation.view.ValidatorViewController;
import garmetix.ui.SystemConnection;
import garmetix.ui.transfer.FilesUploader;

/**
 * Añade al servidor una actualización del cliente para los clientes de un
 * rango de direcciones: versión y fichero del programa cliente.
 * Las actualizaciones añadidas se listan y borran en {@link RemoveClientUpdate}.
 * 
 */
public class AddClientUpdate extends CustomDialog {

	private static final long serialVersionUID = -1870553437126356049L;

	/**
	 * Null until a file is approved in the chooser. It is also passed to JFileChooser, so the
	 * chooser reopens in the folder of the last chosen file, or in the default folder while this
	 * is still null.
	 */
	private File file; // fichero de la actualización
	private JPanel jContentPane;
	private JTextField jTextFieldInitialAddress;
	private JTextField jTextFieldFinalAddress;
	private JTextField jTextFieldVersion;
	private JTextField jTextFieldFile;
	private JButton jButtonBrowse;
	private JButton jButtonAdd;
	private JButton jButtonClose;
	/**
	 * Created by initValidation and read by enabledJButtonAdd to decide whether Add can be
	 * enabled.
	 */
	private ValidatorViewController controller;

	/**
	 * Contructor de la clase
	 * @param owner
	 * @param jdcs
	 * @param language
	 */
	public AddClientUpdate(JFrame owner, SystemConnection jdcs, ResourceBundle language) {
		super(language, jdcs, owner, language.getString("panel_addclientupdate_title"), true);
		this.setSize(375, 258);
		// Builds the fields and buttons, so it must run before initialize receives jButtonAdd and
		// before initValidation reads the text fields; otherwise both would get null.
		this.setContentPane(getJContentPane());
		initialize(jButtonAdd);
		initValidation();
	}

	/**
	 * Direcciones inicial y final, y versión (número).
	 */
	private void initValidation() {
		controller = new ValidatorViewController();
		controller.addView(new BorderTextValidatorView(jTextFieldInitialAddress,
			new IPAddressValidator(jTextFieldInitialAddress.getText(), language)));
		controller.addView(new BorderTextValidatorView(jTextFieldFinalAddress,
			new IPAddressValidator(jTextFieldFinalAddress.getText(), language)));
		// The version must be an integer from 1 to Integer.MAX_VALUE, so "0" or "abc" keeps Add
		// disabled, while "5" passes.
		controller.addView(new BorderTextValidatorView(jTextFieldVersion,
			new NumericRangeValidator(jTextFieldVersion.getText(), new NumericRange(1, Integer.MAX_VALUE), language)));
	}

	/**
	 * Function that creates the window content
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		// Built once and cached; the constructor is the only caller.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With no layout manager, every child is placed by absolute bounds that fit the
			// 375x258 size set in the constructor.
			jContentPane.setLayout(null);
			jContentPane.add(getJPanelAddressRange(), null);
			jContentPane.add(getJLabel(language.getString("panel_addclientupdate_label_version"), 118), null);
			jTextFieldVersion = getJTextField(110, 119, 80);
			jContentPane.add(jTextFieldVersion, null);
			jContentPane.add(getJLabel(language.getString("panel_addclientupdate_label_file"), 146), null);
			// Read-only; it shows just the file name, and the browse action puts the full path in
			// the tooltip.
			jTextFieldFile = getJTextField(110, 147, 198);
			jTextFieldFile.setEditable(false);
			jContentPane.add(jTextFieldFile, null);
			jContentPane.add(getJButtonBrowse(), null);
			JSeparator jSeparator = new JSeparator(SwingConstants.HORIZONTAL);
			jSeparator.setBounds(16, 180, 333, 10);
			jContentPane.add(jSeparator, null);
			jContentPane.add(getJButtonAdd(), null);
			jContentPane.add(getJButtonClose(), null);
		}
		return jContentPane;
	}

	/**
	 * Panel con las direcciones inicial y final del rango.
	 * @return JPanel
	 */
	private JPanel getJPanelAddressRange() {
		// Builds a new panel on each call and reassigns both address fields. Calling it twice
		// would leave the validators bound to fields that are no longer shown.
		JPanel jPanelAddressRange = new JPanel();
		jPanelAddressRange.setLayout(null);
		jPanelAddressRange.setBounds(32, 15, 305, 91);
		jPanelAddressRange.setBorder(BorderFactory.createTitledBorder(null, language.getString("panel_addiprange_panel_range"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		JLabel jLabelInitialAddress = new JLabel(language.getString("panel_addiprange_panel_range_label_initial"));
		jLabelInitialAddress.setBounds(14, 24, 130, 22);
		jPanelAddressRange.add(jLabelInitialAddress, null);
		JLabel jLabelFinalAddress = new JLabel(language.getString("panel_addiprange_panel_range_label_final"));
		jLabelFinalAddress.setBounds(160, 24, 130, 22);
		jPanelAddressRange.add(jLabelFinalAddress, null);
		jTextFieldInitialAddress = getJTextField(14, 54, 127);
		jPanelAddressRange.add(jTextFieldInitialAddress, null);
		jTextFieldFinalAddress = getJTextField(160, 54, 127);
		jPanelAddressRange.add(jTextFieldFinalAddress, null);
		return jPanelAddressRange;
	}

	/**
	 * Etiqueta a la izquierda de un campo.
	 * @param text texto
	 * @param y posición vertical
	 * @return JLabel
	 */
	private JLabel getJLabel(String text, int y) {
		JLabel jLabel = new JLabel(text);
		jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel.setBounds(16, y, 86, 22);
		return jLabel;
	}

	/**
	 * Campo de texto que revisa los datos al escribir.
	 * @return JTextField
	 */
	private JTextField getJTextField(int x, int y, int width) {
		final JTextField jTextField = new JTextField();
		jTextField.setBounds(x, y, width, 20);
		// Runs on key release, by which time the typed character is already in the field, so the
		// check sees the new text.
		jTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent e) {
				enabledJButtonAdd();
			}
		});
		jTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent e) {
				// Selecting all on focus lets new typing replace the old value instead of
				// appending to it.
				jTextField.selectAll();
			}
		});
		return jTextField;
	}

	/**
	 * Botón que elige el fichero de la actualización
	 * @return JButton
	 */
	private JButton getJButtonBrowse() {
		if (jButtonBrowse == null) {
			jButtonBrowse = new JButton("...");
			jButtonBrowse.setBounds(312, 147, 22, 20);
			jButtonBrowse.setToolTipText(language.getString("panel_addclientupdate_button_browse_tooltip"));
			jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					JFileChooser fileChooser = new JFileChooser(file);
					fileChooser.setFileFilter(new Filter("jar", language));
					// Only plain files can be chosen, and the filter offers jar files.
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fileChooser.setDialogTitle(language.getString("panel_addclientupdate_filechooser_title"));
					if (fileChooser.showOpenDialog(AddClientUpdate.this) == JFileChooser.APPROVE_OPTION) {
						file = fileChooser.getSelectedFile();
						jTextFieldFile.setText(file.getName());
						jTextFieldFile.setToolTipText(file.getPath());
					}
					// Also runs when the chooser is cancelled; any file chosen earlier stays
					// selected, so Add keeps its previous state.
					enabledJButtonAdd();
				}
			});
		}
		return jButtonBrowse;
	}

	/**
	 * Botón que añade la actualización y envía su fichero
	 * @return JButton
	 */
	private JButton getJButtonAdd() {
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setLocation(new Point(157, 192));
			jButtonAdd.setSize(86, 22);
			jButtonAdd.setText(language.getString("panel_addclientupdate_button_add"));
			jButtonAdd.setEnabled(false);
			jButtonAdd.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					// Values are read from the fields at click time. Any exception here, such as a
					// malformed address or a version Long.valueOf cannot parse, leaves action()
					// for ActionPerfomedImpl, and dispose is skipped.
					AddressRange range = new AddressRange(jTextFieldInitialAddress.getText(), jTextFieldFinalAddress.getText());
					ClientUpdate update = new ClientUpdate(range, Long.valueOf(jTextFieldVersion.getText()));
					FilesUploader uploader = system.getRootServerManager().addClientUpdate(update, file);
					// A null uploader means there is nothing to transfer; the dialog is disposed
					// in both cases.
					if (uploader != null) {
						TransferFile.transfer(AddClientUpdate.this, uploader,
							language.getString("panel_addclientupdate_progressmonitor_title"),
							language.getString("panel_addclientupdate_progressmonitor_label"),
							language.getString("try_exception_error_title"));
					}
					dispose();
				}
			}, this, language));
		}
		return jButtonAdd;
	}

	/**
	 * Function that creates a button to close the window
	 * @return JButton
	 */
	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setLocation(new Point(246, 192));
			jButtonClose.setSize(86, 22);
			jButtonClose.setText(language.getString("panel_addclientupdate_button_close"));
			jButtonClose.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return jButtonClose;
	}

	/**
	 * Habilita el botón añadir si los datos son válidos y hay fichero.
	 */
	private void enabledJButtonAdd() {
		// Runs the validators over the current field values.
		boolean valid = controller.isValid();
		// isFile is checked on every call, so a file deleted after being chosen disables Add at
		// the next key release. Example: valid addresses and version but no file gives false, so
		// Add stays disabled.
		jButtonAdd.setEnabled(valid && file != null && file.isFile());
	}
}
