package garmetix.gui.server.general.iprange;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import garmetix.gui.common.util.GUIChange;

/**
 * Tree of IP ranges. The root and the not-available node can never be selected, and selected
 * branches never overlap. Every selection change notifies mainGuiChange.
 */
public class JTreeIPRanges extends JTree
{
  private static final long serialVersionUID = 2781728044758295542L;
  private String rootValue;
  private String notAvailable;
  /**
   * Set while a key is pressed with Ctrl as the only modifier. Cleared by the release of any key.
   */
  private boolean keyControl;
  private GUIChange mainGuiChange;
  private GUIChange otherGuiChange;

  public JTreeIPRanges(TreeNode root, GUIChange guiChange, GUIChange otherGuiChange, 
      ResourceBundle language)
  {
    super(root);
    rootValue = language.getString("simpletab_iprange_tree_root_value");
    notAvailable = language.getString("simpletab_iprange_tree_default_value");
    keyControl = false;
    this.mainGuiChange = guiChange;
    this.otherGuiChange = otherGuiChange;
    // Iconos hojas
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    renderer.setLeafIcon(new ImageIcon(this.getClass()
        .getResource("/garmetix/resources/images/leaf.png")));
    this.setCellRenderer(renderer);
    // Selección múltiple, no necesariamente contigua.
    this.getSelectionModel().setSelectionMode(
        TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    this.setFont(new Font("Dialog", java.awt.Font.PLAIN, 12));
    this.addKeyListener(new java.awt.event.KeyAdapter() 
    {
      public void keyPressed(java.awt.event.KeyEvent e) 
      {
        // The modifiers must equal the Ctrl mask exactly, so Ctrl combined with Shift or Alt does
        // not count.
        if ((e.getModifiers() == KeyEvent.CTRL_MASK) || (e.getModifiers()==KeyEvent.CTRL_DOWN_MASK))
          keyControl = true;
      }
      public void keyReleased(java.awt.event.KeyEvent e)
      {
        keyControl = false;
      }
    });
  }
  
  public boolean isPressedKeyControl()
  {
    return keyControl;
  }
  
  void changeToFalseKeyControl()
  {
    keyControl = false;
  }

  /**
   * No se pueden elegir ni el nodo raíz ni el nodo no disponible, ni ramas
   * cuyos "ancestros" u "hojas" ya estén seleccionados. <BR>
   * Cambia el estado de los botones (activado -> desactivado o desactivado ->
   * activado).
   * 
   * @param path TreePath de la rama (root -> hojas) que se selecciona.
   */
  public void addSelectionPath(TreePath path)
  {
    // The root and not-available nodes are recognised by the text of the path. This depends on the
    // "[a, b]" format of TreePath.toString and on node labels matching the resource strings.
    if (!path.toString().equals("[" + rootValue + "]") // No se puede el label
                                                       // root.
        && !path.toString().equals(
            "[" + rootValue + ", " + notAvailable + "]")) { // Tampoco el
                                                            // notAvailable.
      if (!isAncestorsSelected(path) && !isChildsSelected(path)) {
        super.addSelectionPath(path);
        changeMainGUI();
      }
    }
  }

  public void clearSelection()
  {
    super.clearSelection();
    // Overridden so that every clear also refreshes the main GUI.
    changeMainGUI();
  }

  public void setSelectionRow(int row)
  {
    super.setSelectionRow(row);
    changeMainGUI();
    // otherGuiChange is notified only if the row actually ended up selected.
    if (isRowSelected(row)) otherGuiChange.change();
  }

  /**
   * Selecciona la rama solo si no es el nodo raíz ni el nodo no disponible. <BR>
   * Si no se selecciona, limpia la selección actual. <BR>
   * Cambia el estado de los botones (activado -> desactivado o desactivado ->
   * activado).
   * 
   * @param path TreePath de la rama (root -> hojas) que se selecciona.
   */
  public void setSelectionPath(TreePath path)
  {
    // A null path clears the selection instead of being passed on.
    if (path == null
        || path.toString().equals("[" + rootValue + "]") // No se puede el
                                                         // label root.
        || path.toString().equals(
            "[" + rootValue + ", " + notAvailable + "]")) { // Tampoco el
                                                            // notAvailable.
      this.clearSelection();
    } else {
      super.setSelectionPath(path);
      changeMainGUI();
      if (isPathSelected(path)) otherGuiChange.change();
    }
  }

  private void changeMainGUI()
  {
    // The null check matters because the JTree constructor can reach clearSelection before
    // mainGuiChange is assigned.
    if (mainGuiChange != null) mainGuiChange.change();
  }

  /**
   * Comprueba si alguno de los "ancestros" de esta rama, ya está seleccionado.
   * 
   * @param path TreePath de la rama (root -> hojas) que se selecciona.
   * @return <B>TRUE</B> si alguno de los "ancestros" está seleccionado.
   */
  private boolean isAncestorsSelected(TreePath path)
  {
    // Busco si "ancestros" están seleccionados.
    while (path != null) {
      if (isPathSelected(path)) return true;
      path = path.getParentPath();
    }
    return false;
  }

  /**
   * Comprueba si hay alguna "hoja" de la rama seleccionada, que ya ha sido
   * antes seleccionada.
   * 
   * @param path TreePath de la rama (root -> hojas) que se selecciona.
   * @return <B>TRUE</B> si alguna de las "hojas" está seleccionada.
   */
  private boolean isChildsSelected(TreePath path)
  {
    // Busco si "hojas" están seleccionados.
    int row = getRowForPath(path);
    // getSelectionRows can return null when nothing is selected, and the loop guards against it.
    int[] rows = getSelectionRows();
    for (int i = 0; ((rows != null) && (i < rows.length)); i++) {
      // The path's own row is skipped because isDescendant is also true for the path itself.
      if ((rows[i] != row) && (path.isDescendant(getPathForRow(rows[i]))))
        return true;
    }
    return false;
  }

  public String getRootValue()
  {
    return rootValue;
  }

  public String getNotAvailable()
  {
    return notAvailable;
  }

}
