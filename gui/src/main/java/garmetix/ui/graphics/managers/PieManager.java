package garmetix.ui.graphics.managers;

import java.awt.image.BufferedImage;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

import garmetix.ui.graphics.data.DataProvider;

/**
 * Pie chart of the counts of a Data Provider, one section per label, drawn with JFreeChart.
 * Gráfico de tarta de las cuentas de un Proveedor de Datos, una porción por etiqueta, dibujado con JFreeChart.
 */
public class PieManager {

    /** Smallest width or height of the image, used while the panel has no size yet. */
    private static final int MIN_SIZE = 50;

    private final DataProvider dataProvider;
    private final String title;
    private final int width;
    private final int height;

    /**
     * Creates a new instance of the PieManager.
     * Crea una nueva instancia del PieManager.
     *
     * @param dataProvider The data to draw (null draws an empty chart).
     *                     Los datos a dibujar (null dibuja un gráfico vacío).
     * @param title The title of the chart ("" or null for none).
     *              El título del gráfico ("" o null para ninguno).
     * @param width The width of the image; values below a small minimum are raised to it.
     *              El ancho de la imagen; los valores menores que un mínimo pequeño se elevan a él.
     * @param height The height of the image; values below a small minimum are raised to it.
     *               El alto de la imagen; los valores menores que un mínimo pequeño se elevan a él.
     */
    public PieManager(DataProvider dataProvider, String title, int width, int height) {
        this.dataProvider = dataProvider;
        this.title = title;
        this.width = Math.max(width, MIN_SIZE);
        this.height = Math.max(height, MIN_SIZE);
    }

    /**
     * Draws the chart; labels with a count of 0 get no section.
     * Dibuja el gráfico; las etiquetas con cuenta 0 no tienen porción.
     *
     * @return The image of the chart.
     *         La imagen del gráfico.
     */
    public BufferedImage getAsImage() {
        DefaultPieDataset<String> dataset = new DefaultPieDataset<String>();
        if (dataProvider != null) {
            for (String label : dataProvider.getLabels()) {
                // setValue replaces the value of an existing key. Labels are unique in the
                // provider, so each gets one section, in the provider's order.
                dataset.setValue(label, dataProvider.getValue(label));
            }
        }
        String chartTitle = title == null || title.isEmpty() ? null : title;
        // A null title shows no title. Legend on; tooltips and URLs off.
        JFreeChart chart = ChartFactory.createPieChart(chartTitle, dataset, true, false, false);
        // createPieChart builds a PiePlot. The cast is unchecked only because of its generic key
        // type.
        @SuppressWarnings("unchecked")
        PiePlot<String> plot = (PiePlot<String>) chart.getPlot();
        // Zero counts, such as labels added at 0 first, get no section and no label, so no empty
        // slices are drawn.
        plot.setIgnoreZeroValues(true);
        // {0} is the key, {1} the count and {2} the percentage. For example, 3 of 4 clients gives
        // "Linux: 3 (75%)".
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} ({2})"));
        return chart.createBufferedImage(width, height);
    }
}
