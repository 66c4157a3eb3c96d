package garmetix.ui.graphics.processors;

import java.rmi.RemoteException;
import java.text.Collator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import garmetix.da.client.Client;
import garmetix.exception.SystemException;
import garmetix.ui.SystemConnection;
import garmetix.ui.graphics.data.DataProvider;

/**
 * Counts clients of the T-Arenal system by processor, by memory and by operating system.
 * Cuenta los clientes del sistema T-Arenal por procesador, por memoria y por sistema operativo.
 */
public class ClientProcessor {

    /** Memory bands, in MB: a client falls in the first band whose limit is above its memory. */
    private static final long[] BAND_LIMITS = { 512, 1024, 2048, 4096, Long.MAX_VALUE };
    /**
     * One label for each limit in BAND_LIMITS, in the same order. Both arrays must keep the same
     * length.
     */
    private static final String[] BAND_LABELS = { "< 512 MB", "512 MB - 1 GB", "1 - 2 GB", "2 - 4 GB", ">= 4 GB" };

    private final SystemConnection system;
    private final Locale locale;

    /**
     * Creates a new instance of the ClientProcessor.
     * Crea una nueva instancia del ClientProcessor.
     *
     * @param system The System Connection.
     *               La Conexión con el Sistema.
     * @param locale The locale used to sort the labels.
     *               El idioma usado para ordenar las etiquetas.
     */
    public ClientProcessor(SystemConnection system, Locale locale) {
        this.system = system;
        this.locale = locale;
    }

    /**
     * Counts the clients of a server by processor.
     * Cuenta los clientes de un servidor por procesador.
     *
     * @param serverIP The IP of the request server.
     *                 La IP del servidor de peticiones.
     */
    public DataProvider cpuProcessing(String serverIP) throws RemoteException, SystemException {
        // One remote call fetches every client of the server; the overload below does the
        // counting.
        return cpuProcessing(system.getClientManager().getAllClients(serverIP));
    }

    /**
     * Counts clients by processor, sorted by name.
     * Cuenta clientes por procesador, ordenados por nombre.
     *
     * @param elements The clients.
     *                 Los clientes.
     */
    public DataProvider cpuProcessing(Vector<Client> elements) {
        // Labels are added first at 0, in collator order. The loop below only raises counts, and
        // DataProvider keeps the first order, so the output stays sorted.
        DataProvider data = sortedLabels(elements, true);
        for (Client client : elements) {
            data.add(client.getProcessor(), 1);
        }
        return data;
    }

    /**
     * Counts the clients of a server by memory band.
     * Cuenta los clientes de un servidor por franja de memoria.
     *
     * @param serverIP The IP of the request server.
     *                 La IP del servidor de peticiones.
     */
    public DataProvider memoryProcessing(String serverIP) throws RemoteException, SystemException {
        return memoryProcessing(system.getClientManager().getAllClients(serverIP));
    }

    /**
     * Counts clients by memory band, from the smallest; bands without clients are left out.
     * Cuenta clientes por franja de memoria, de la menor a la mayor.
     *
     * @param elements The clients.
     *                 Los clientes.
     */
    public DataProvider memoryProcessing(Vector<Client> elements) {
        int[] counts = new int[BAND_LIMITS.length];
        for (Client client : elements) {
            int band = 0;
            // Limits are exclusive. 1536 MB passes 512 and 1024 and stops at 2048, giving "1 - 2
            // GB"; exactly 1024 MB also lands there. Long.MAX_VALUE as the last limit ends the
            // loop at the last band.
            while (client.getMemory() >= BAND_LIMITS[band]) {
                band++;
            }
            counts[band]++;
        }
        DataProvider data = new DataProvider();
        // Bands are added from the smallest up, not sorted by count. Bands with no clients are
        // skipped.
        for (int band = 0; band < counts.length; band++) {
            if (counts[band] > 0) {
                data.add(BAND_LABELS[band], counts[band]);
            }
        }
        return data;
    }

    /**
     * Counts the clients of a server by operating system.
     * Cuenta los clientes de un servidor por sistema operativo.
     *
     * @param serverIP The IP of the request server.
     *                 La IP del servidor de peticiones.
     */
    public DataProvider operativeSystemProcessing(String serverIP) throws RemoteException, SystemException {
        return operativeSystemProcessing(system.getClientManager().getAllClients(serverIP));
    }

    /**
     * Counts clients by operating system, sorted by name.
     * Cuenta clientes por sistema operativo, ordenados por nombre.
     *
     * @param elements The clients.
     *                 Los clientes.
     */
    public DataProvider operativeSystemProcessing(Vector<Client> elements) {
        DataProvider data = sortedLabels(elements, false);
        for (Client client : elements) {
            data.add(client.getOS(), 1);
        }
        return data;
    }

    /** A data provider holding the clients' processors or operating systems, sorted by the locale, at 0. */
    private DataProvider sortedLabels(Vector<Client> clients, boolean processor) {
        // The Collator sorts by the locale's rules for case and accents, not by char codes. The
        // TreeSet also merges strings the Collator judges equal.
        TreeSet<String> labels = new TreeSet<String>(Collator.getInstance(locale));
        for (Client client : clients) {
            labels.add(processor ? client.getProcessor() : client.getOS());
        }
        DataProvider data = new DataProvider();
        for (String label : labels) {
            data.add(label, 0);
        }
        return data;
    }
}
