package garmetix.gui.common.table;

/**
 * Type of ID task to be displayed in the table.
 */
public class TableIDSolution implements Comparable<TableIDSolution> {

    /** id */
    private String id;


    /**
     * Конструктор.
     * @param id Номер решения в строковом виде
     */
    public TableIDSolution(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public int compareTo(TableIDSolution comp) {
        // Orders by the numeric value after the first character, so "S10" sorts after "S9". Each
        // id needs one leading character followed by digits.
        Long id1 = Long.parseLong(id.substring(1));
        Long id2 = Long.parseLong(comp.id.substring(1));
        return id1.compareTo(id2);
    }
}
