package garmetix.exception;

/**
 * Error of the T-Arenal system, whose message is shown to the user.
 */
public class SystemException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param message Message for the user.
     */
    public SystemException(String message) {
        // Only the message is kept and no cause is chained, so the user sees just this text.
        super(message);
    }
}
