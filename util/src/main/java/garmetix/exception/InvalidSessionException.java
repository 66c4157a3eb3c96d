package garmetix.exception;

/**
 * The session is not valid (closed or unknown).
 */
public class InvalidSessionException extends SystemException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param message Message for the user.
     */
    public InvalidSessionException(String message) {
        // The message reaches the user unchanged through SystemException.
        super(message);
    }
}
