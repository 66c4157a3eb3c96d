package garmetix.gui.server.general.iprange;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import garmetix.da.client.Client;
import garmetix.da.iprange.IPRange;
import garmetix.exception.SystemException;
import garmetix.gui.common.table.TableAction;
import garmetix.gui.common.util.ActionPerfomed;
import garmetix.gui.common.util.ActionPerfomedImpl;
import garmetix.gui.common.util.GUIChange;
import garmetix.gui.server.general.SimpleTab;
import garmetix.gui.server.general.client.TableClient;
import garmetix.ui.SystemConnection;

/**
 * Pestana con el arbol de los rangos IP de un servidor de las
 * peticiones y, al lado, los clientes del rango IP seleccionado.
 * <BR>
 * Permitir o denegar el rango IP: la casilla sobre los clientes, o la casilla
 * "permitido" de uno de sus clientes (IPRangeAction); en ambos casos se
 * actualizan todos sus clientes. <BR>
 * Borrar: los clientes seleccionados en la tabla si los hay, si no las
 * rangos IP seleccionados en el arbol.
 */
public class SimpleTabIPRanges extends SimpleTab
{
  private static final long serialVersionUID = -2297386601893459010L;
  private String serverIP;
  private Vector<IPRange> ipRanges = new Vector<IPRange>();
  private IPRange currentIPRange; // rango IP cuyos clientes se muestran
  private DefaultMutableTreeNode root;
  private JTreeIPRanges jTreeIPRanges;
  private TableClient tableClient;
  private JLabel jLabelIPRange;
  private JCheckBox jCheckBoxAllow;
  private JMenuItem jMenuItemDelete;
  private JMenuItem jMenuItemAddIPRange;

  public SimpleTabIPRanges(Container owner, SystemConnection jdcs, TableAction tableAction,
      GUIChange guiChange, String serverIP, ResourceBundle language)
  {
    super(owner, null, jdcs, guiChange, language);
    this.serverIP = serverIP;
    // A client's "allow" switch in the table applies to the whole IP range, so it goes through the
    // same setAllowIPRange as the checkbox, wrapped in ActionPerfomedImpl with this tab's owner
    // and language.
    tableClient = new TableClient(owner, jdcs, new IPRangeAction()
    {
      // Un cliente del rango IP se permitio o denego: se hace con todo el rango.
      public void allowIPRange(final boolean access)
      {
        new ActionPerfomedImpl(new ActionPerfomed()
        {
          public void action() throws Exception
          {
            setAllowIPRange(access);
          }
        }, SimpleTabIPRanges.this.owner, SimpleTabIPRanges.this.language).actionPerformed(null);
      }
    }, tableAction, guiChange, serverIP, language);
    root = new DefaultMutableTreeNode(language.getString("simpletab_iprange_tree_root_value"));
    // Only exactly one selected IP range is shown; with none or several selected, the right-hand
    // panel is cleared.
    jTreeIPRanges = new JTreeIPRanges(root, guiChange, new GUIChange()
    {
      public void change()
      {
        Vector<String> names = getSelectedIPRangeNames();
        showIPRange(names.size() == 1 ? getIPRange(names.get(0)) : null);
      }
    }, language);
    // The popup check runs on both press and release because isPopupTrigger is true on press on
    // some platforms and on release on others.
    jTreeIPRanges.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        showPopupMenu(e);
      }
      public void mouseReleased(MouseEvent e)
      {
        showPopupMenu(e);
      }
    });
    addComponent(getJSplitPane());
  }

  /**
   * El arbol a la izquierda; a la derecha el rango IP actual y sus clientes.
   * 
   * @return javax.swing.JSplitPane
   */
  private JSplitPane getJSplitPane()
  {
    jLabelIPRange = new JLabel();
    jCheckBoxAllow = new JCheckBox(language.getString("panel_addiprange_check_allow"));
    jCheckBoxAllow.setEnabled(false);
    jCheckBoxAllow.addActionListener(new ActionPerfomedImpl(new ActionPerfomed()
    {
      public void action() throws Exception
      {
        boolean allow = jCheckBoxAllow.isSelected();
        // The box is put back to its old state and only set to the new one at the end of
        // setAllowIPRange, so if the server call throws, the box still matches the server.
        jCheckBoxAllow.setSelected(!allow); // se marca cuando el servidor lo acepte
        setAllowIPRange(allow);
      }
    }, owner, language));
    JPanel jPanelIPRange = new JPanel(new FlowLayout(FlowLayout.LEFT));
    jPanelIPRange.add(jLabelIPRange);
    jPanelIPRange.add(jCheckBoxAllow);
    JPanel jPanelClients = new JPanel(new BorderLayout());
    jPanelClients.add(jPanelIPRange, BorderLayout.NORTH);
    jPanelClients.add(new JScrollPane(tableClient), BorderLayout.CENTER);
    JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        new JScrollPane(jTreeIPRanges), jPanelClients);
    jSplitPane.setDividerLocation(220);
    return jSplitPane;
  }

  /**
   * Vuelve a pedir los rangos IP al servidor y rehace el arbol.
   */
  public void populate() throws Exception
  {
    // The list is replaced with new objects. currentIPRange is then stale, which is why
    // showIPRange(null) follows.
    ipRanges = system.getIPRangeManager().getAllIPRanges(serverIP);
    root.removeAllChildren();
    for (IPRange iprange : ipRanges)
      root.add(new DefaultMutableTreeNode(new IPRangeInfo(iprange.getName(), iprange.getAddressRange())));
    // With no ranges, a placeholder node is added. getSelectedIPRangeNames skips it because its
    // user object is not an IPRangeInfo.
    if (ipRanges.isEmpty())
      root.add(new DefaultMutableTreeNode(jTreeIPRanges.getNotAvailable()));
    ((DefaultTreeModel)jTreeIPRanges.getModel()).reload();
    // reload() collapses the tree, so the root is expanded again to show the ranges.
    jTreeIPRanges.expandRow(0);
    showIPRange(null);
  }

  public void clearSelection()
  {
    tableClient.clearSelection();
    jTreeIPRanges.clearSelection();
  }

  /**
   * Muestra un rango IP y sus clientes, o ninguno.
   * 
   * @param iprange rango IP o null.
   */
  private void showIPRange(IPRange iprange)
  {
    currentIPRange = iprange;
    jLabelIPRange.setText(iprange == null ? "" : iprange.getName() + ": " + iprange.getAddressRange());
    jCheckBoxAllow.setEnabled(iprange != null);
    jCheckBoxAllow.setSelected(iprange != null && iprange.isAllow());
    tableClient.setClients(iprange == null ? null : iprange.getClients());
    // An exception from populate is ignored. The clients were already handed over by setClients.
    try {
      tableClient.populate();
    }
    catch (Exception e) { } // Los clientes ya estan aqui: no se piden al servidor.
  }

  /**
   * Permite o deniega el rango IP actual y con ella sus clientes.
   * 
   * @param allow permitir.
   */
  private void setAllowIPRange(boolean allow) throws RemoteException, SystemException
  {
    // Does nothing unless exactly one range is shown.
    if (currentIPRange == null) return;
    // The server is called first, so the range, its clients and the table change only if the call
    // succeeds.
    system.getIPRangeManager().setAllowIPRange(serverIP, currentIPRange.getName(), allow);
    currentIPRange.setAllow(allow);
    for (Client client : currentIPRange.getClients())
      client.setAllow(allow);
    tableClient.setAllowsClients(allow);
    jCheckBoxAllow.setSelected(allow);
  }

  /**
   * Menu del arbol: nuevo rango IP y borrar los seleccionados. Con el boton
   * derecho se selecciona el rango IP pulsado (se anade si se pulsa Control).
   * 
   * @param e evento del raton.
   */
  private void showPopupMenu(MouseEvent e)
  {
    if (!e.isPopupTrigger()) return;
    // canDeleteIPRanges is false while any client row is selected. Clearing the table makes the
    // menu's delete act on ranges.
    tableClient.clearSelection(); // Se borraran rangos IP, no clientes.
    TreePath path = jTreeIPRanges.getPathForLocation(e.getX(), e.getY());
    // Right-clicking an unselected node selects it, adding it to the selection if Control is held.
    // Right-clicking an already selected node keeps a multi-selection intact.
    if (path != null && !jTreeIPRanges.isPathSelected(path)) {
      if (jTreeIPRanges.isPressedKeyControl()) jTreeIPRanges.addSelectionPath(path);
      else jTreeIPRanges.setSelectionPath(path);
    }
    JPopupMenu popup = new JPopupMenu();
    if (jMenuItemAddIPRange != null) popup.add(jMenuItemAddIPRange);
    // The menu items stay null until setAddIPRange and setDelete are called. Without either, no
    // menu is shown.
    if (jMenuItemDelete != null && canDeleteIPRanges()) popup.add(jMenuItemDelete);
    if (popup.getComponentCount() > 0) popup.show(jTreeIPRanges, e.getX(), e.getY());
  }

  /**
   * @return nombres de los rangos IP seleccionados en el arbol.
   */
  private Vector<String> getSelectedIPRangeNames()
  {
    Vector<String> names = new Vector<String>();
    TreePath[] paths = jTreeIPRanges.getSelectionPaths();
    // getSelectionPaths returns null when nothing is selected. The root and the placeholder are
    // skipped.
    for (int i = 0; paths != null && i < paths.length; i++) {
      Object value = ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
      if (value instanceof IPRangeInfo) names.add(((IPRangeInfo)value).name);
    }
    return names;
  }

  private IPRange getIPRange(String name)
  {
    for (IPRange iprange : ipRanges)
      if (iprange.getName().equals(name)) return iprange;
    return null;
  }

  public String getServerIP()
  {
    return serverIP;
  }

  /**
   * @return si hay clientes seleccionados en la tabla.
   */
  public boolean canDeleteClients()
  {
    return tableClient.getSelectedRowCount() > 0;
  }

  /**
   * @return si hay rangos IP seleccionados y ningun cliente.
   */
  public boolean canDeleteIPRanges()
  {
    return !canDeleteClients() && !getSelectedIPRangeNames().isEmpty();
  }

  public boolean canDelete()
  {
    return canDeleteClients() || canDeleteIPRanges();
  }

  public boolean canShowProperties()
  {
    return false;
  }

  public int getSelectedElementCount()
  {
    // Uses the same priority as deleteSelection: selected clients first, otherwise IP ranges.
    return canDeleteClients() ? tableClient.getSelectedRowCount() : getSelectedIPRangeNames().size();
  }

  protected String confirmMessageDelete()
  {
    int count = getSelectedElementCount();
    if (canDeleteClients())
      return count > 1 ? language.getString("simpletab_client_delete_multiple").replace("*", Integer.toString(count))
          : language.getString("simpletab_client_delete_single");
    return count > 1 ? language.getString("simpletab_iprange_delete_multiple").replace("*", Integer.toString(count))
        : language.getString("simpletab_iprange_delete_single");
  }

  /**
   * Borra en el servidor los clientes seleccionados o, si no hay, los
   * rangos IP seleccionados.
   */
  public void deleteSelection() throws RemoteException, SystemException
  {
    // Whether clients or IP ranges are deleted is decided before the confirmation dialog.
    boolean clients = canDeleteClients();
    if (!canDelete() || JOptionPane.showConfirmDialog(owner, confirmMessageDelete(),
        language.getString("simpletab_confirmation_delete"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    if (clients) {
      // Selected rows come in ascending order, and each removal moves later rows up by one, hence
      // rows[i] - i. For example, rows {2, 5, 7} remove indexes 2, 4 and 5.
      int[] rows = tableClient.getSelectedRows();
      Vector<String> ips = new Vector<String>();
      for (int row : rows)
        ips.add(tableClient.getElementAt(row).toString());
      system.getClientManager().removeClients(serverIP, ips);
      for (int i = 0; i < rows.length; i++)
        tableClient.removeObject(rows[i] - i);
      // The shown range's own client list is trimmed as well, so showing the range again does not
      // bring the deleted clients back.
      for (Iterator<Client> it = currentIPRange.getClients().iterator(); it.hasNext();)
        if (ips.contains(it.next().getIP())) it.remove();
    }
    else {
      Vector<String> names = getSelectedIPRangeNames();
      system.getIPRangeManager().removeIPRanges(serverIP, names);
      // Walks backwards so that removing a child does not shift indexes still to be visited. Nodes
      // are matched on their text against the deleted names.
      for (int i = root.getChildCount() - 1; i >= 0; i--) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
        if (names.contains(node.getUserObject().toString())) root.remove(i);
      }
      for (String name : names)
        ipRanges.remove(getIPRange(name));
      // Once the last range is gone, the placeholder node is put back, as in populate.
      if (root.getChildCount() == 0)
        root.add(new DefaultMutableTreeNode(jTreeIPRanges.getNotAvailable()));
      ((DefaultTreeModel)jTreeIPRanges.getModel()).reload();
      jTreeIPRanges.expandRow(0);
      // The client panel is cleared only if the range it showed was deleted.
      if (currentIPRange != null && names.contains(currentIPRange.getName())) showIPRange(null);
    }
    if (guiChange != null) guiChange.change();
  }

  /**
   * Rango IP creado en el servidor (AddIPRange): se vuelven a pedir las
   * rangos IP, con sus clientes, y se selecciona el nuevo.
   * 
   * @param iprange rango IP nuevo.
   */
  public void addIPRange(IPRange iprange) throws Exception
  {
    // Everything is fetched again rather than inserting one node, so the new range arrives with
    // its clients. Its node is then selected by matching the node text to its name.
    populate();
    for (int i = 0; i < root.getChildCount(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
      if (node.getUserObject() instanceof IPRangeInfo && node.toString().equals(iprange.getName()))
        jTreeIPRanges.setSelectionPath(new TreePath(node.getPath()));
    }
  }

  /**
   * @param item elemento para borrar, para el menu del arbol.
   */
  public void setDelete(JMenuItem item)
  {
    jMenuItemDelete = item;
  }

  /**
   * @param item elemento para anadir un rango IP, para el menu del arbol.
   */
  public void setAddIPRange(JMenuItem item)
  {
    jMenuItemAddIPRange = item;
  }

  /**
   * La tecla Control se suelta fuera del arbol (p.e. en AddIPRange, Ctrl+I).
   */
  void changeToFalseKeyControl()
  {
    // Resets the tree's Control flag, which would otherwise stay set and make the next right-click
    // add to the selection.
    jTreeIPRanges.changeToFalseKeyControl();
  }
}
