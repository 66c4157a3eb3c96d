package garmetix.gui.common.table;

/**
 * Long type for the displayed in the table.
 */
public class TableLong implements Comparable<TableLong>{

    /** ID */
    private Long id;

    /**
     * Конструктор.
     * @param id id
     */
    public TableLong(long id) {
        this.id = id;
    }

    /**
     * Конструктор.
     * @param id id
     */
    public TableLong(String id) {
        this.id = Long.parseLong(id);
    }

    @Override
    public int compareTo(TableLong comp) {
        return id.compareTo(comp.id);
    }

    @Override
    public boolean equals(Object obj) {
        return compareTo((TableLong)obj) == 0 ? true : false;
    }

    @Override
    public String toString() {
        return Long.toString(id);
    }
}
