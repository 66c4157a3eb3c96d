/*
 * Shows the root server's information lines as read-only text in a tab. The panel meets
 * TabContent, but only populate and clean change anything: the selection and object methods do
 * nothing and the counts are zero. populate fetches the lines from the root server manager and
 * rebuilds the whole text each time.
 */
package garmetix.gui.server.general.server;

import java.awt.Container;
import java.awt.Font;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.TabContent;
import garmetix.ui.SystemConnection;

/**
 * Pestana con la informacion del servidor raiz; populate() la actualiza.
 * No tiene nada que seleccionar ni borrar.
 */
public class SimpleTabRootServerInformation extends SimpleTab {

	public SimpleTabRootServerInformation(Container owner, SystemConnection jdcs, ResourceBundle language) {
		super(owner, new PanelRootServerInformation(jdcs, language), jdcs, null, language);
	}

	/**
	 * No se usa: no se puede borrar.
	 * 
	 * @see SimpleTab#confirmMessageDelete()
	 */
	protected String confirmMessageDelete() {
		return null;
	}

	/**
	 * Texto con las lineas de informacion del servidor raiz.
	 */
	static class PanelRootServerInformation extends JScrollPane implements TabContent {

		private SystemConnection system;
		private ResourceBundle language;
		private JTextArea jTextArea;

		PanelRootServerInformation(SystemConnection system, ResourceBundle language) {
			this.system = system;
			this.language = language;
			jTextArea = new JTextArea();
			jTextArea.setEditable(false);
			jTextArea.setFont(new Font("Courier", Font.PLAIN, 15));
			jTextArea.setLineWrap(true);
			// Long lines wrap at word boundaries, so the panel needs no horizontal scrolling.
			jTextArea.setWrapStyleWord(true);
			setViewportView(jTextArea);
		}

		public void populate() throws Exception {
			Vector<String> lines = system.getRootServerManager().getRootServerInformation();
			// With no lines from the server, a localized placeholder is shown so the area is not
			// left blank.
			if (lines.isEmpty())
				lines.add(" " + language.getString("simpletab_rootserver_info_empty"));
			StringBuffer sb = new StringBuffer();
			// Each line is preceded by a separator, so the text starts with a blank line: lines a
			// and b give "\na\nb".
			for (String line : lines) {
				sb.append(System.getProperty("line.separator"));
				sb.append(line);
			}
			jTextArea.setText(sb.toString());
			// Moves the caret to the start so the view shows the first line after a refresh.
			jTextArea.setCaretPosition(0);
		}

		public void clean() {
			jTextArea.setText("");
		}

		public void clearSelection() { }

		public void changeSelection(int row, boolean ad) { }

		public void addObject(Object object) { }

		public void updateObject(Object object, int row) { }

		public void removeObject(int row) { }

		public int getElementsCount() {
			return 0;
		}

		public int getSelectedElementCount() {
			return 0;
		}

		public Object getElementAt(int number) {
			return null;
		}

		public Object getSelectedElements() {
			// An empty array means no element is selected.
			return new int[0];
		}
	}
}
