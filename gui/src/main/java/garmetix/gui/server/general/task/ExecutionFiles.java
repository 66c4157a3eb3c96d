package garmetix.gui.server.general.task;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.util.Filter;
import garmetix.gui.common.util.Util;

/**
 * Este diálogo permite seleccionar los ficheros a subir definidos en el XML de la tarea.
 */
class ExecutionFiles extends CustomDialog {

	private static final long serialVersionUID = -8879738450866728536L;

	/**
	 * Base height of the dialog; each tab panel adds the height of its rows to it.
	 */
	private final int valueIni = 120; // Alto inicial del diálogo.

	private boolean cancel;
	/**
	 * Grows while the tab panels are built, and must be final before the buttons are placed and
	 * the dialog is sized.
	 */
	private int heightDialog = valueIni;

	private JButton jButtonOk;
	private JTabbedPane jTabbedPane;

	private File parent;
	private File[] files;
	private File[][] groupFiles;
	private File[] filesUpload;

	/**
	 * Blocks until the dialog closes, because it is modal and shown at the end of initialization.
	 * Read isCancel and getFilesUpload afterwards.
	 */
	public ExecutionFiles(JFrame owner, Vector<Vector<String>> parseXML, ResourceBundle language) {
		super(language, null, owner, language.getString("panel_executionsfiles_title"), true);
		cancel = false;
		parent = null;
		initialize(parseXML);
	}

	private void initialize(Vector<Vector<String>> parseXML) {
		// The content pane is built first because building the tabs sets heightDialog, which
		// setSize uses next.
		this.setContentPane(getJContentPane(parseXML));
		this.setModal(true);
		this.setSize(410, heightDialog);
		this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
		this.setResizable(false);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.getRootPane().setDefaultButton(jButtonOk);
		this.setVisible(true);
	}

	private JPanel getJContentPane(Vector<Vector<String>> parseXML) {
		JPanel jContentPane = new JPanel();
		jContentPane.setLayout(null);
		// The tabs are added before the buttons, so heightDialog is final when the button row
		// (heightDialog - 60) is placed.
		jContentPane.add(getJTabbedPane(parseXML), null);
		jContentPane.add(getJButton(language.getString("panel_executionsfiles_button_cancel"), null,
				new Dimension(86, 22), new Point(300, heightDialog - 60), new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						dispose();
					}
				}));
		// Collects every group file first, then the single files, in slot order. It hides the
		// dialog instead of disposing it, so cancel stays false.
		jButtonOk = getJButton(language.getString("panel_executionsfiles_button_accept"), null, new Dimension(86, 22),
				new Point(212, heightDialog - 60), new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						Vector<File> aux = new Vector<File>();

						if (groupFiles != null)
							for (int i = 0; i < groupFiles.length; i++)
								for (int j = 0; j < groupFiles[i].length; j++)
									aux.add(groupFiles[i][j]);

						if (files != null)
							for (int i = 0; i < files.length; i++)
								aux.add(files[i]);

						filesUpload = new File[aux.size()];
						for (int i = 0; i < aux.size(); i++)
							filesUpload[i] = aux.get(i);

						setVisible(false);
					}
				});
		// Only enabledButtonOK turns this on, once every slot has a file. With no File or
		// GroupFile entries it stays off, and only Cancel closes the dialog.
		jButtonOk.setEnabled(false);
		jButtonOk.grabFocus();
		jContentPane.add(jButtonOk);
		return jContentPane;
	}

	private JTabbedPane getJTabbedPane(Vector<Vector<String>> parseXML) {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			jTabbedPane.setLocation(15, 15);

			// Se añaden en primer lugar los ficheros.
			if (countElement("File", parseXML) > 0) {
				// This panel must be built before the group panel, because it adds its height to
				// heightDialog while that still equals valueIni.
				jTabbedPane.addTab(language.getString("panel_executionsfiles_tabbedpane_file"), null,
						getJPanelFiles(parseXML), null);
			}

			// Se añaden en segundo lugar los grupos de ficheros.
			if (countElement("GroupFile", parseXML) > 0) {
				// The group panel only raises heightDialog when it needs more room than the file
				// panel, so the dialog fits the taller tab.
				jTabbedPane.addTab(language.getString("panel_executionsfiles_tabbedpane_groupfile"), null,
						getJPanelGroupFiles(parseXML), null);
			}

			// Example: two files give y = 115 and heightDialog = 235. One group gives 132 + 120 =
			// 252, so the tabs end up 167 high.
			jTabbedPane.setSize(370, heightDialog - 85);
		}

		return jTabbedPane;
	}

	// Método que cuenta cuantas ocurrencias existen de un elemento de un XML.
	private int countElement(String elem, Vector<Vector<String>> parseXML) {
		// The first field of each parsed entry is its tag name, so every entry needs at least one
		// field.
		int count = 0;

		for (int i = 0; i < parseXML.size(); i++)
			if (parseXML.get(i).get(0).equals(elem))
				count++;

		return count;
	}

	// Método que devuelve los campos de un elemento específico ordenados según la longitud de la descripción del tag.
	private String[][] getElementSorted(String elem, Vector<Vector<String>> parseXML) {
		// Each matching entry needs at least four fields: tag, description, one more field and
		// extension.
		String[][] aux = new String[countElement(elem, parseXML)][3];

		// Se obtiene el elemento original.
		int j = 0;
		for (int i = 0; i < parseXML.size(); i++) {
			if (parseXML.get(i).get(0).equals(elem)) {
				aux[j][0] = parseXML.get(i).get(1); // Nombre descriptivo.
				aux[j][1] = parseXML.get(i).get(2);
				aux[j][2] = parseXML.get(i).get(3); // Extensión.
				j++;
			}
		}

		// Se ordena el elemento por la longitud de la descripción.
		for (int i = 0; i < aux.length -1; i++) {
			// Ascending bubble sort. The strict > keeps equal-length descriptions in XML order.
			// The resulting index is the slot used in files and groupFiles.
			for (int k = 0; k < aux.length - 1 - i; k++) {
				if(aux[k][0].length() > aux[k+1][0].length()) {
					String[] temp = aux[k];
					aux[k] = aux[k+1];
					aux[k+1] = temp;
				}
			}
		}

		return aux;
	}

	/**
	 * Clase que extiende de ActionListener en la cual se almacenan la posición del elemento a tratar y la extensión (puede ser nula).
	 */
	abstract class ActionPerfomed implements ActionListener {

		/**
		 * Index into files or groupFiles, following the row order of getElementSorted.
		 */
		protected int pos;
		/**
		 * Null means no filter is set; otherwise a Filter for this extension is applied.
		 */
		protected String ext;

		public ActionPerfomed(int pos, String ext) {
			this.pos = pos;
			this.ext = ext;
		}
	}

	/**
	 * Clase que extiende de ActionPerfomed en la cual se almacena el campo de texto donde se ha de mostrar el fichero seleccionado.
	 */
	class ActionPerfomedFile extends ActionPerfomed {

		protected JTextField area;

		// Se recibe el elemento y el área asociados.
		public ActionPerfomedFile(int pos, String ext, JTextField area) {
			super(pos, ext);
			this.area = area;
			this.area.setFocusable(false); // Para que no se ponga el foco.
		}

		public void actionPerformed(ActionEvent event) {
			JFileChooser fc = new JFileChooser(parent);
			// Drops the default filter so that, when an extension is given, it is the only filter
			// offered.
			fc.removeChoosableFileFilter(fc.getFileFilter());
			fc.setSelectedFile(null);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setApproveButtonText(language.getString("panel_executionsfiles_filechooser_button"));
			fc.setDialogTitle(language.getString("panel_executionsfiles_filechooser_single_title"));

			// Si se ha especificado una extensión se activa el filtro.
			if (ext != null)
				fc.setFileFilter(new Filter(ext, language));

			int option = fc.showOpenDialog(ExecutionFiles.this);

			// Se indica el fichero seleccionado, que sirve de punto de partida para la siguiente selección.
			if (option == JFileChooser.APPROVE_OPTION) {
				// On cancel the earlier choice is kept. The chosen file becomes the starting point
				// for every later chooser, in both tabs.
				files[pos] = fc.getSelectedFile();
				parent = files[pos];
				area.setText(files[pos].getName());
			}

			// Runs after every chooser, so the button reflects all slots and not just this one.
			enabledButtonOK();
			jButtonOk.grabFocus(); // Para que pierda el foco "cursor".
		}
	}

	/**
	 * Clase que extiende de ActionPerfomed en la cual se almacena el JList donde se ha de mostrar el grupo de ficheros seleccionados.
	 */
	class ActionPerfomedGroupFile extends ActionPerfomed {

		protected JList area;

		// Se recibe el elemento y el área asociados.
		public ActionPerfomedGroupFile(int pos, String ext, JList area) {
			super(pos, ext);
			this.area = area;
		}

		public void actionPerformed(ActionEvent event) {
			JFileChooser fc = new JFileChooser(parent);
			fc.removeChoosableFileFilter(fc.getFileFilter());
			fc.setSelectedFile(null);
			fc.setMultiSelectionEnabled(true);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setApproveButtonText(language.getString("panel_executionsfiles_filechooser_button"));
			fc.setDialogTitle(language.getString("panel_executionsfiles_filechooser_multiple_title"));

			// Si se ha especificado una extensión se activa el filtro.
			if (ext != null)
				fc.setFileFilter(new Filter(ext, language));

			int option = fc.showOpenDialog(ExecutionFiles.this);

			// Se indican los ficheros seleccionados y el directorio "padre".
			if (option == JFileChooser.APPROVE_OPTION) {
				// Replaces any earlier group for this slot. The parent becomes the folder of the
				// first chosen file.
				groupFiles[pos] = fc.getSelectedFiles();
				parent = groupFiles[pos][0].getParentFile();
				String[] temp = new String[groupFiles[pos].length];
				for (int i = 0; i < temp.length; i++)
					temp[i] = groupFiles[pos][i].getName();
				area.setListData(temp);
			}

			enabledButtonOK();
			jButtonOk.grabFocus(); // Para que pierda el foco "cursor".
		}
	}

	private JPanel getJPanelFiles(Vector<Vector<String>> parseXML) {

		// Se obtiene el elemento original ordenado según la longitud de la descripción.
		String[][] aux = getElementSorted("File", parseXML);
		files = new File[aux.length];

		JPanel filesPanel = new JPanel();
		filesPanel.setLayout(null);

		int y = 15;
		for (int i = 0; i < aux.length; i++) {
			filesPanel.add(getJLabel(aux[i][0] + ":", new Point(30, y))); // Etiqueta.
			y = y + 20;
			JTextField area = getJTextField(new Point(30, y), i); // Campo de texto.
			filesPanel.add(area);
			filesPanel.add((getJButton("...", language.getString("panel_executionsfiles_browse") + " " +
					aux[i][0], new Dimension(20, 20), new Point(317, y),
					new ActionPerfomedFile(i, aux[i][2], area))));
			y = y + 30;
		}

		// Assumes heightDialog still equals valueIni, since this panel is built first.
		heightDialog = heightDialog + y;
		return filesPanel;
	}

	private JPanel getJPanelGroupFiles(Vector<Vector<String>> parseXML) {

		// Se obtiene el elemento original ordenado según la longitud de la descripción.
		String[][] aux = getElementSorted("GroupFile", parseXML);
		// A null row marks a group not chosen yet, which keeps Accept disabled.
		groupFiles = new File[aux.length][]; // No pueden ser inicializados todos los elementos del segundo nivel.

		JPanel group = new JPanel();
		group.setLayout(null);

		int y = 15;
		for (int i = 0; i < aux.length; i++) {
			group.add(getJLabel(aux[i][0] + ":", new Point(30, y)));
			JList[] list = new JList[1]; // Recibe la lista creada en getScrollPane.
			y = y + 22;
			group.add(getScrollPane(new Point(30, y), list));
			// list[0] is filled by getScrollPane on the previous line, so that call must come
			// first.
			group.add(getJButton("...", language.getString("panel_executionsfiles_browse") + " " + aux[i][0],
					new Dimension(20, 20), new Point(317, y), new ActionPerfomedGroupFile(i, aux[i][2], list[0])));
			// Each group row takes 117 pixels: 22 for the label and 95 for the list and gap.
			y = y + 95;
		}

		// Si el número de ficheros a subir es suficiente grande se amplia el tamaño del diálogo.
		if (valueIni + y > heightDialog)
			heightDialog = y + valueIni;

		return group;
	}

	//  Se aplica la generalidad debido a que se utilizan más de una vez.
	private JLabel getJLabel(String text, Point point) {
		JLabel label = new JLabel(text);
		label.setFont(new Font("Dialog", Font.BOLD, 12));
		// With a null layout the label needs an explicit size, here the width of its text in this
		// font.
		label.setSize(label.getFontMetrics(label.getFont()).stringWidth(text), 22);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setLocation(point);
		return label;
	}

	// Se aplica la generalidad debido a que se utilizan más de una vez.
	private JTextField getJTextField(Point point, final int pos) {
		final JTextField textField = new JTextField();
		textField.setText("");
		textField.setSize(285, 20);
		textField.setLocation(point);
		textField.setFont(new Font("Dialog", Font.PLAIN, 12));

		// Typing is undone: after each key the text is reset to the chosen file's name, or
		// emptied.
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				if (files[pos] != null) {
					textField.setText(files[pos].getName());
					textField.setCaretPosition(0); // Para que se visualice el inicio del texto.
				} else {
					textField.setText("");
				}
			}
		});
		return textField;
	}

	// Se aplica la generalidad debido a que se utilizan más de una vez.
	private JScrollPane getScrollPane(Point point, JList[] list) {
		list[0] = new JList();
		list[0].setFont(new Font("Dialog", Font.PLAIN, 12));
		list[0].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll = new JScrollPane(list[0]);
		scroll.setSize(285, 85);
		scroll.setLocation(point);
		return scroll;
	}

	//  Se aplica la generalidad debido a que se utilizan más de una vez.
	private JButton getJButton(String text, String toolTipText, Dimension dimen, Point point,
							   ActionListener actionPerfomed) {
		JButton button = new JButton();
		button.setSize(dimen);
		button.setLocation(point);
		button.setText(text);
		button.setToolTipText(toolTipText);
		button.addActionListener(actionPerfomed);
		return button;
	}

	/**
	 * True when the dialog was disposed (Cancel or closing the window). Accept only hides it.
	 */
	public boolean isCancel() {
		return cancel;
	}

	/**
	 * Null unless Accept was pressed. Group files come before single files.
	 */
	public File[] getFilesUpload() {
		return filesUpload;
	}

	/**
	 * Every disposal counts as cancel, including DISPOSE_ON_CLOSE.
	 */
	public void dispose() {
		cancel = true;
		super.dispose();
	}

	private void enabledButtonOK() {
		// Si falta algún fichero obligado no se activa el botón Aceptar.
		if (groupFiles != null) {
			for (int i = 0; i < groupFiles.length; i++)
				if (groupFiles[i] == null) {
					jButtonOk.setEnabled(false);
					return;
				}
		}
		if (files != null) {
			for (int i = 0; i < files.length; i++)
				if (files[i] == null) {
					jButtonOk.setEnabled(false);
					return;
				}
		}

		jButtonOk.setEnabled(true);
	}
}
