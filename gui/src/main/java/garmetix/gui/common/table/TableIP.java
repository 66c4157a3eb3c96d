package garmetix.gui.common.table;

import java.util.StringTokenizer;

/**
 * ipaddress type used in the table.
 */
public class TableIP implements Comparable<TableIP> {
    /** IP */
    private String IP;

    /**
     * Конструктор.
     * @param host ip address in string format
     */
    public TableIP(String host){
        this.IP = host;
    }

    /**
     * Returns the IP-address in string format.
     * @return IP-address
     */
    public String getIP(){
        return IP;
    }

    @Override
    public int compareTo(TableIP table) {
        // An empty or null address sorts first, and two empty addresses are equal.
        if (IP == null || IP.equals(""))
            return (table.IP == null || table.IP.equals("")) ? 0 : -1;
        if (table.IP == null || table.IP.equals(""))
            return 1;
        if (IP.equals(table.IP))
            return 0;
        StringTokenizer str1 = new StringTokenizer(IP, ".");
        StringTokenizer str2 = new StringTokenizer(table.IP, ".");
        while(str1.hasMoreTokens() && str2.hasMoreTokens())
            try{
                int x1 = Integer.parseInt(str1.nextToken());
                int x2 = Integer.parseInt(str2.nextToken());
                if (x1 != x2)
                    return (x1 >= x2) ? 1 : -1;
            }catch(NumberFormatException exc){
                    // A part that is not a number, such as a host name, falls back to text order
                    // of the whole string.
                    return IP.compareTo(table.IP);
            }
        // When one address has more parts it sorts last. Equal numbers written differently, such
        // as "1.01" and "1.1", fall back to text order.
        return str1.hasMoreTokens() ? 1 : str2.hasMoreTokens() ? -1 : IP.compareTo(table.IP);
    }

    @Override
    public boolean equals(Object obj) {
        return compareTo((TableIP)obj) == 0 ? true : false;
    }

    @Override
    public String toString() {
        return IP;
    }
}
