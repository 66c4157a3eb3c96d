package garmetix.gui.common.util;

/**
 * Perform some action after performing the action at the button click.
 */
public interface DoNextActionPerformed {
    /**
     * Perform some action after performing the action at the button click.
     */
    public void nextActionPerformed();
}
