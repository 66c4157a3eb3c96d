package garmetix.gui.common.util;

/**
 * Interface for the group, IP-address or user change the program operation.
 */
public interface GUIChange {
    /**
     * Repaint the context of the operation.
     */
    public void change();
}
