/*
 * A dialog lists the client update entries held by the root server manager, one row per address
 * range with its version, and lets the user delete the selected rows or reload the list. Both
 * display and the update button throw away the current table and rebuild it through getJTable.
 * Each new TableClientsUpdates fills itself through the outer table field, so that field must be
 * assigned before populate runs. The delete button is enabled only while the table has a
 * selection, driven by the GUIChange callback given to each table.
 */
package garmetix.gui.server.general.client;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import garmetix.ClientUpdate;
import garmetix.da.iprange.AddressRange;
import garmetix.gui.common.dialog.CustomDialog;
import garmetix.gui.common.table.Table;
import garmetix.gui.common.table.TableIP;
import garmetix.gui.common.table.TableLong;
import garmetix.gui.common.table.TableModel;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.common.util.Util;
import garmetix.ui.SystemConnection;

/**
 * Gestiona la eliminación de versiones de clientes del servidor
 * 
 */
public class RemoveClientUpdate extends CustomDialog {

	private static final long serialVersionUID = 3666105884588492567L;
	
	private JPanel jContentPane;
	private JScrollPane jScrollPane;
    private Table table;
    private JButton jButtonClose;
    private JButton jButtonDelete;
    private JButton jButtonUpdate;

    /**
     * Contructor de la clase
     * @param owner
     * @param jdcs
     * @param language
     */
	public RemoveClientUpdate(JFrame owner, SystemConnection jdcs, ResourceBundle language) {
		super(language, jdcs, owner, language.getString("panel_removeclientupdate_title"), true);
		
		// The delete button becomes the root pane's default button, so it is the button tied to
		// the Enter key.
		initialize(getJButtonDelete());
	}
	

	@Override
	protected void initialize(JButton defaultButton) {
		// The size is set before the location because the centering call below reads the dialog's
		// height and width.
		this.setSize(368, 237);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setLocation(Util.getDesktopCenter(this.getHeight(), this.getWidth()));
		this.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    	this.setIconImage(new ImageIcon(getClass().getResource("/garmetix/resources/images/isotipo.png")).getImage());
    	
        getRootPane().setDefaultButton(defaultButton);
	}
	
	/**
	 * Function that creates the window content
	 * @return JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With no layout manager, each child is placed only by the location and size set in
			// its own getter.
			jContentPane.setLayout(null);
			jContentPane.add(getJSeparator(), null);
			jContentPane.add(getJButtonDelete(), null);
			jContentPane.add(getJButtonClose(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJButtonUpdate(), null);

		}
		return jContentPane;
	}
	
	/**
	 * This method initializes jSeparator 
	 * @return JSeparator
	 */
	private JSeparator getJSeparator() {
		// A new separator is built on every call rather than cached, which works because
		// getJContentPane calls this only once.
		JSeparator jSeparator = new JSeparator(JSeparator.HORIZONTAL);
		jSeparator.setSize(345, 10);
		jSeparator.setLocation(new Point(9, 162));
		return jSeparator;
	}
	
	/**
	 * Scroll pane that holds the table of client versions
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJTable());
			jScrollPane.setBounds(15, 15, 331, 136);
		}
		return jScrollPane;
	}
	
	/**
	 * Function that creates the table
	 * @return Table
	 */
	private Table getJTable() {
		// Any Throwable from building or filling the table is discarded, and the current value of
		// the table field is returned either way.
		try {
			table = new TableClientsUpdates();
			// populate adds rows through the outer table field, which the line above has just
			// assigned to this new table.
			table.populate();
		} catch (Throwable e) {}

		return table;
	}

	/**
	 * Function that creates a button for deletion
	 * @return JButton
	 */
	private JButton getJButtonDelete() {
		if (jButtonDelete == null) {
			jButtonDelete = new JButton();
			jButtonDelete.setLocation(new Point(80, 174));
			jButtonDelete.setText(language.getString("panel_removeclientupdate_button_delete"));
			jButtonDelete.setSize(new Dimension(86, 22));
			// The button starts disabled and is turned on by the table's GUIChange callback once
			// rows are selected.
			jButtonDelete.setEnabled(false);
			jButtonDelete.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					int rows[] = table.getSelectedRows();
					String message = language.getString("panel_removeclientupdate_delete_single");
					if(rows.length > 1) {
						// Every "*" in the localized text is replaced by the row count, so
						// selecting 3 rows puts "3" in the message.
						message = language.getString("panel_removeclientupdate_delete_multiple").replace("*", Integer.toString(rows.length));
					}
					if(JOptionPane.showConfirmDialog(RemoveClientUpdate.this, message, language.getString("simpletab_confirmation_delete"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
						for(int f = 0; f < rows.length; f++) {
							// Selected indices are used in ascending order, and each earlier
							// removal shifts later rows up by one, so the loop subtracts f. With
							// rows 2 and 5 selected, row 2 is removed first and the old row 5 is
							// then read at 5 - 1 = 4.
							AddressRange range = new AddressRange(table.getValueAt((rows[f]-f), 0).toString(), table.getValueAt((rows[f]-f), 1).toString());
							// The server entry is removed before the row is dropped from the
							// table, with the range rebuilt from the text of columns 0 and 1.
							system.getRootServerManager().removeClientUpdate(range);
							table.removeObject(rows[f]-f);
						}
						// The remaining selection may now be empty, so the button state is worked
						// out again.
						jButtonDelete.setEnabled((table.getSelectedRowCount() != 0));
					}
				}
			}, this, language));
		}
		return jButtonDelete;
	}
	
	/**
	 * Function that creates a button to update
	 * @return JButton
	 */
	private JButton getJButtonUpdate() {
		if (jButtonUpdate == null) {
			jButtonUpdate = new JButton();
			jButtonUpdate.setLocation(new Point(170, 174));
			jButtonUpdate.setText(language.getString("panel_removeclientupdate_button_update"));
			jButtonUpdate.setSize(new Dimension(86, 22));
			jButtonUpdate.addActionListener(new ActionPerfomedImpl(new ActionPerfomed() {
				public void action() throws Exception {
					if(table != null) {
						// The old table is removed and the field is cleared, so getJTable builds a
						// fresh table filled from the server.
						jScrollPane.remove(table);
						table = null;
					}
					jScrollPane.setViewportView(getJTable());
					// A freshly built table has no selection, so delete is disabled to match.
					jButtonDelete.setEnabled(false);
					repaint();
				}
			}, this, language));
		}
		return jButtonUpdate;
	}
	
	/**
	 * Function that creates a button to close the window
	 * @return JButton
	 */
	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText(language.getString("panel_removeclientupdate_button_close"));
			jButtonClose.setSize(new Dimension(86, 22));
			jButtonClose.addActionListener(
				new java.awt.event.ActionListener() { 

					public void actionPerformed(java.awt.event.ActionEvent e) {
						dispose();
					}
				}
			);
			jButtonClose.setLocation(new Point(260, 174));
		}
		return jButtonClose;
	}
	
	/**
	 * Function that displays the window
	 */
	public void display() throws Exception {
		// The list is rebuilt on every call, so each time the dialog opens it shows what the
		// server currently returns.
		if(table != null) {
			jScrollPane.remove(table);
			table = null;
		}
		jScrollPane.setViewportView(getJTable());
		repaint();
		super.setVisible(true);
	}
	
	/**
	 * Tabla con las actualizaciones de clientes del servidor
	 * 
	 */
	class TableClientsUpdates extends Table {
		
		private static final long serialVersionUID = -7224933275061332312L;

		public TableClientsUpdates() {
			super(new TableClientsUpdatesModel(language), null, new GUIChange() {
				public void change() {
					// The callback checks for null because it can fire before the outer field
					// refers to a table, such as while a table is still being constructed.
					if(table != null) {
						jButtonDelete.setEnabled((table.getSelectedRowCount() != 0));
					}
				}
			});
		}
		
		public void populate() throws Exception {
			// Each entry is added to the table's model before super.populate, which finishes the
			// fill.
			Iterator<ClientUpdate> list = system.getRootServerManager().getClientsUpdates().iterator();
			while(list.hasNext()) {
				table.addObject(list.next());
			}
			super.populate();
		}
	}

	/**
	 * Modelo de la tabla de actualizaciones de clientes
	 * 
	 */
	class TableClientsUpdatesModel extends TableModel {
		
		private static final long serialVersionUID = 4068749988677267615L;
		
		/**
		 * Constructor de la clase
		 * @param language
		 */
		public TableClientsUpdatesModel(ResourceBundle language) {
			super(language);
			String initial = language.getString("table_clientupdate_model_initial_address");
			String _final = language.getString("table_clientupdate_model_final_address");
			String version = language.getString("table_clientupdate_model_version");

			// The model starts with no rows and three localized column headers: initial address,
			// final address and version.
			setDataVector(new Object[][] {}, new String[] { initial, _final, version });
		}
		
		/**
		 * Obtiene una actualización de cliente y la convierte a array
		 * @param object
		 * @return Object[]
		 */
		@Override
		public Object[] convertToArray(Object object) {
			ClientUpdate client = (ClientUpdate) object;
			
			Object[] row = new Object[3];
			row[0] = new TableIP(client.getAddressRange().getInitialAddress());
			row[1] = new TableIP(client.getAddressRange().getFinalAddress());
			// The version is narrowed with intValue before being wrapped, matching the TableLong
			// column class declared below.
			row[2] = new TableLong(client.getClientVersion().intValue());

			return row;
		}

		@Override
		public Class<?> getColumnClass(int c) {
			// Direcciones IP
			if (c == 0 || c == 1){
				// Columns 0 and 1 hold IP addresses, and every other index is reported as
				// TableLong, which applies only to column 2 here.
				return TableIP.class;
			}
			// Long
			else{
				return TableLong.class;
			}
		}		
	}

	@Override
	public String toString() {
		return language.getString("panel_removeclientupdate_tostring");
	}
}
