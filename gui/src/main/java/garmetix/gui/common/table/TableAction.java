package garmetix.gui.common.table;

import javax.swing.JPopupMenu;

/**
 * Interface for susceptible the ‘double-click’ action.
 */
public interface TableAction {
    /**
     * Double click.
     * @throws Exception
     */
    public void onDoubleClick() throws Exception;
    /**
     * Popup menu.
     * If return null - menu is absent.
     * @return popup menu
     */
    public JPopupMenu getPopupMenu();
}
