package garmetix.ui.graphics.managers;

import java.awt.image.BufferedImage;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import garmetix.ui.graphics.data.DataProvider;

/**
 * Bar chart of the counts of a Data Provider, one bar per label, drawn with JFreeChart.
 * Gráfico de barras de las cuentas de un Proveedor de Datos, una barra por etiqueta, dibujado con JFreeChart.
 */
public class BarManager {

    /** Smallest width or height of the image, used while the panel has no size yet. */
    private static final int MIN_SIZE = 50;

    /** Key of the only series of the chart. */
    private static final String SERIES = "count";

    private final DataProvider dataProvider;
    private final String title;
    private final int width;
    private final int height;
    private final String xLabel;
    private final String yLabel;

    /**
     * Creates a new instance of the BarManager.
     * Crea una nueva instancia del BarManager.
     *
     * @param dataProvider The data to draw (null draws an empty chart).
     *                     Los datos a dibujar (null dibuja un gráfico vacío).
     * @param title The title of the chart ("" or null for none).
     *              El título del gráfico ("" o null para ninguno).
     * @param width The width of the image; values below a small minimum are raised to it.
     *              El ancho de la imagen; los valores menores que un mínimo pequeño se elevan a él.
     * @param height The height of the image; values below a small minimum are raised to it.
     *               El alto de la imagen; los valores menores que un mínimo pequeño se elevan a él.
     * @param xLabel The label of the axis of the labels.
     *               La etiqueta del eje de las etiquetas.
     * @param yLabel The label of the axis of the counts.
     *               La etiqueta del eje de las cuentas.
     */
    public BarManager(DataProvider dataProvider, String title, int width, int height, String xLabel, String yLabel) {
        this.dataProvider = dataProvider;
        this.title = title;
        // A panel not yet laid out reports a size of 0. A BufferedImage cannot be 0 wide or high,
        // so the size is raised to MIN_SIZE.
        this.width = Math.max(width, MIN_SIZE);
        this.height = Math.max(height, MIN_SIZE);
        this.xLabel = xLabel;
        this.yLabel = yLabel;
    }

    /**
     * Draws the chart.
     * Dibuja el gráfico.
     *
     * @return The image of the chart.
     *         La imagen del gráfico.
     */
    public BufferedImage getAsImage() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        if (dataProvider != null) {
            for (String label : dataProvider.getLabels()) {
                // One series with one column per label, in the provider's order. Labels with a
                // count of 0 still get a column with no bar.
                dataset.addValue(dataProvider.getValue(label), SERIES, label);
            }
        }
        // A null title makes JFreeChart add no title. The three false flags turn off the legend,
        // tooltips and URLs; the legend would show only the single series.
        JFreeChart chart = ChartFactory.createBarChart(emptyToNull(title), xLabel, yLabel, dataset,
                PlotOrientation.VERTICAL, false, false, false);
        CategoryPlot plot = chart.getCategoryPlot();
        // Integer tick units stop the count axis from showing fractions like 0.5 when counts are
        // small.
        plot.getRangeAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        plot.getDomainAxis().setMaximumCategoryLabelLines(2);
        // With more than four bars, labels are tilted 45 degrees so long names overlap less. Each
        // label may also wrap to two lines.
        if (dataset.getColumnCount() > 4) {
            plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        }
        return chart.createBufferedImage(width, height);
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
