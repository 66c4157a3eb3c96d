package garmetix.gui.common.util;

/**
 * The action to be carried out by a ‘button’, or to call the repaint context.
 */
public interface ActionPerfomed {

    /**
     * action to be carried out by a ‘button’.
     * @throws Exception
     */
    void action() throws Exception;
}
