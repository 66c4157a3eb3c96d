package garmetix.exception;

/**
 * The current operation can not be done.
 */
public class CurrentOperationException extends SystemException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param message Message for the user.
     */
    public CurrentOperationException(String message) {
        // The message reaches the user unchanged through SystemException.
        super(message);
    }
}
