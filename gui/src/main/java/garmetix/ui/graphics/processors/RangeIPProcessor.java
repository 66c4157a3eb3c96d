package garmetix.ui.graphics.processors;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

import garmetix.da.client.Client;
import garmetix.da.iprange.IPRange;
import garmetix.exception.SystemException;
import garmetix.ui.SystemConnection;
import garmetix.ui.graphics.data.DataProvider;

/**
 * Counts the clients of the T-Arenal system by IP range.
 * Cuenta los clientes del sistema T-Arenal por rango de IPs.
 */
public class RangeIPProcessor {

    private final SystemConnection system;

    /**
     * Creates a new instance of the RangeIPProcessor.
     * Crea una nueva instancia del RangeIPProcessor.
     *
     * @param system The System Connection.
     *               La Conexión con el Sistema.
     * @param locale The locale in use; not needed, as the labels are the ranges' own names.
     *               El idioma en uso; no se necesita, ya que las etiquetas son los nombres de los rangos.
     */
    public RangeIPProcessor(SystemConnection system, Locale locale) {
        // The locale is not kept, because the labels are the ranges' own names.
        this.system = system;
    }

    /**
     * Counts the clients of each IP range, as the range holds them.
     * Cuenta los clientes de cada rango de IPs, tal como los guarda el rango.
     *
     * @param ranges The IP ranges.
     *               Los rangos de IPs.
     * @return Each range's name, in the given order, with its number of clients (0 included).
     *         El nombre de cada rango, en el orden dado, con su número de clientes (incluido 0).
     */
    public DataProvider numberOfClientByIPRanges(Vector<IPRange> ranges) {
        DataProvider data = new DataProvider();
        for (IPRange range : ranges) {
            // Counts come from each range's own client list, with no call to the server. Ranges
            // with the same name add up into one label.
            data.add(range.getName(), range.getClients().size());
        }
        return data;
    }

    /**
     * Counts the clients of a server whose address falls in each of the given ranges.
     * Cuenta los clientes de un servidor cuya dirección cae en cada uno de los rangos dados.
     *
     * @param serverIP The IP of the request server.
     *                 La IP del servidor de peticiones.
     * @param elements The IP ranges ({@link IPRange}) to consider.
     *                 Los rangos de IPs a considerar.
     * @return Each range's name, in the given order, with its number of clients (0 included).
     *         El nombre de cada rango, en el orden dado, con su número de clientes (incluido 0).
     * @throws RemoteException The server could not be reached.
     * @throws SystemException The server refused the request.
     */
    public DataProvider numberOfClientByAddressRanges(String serverIP, Vector<IPRange> elements)
            throws RemoteException, SystemException {
        DataProvider data = new DataProvider();
        // One fetch serves every range, so this makes ranges times clients contains checks. A
        // client inside two ranges counts in both.
        Vector<Client> clients = system.getClientManager().getAllClients(serverIP);
        for (IPRange range : elements) {
            int count = 0;
            for (Client client : clients) {
                if (range.getAddressRange().contains(client.getIP())) {
                    count++;
                }
            }
            // Adding after the loop keeps ranges with 0 clients as labels. Counts of ranges with
            // duplicate names are summed.
            data.add(range.getName(), count);
        }
        return data;
    }
}
