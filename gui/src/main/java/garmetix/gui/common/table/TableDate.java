package garmetix.gui.common.table;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.RowFilter;

/**
 * The date type used in the table.
 * For the sorting activation.
 */
public class TableDate implements Comparable<TableDate> {
    /** Date */
    private Date date;

    /**
     * Table date filter.
     * @param type
     * @param tDate
     * @param col
     * @return
     */
    public static RowFilter tableDateFilter(RowFilter.ComparisonType type, TableDate tDate, int col)
    {
        return new TableDateRowFilter(type, tDate, col);
    }

    /**
     * Table date row filter.
     */
    private static class TableDateRowFilter extends RowFilter
    {
        private ComparisonType type;
        private TableDate tDate;
        private int col;

        /**
         * Конструктор.
         * @param type
         * @param tDate
         * @param col
         */
        public TableDateRowFilter(RowFilter.ComparisonType type, TableDate tDate, int col)
        {
            this.col = col;
            this.type = type;
            this.tDate = tDate;
        }

        /**
         * @param entry
         * @return
         */
        @Override
        public boolean include(Entry entry) {
            Object value = entry.getValue(col);
            // Cells that are not TableDate, null included, never pass the filter.
            if (value instanceof TableDate)
            {
                long vDate = ((TableDate)value).getTime();
                // Compares exact milliseconds, so EQUAL needs the same millisecond: 1000 and 1001
                // are not equal.
                switch (type){
                    case BEFORE:
                        return vDate < tDate.getTime();
                    case AFTER:
                        return vDate > tDate.getTime();
                    case EQUAL:
                        return vDate == tDate.getTime();
                    case NOT_EQUAL:
                        return vDate != tDate.getTime();
                }
            }
            // Any other comparison type also excludes the row.
            return false;
        }
    }

    /**
     * Конструктор.
     */
    public TableDate(){
        // The current time.
        date = new Date();
    }

    /**
     * Конструктор.
     * @param time
     */
    public TableDate(long time) {
        date = new Date(time);
    }

    /**
     * getTime
     * @return
     */
    public long getTime(){
        return date.getTime();
    }

    @Override
    public int compareTo(TableDate table) {
        // Compares by time, so the sorter orders rows chronologically rather than by the text of
        // toString().
        return date.compareTo(table.date);
    }

    @Override
    public String toString() {
        // Uses the default locale and time zone. H is the hour from 0 to 23 without padding, and
        // two spaces separate the year from the hour.
        return new SimpleDateFormat("EEE MMM dd yyyy  H:mm:ss").format(date);
    }


}
