package garmetix.gui.server.general.stats;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import garmetix.ui.SystemConnection;
import garmetix.ui.graphics.data.DataProvider;
import garmetix.ui.graphics.processors.ClientProcessor;

/**
 * Statistics relating to the memory in a server of the Cammunix Distributed Environment.
 * Estadísticas relativas a la memoria en un servidor del Entorno Distribuido Cammunix.
 * 
 */
public class PanelStatisticsMemory extends PanelStatistics {

    /**
     * Creates a new instance of the PanelStatisticsMemory.
     * Crea una nueva instancia del PanelStatisticsMemory.
     *
     * @param jdcs The System Connection.
     *             La Conexión con el Sistema.
     * @param serverIP The IP or the Solver name.
     *                 La IP o el nombre del Solver.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public PanelStatisticsMemory(SystemConnection jdcs, String serverIP, ResourceBundle language) throws Exception {
        // Each constructor sets exactly one of serverIP and elements, which decides the branch
        // taken in getDataProvider.
        super(jdcs, serverIP, null, language);
    }

    /**
     * Creates a new instance of the PanelStatisticsMemory.
     * Crea una nueva instancia del PanelStatisticsMemory.
     *
     * @param jdcs The System Connection.
     *             La Conexión con el Sistema.
     * @param elements The elements to consider.
     *                 Los elementos a considerar.
     * @param language The Resource Bundle with the language-related properties in use.
     *                 Objeto Resource Bundle con los datos de idioma en uso.
     */
    public PanelStatisticsMemory(SystemConnection jdcs, Vector elements, ResourceBundle language) throws Exception {
        // A null elements vector passed here leaves both fields null, which ends in the superclass
        // provider.
        super(jdcs, null, elements, language);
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
        // The locale comes from the JVM default, not from the language bundle, so locale-dependent
        // output follows the JVM default.
        ClientProcessor cp = new ClientProcessor(system, Locale.getDefault());
        // A single server is checked before elements. Only one of them is ever set by the
        // constructors.
        if (serverIP != null)
            return cp.memoryProcessing(serverIP);
        if (elements != null)
            return cp.memoryProcessing(elements);
        // This is reached only when the constructor received a null serverIP or null elements.
        return super.getDataProvider();
    }
}
