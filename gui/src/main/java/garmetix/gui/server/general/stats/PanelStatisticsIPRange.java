package garmetix.gui.server.general.stats;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.ui.SystemConnection;
import garmetix.ui.graphics.data.DataProvider;
import garmetix.ui.graphics.processors.RangeIPProcessor;

/**
 * Statistics relative to the range of IPs in the Cammunix Distributed Environment.
 * Estadísticas relativas a los rangos de IPs en el Entorno Distribuido Cammunix.
 * 
 */
public class PanelStatisticsIPRange extends PanelStatistics {

    /**
     * Creates a new instance of the PanelStatisticsIPRange.
     * Crea una nueva instancia del PanelStatisticsIPRange.
     *
     * @param jdcs The System Connection.
     *             La Conexión con el Sistema.
     * @param serverIP The IP or the Solver name.
     *                 La IP o el nombre del Solver.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public PanelStatisticsIPRange(SystemConnection jdcs, String serverIP, ResourceBundle language) throws Exception {
        // No elements are passed, so getDataProvider charts every IP range known for this server.
        super(jdcs, serverIP, null, language);
    }

    /**
     * Creates a new instance of the PanelStatisticsIPRange.
     * Crea una nueva instancia del PanelStatisticsIPRange.
     *
     * @param jdcs The System Connection.
     *             La Conexión con el Sistema.
     * @param serverIP The IP or the Solver name.
     *                 La IP o el nombre del Solver.
     * @param elements The elements to consider.
     *                 Los elementos a considerar.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public PanelStatisticsIPRange(SystemConnection jdcs, String serverIP, Vector elements, ResourceBundle language) throws Exception {
        // Unlike the other statistics panels, this one may have both serverIP and elements set.
        // Elements are only used together with a server.
        super(jdcs, serverIP, elements, language);
    }

    /**
     * Returns the Data Provider.
     * Devuelve el Data Provider.
     *
     * @return The Data Provider.
     *         El Data Provider.
     * @throws Exception has generated an error trying to retrieve the Data Provider.
     *                   se ha generado un error al intentar recuperar los datos.
     */
    protected DataProvider getDataProvider() throws Exception {
        // The processor uses the JVM default locale, not the language bundle passed to the
        // constructor.
        RangeIPProcessor rip = new RangeIPProcessor(system,Locale.getDefault());
        if (serverIP != null) {
            // When elements are given, clients are counted per address range from elements for
            // that server.
            if (elements != null)
                return rip.numberOfClientByAddressRanges(serverIP,elements);
            // Without elements, every IP range the manager holds for this server is counted.
            return rip.numberOfClientByIPRanges(system.getIPRangeManager().getAllIPRanges(serverIP));
        }
        // This is reached whenever serverIP is null, even if elements is set, because elements
        // alone are never used here.
        return super.getDataProvider();
    }
}
