package garmetix.gui.validation.util;

/**
 * One message produced by a validator.
 */
public class Result {
    private final String result;
    private final ResultType type;

    /**
     * @param result text shown to the user
     * @param type kind of the result
     */
    public Result(String result, ResultType type) {
        // Neither argument is checked, so a null text or type is stored as given and returned by
        // the getters.
        this.result = result;
        this.type = type;
    }

    /**
     * @return the text shown to the user
     */
    public String getResult() {
        return result;
    }

    /**
     * @return the kind of the result
     */
    public ResultType getType() {
        return type;
    }
}
