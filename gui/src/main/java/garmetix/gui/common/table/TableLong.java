package garmetix.gui.common.table;

/**
 * Long type for the displayed in the table.
 */
public class TableLong implements Comparable<TableLong>{

    /** Value */
    private Long value;

    /**
     * Конструктор.
     * @param value value
     */
    public TableLong(long value) {
        this.value = value;
    }

    /**
     * Конструктор.
     * @param value value
     */
    public TableLong(String value) {
        // Text that is not a number, or null, throws NumberFormatException.
        this.value = Long.parseLong(value);
    }

    @Override
    public int compareTo(TableLong comp) {
        // Numeric order, so the sorter puts 9 before 10, unlike text order.
        return value.compareTo(comp.value);
    }

    @Override
    public boolean equals(Object obj) {
        return compareTo((TableLong)obj) == 0 ? true : false;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
