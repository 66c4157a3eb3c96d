package garmetix.gui.validation.util;

import java.util.LinkedList;
import java.util.List;

/**
 * Messages produced by a validation; empty when the value is valid.
 */
public class ValidationResult {
    private final List<Result> resultList = new LinkedList<Result>();

    /**
     * Adds a message to this validation result.
     *
     * @param result the message to add
     */
    public void addResult(Result result) {
        resultList.add(result);
    }

    /**
     * @return true if the validation produced any message, i.e. the value is not valid
     */
    public boolean hasResult() {
        // Any message counts, whatever its type.
        return !resultList.isEmpty();
    }

    /**
     * @return the messages of this validation
     */
    public List<Result> getResultList() {
        // The internal list itself is returned, so changes made by callers also change hasResult.
        return resultList;
    }
}
