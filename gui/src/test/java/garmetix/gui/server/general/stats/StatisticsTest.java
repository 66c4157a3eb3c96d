/*
 * Checks the live statistics charts of a request server and the loading icon shown while a chart
 * is drawn. show runs a statistics action, answers the server chooser and then finds the showing
 * dialog whose content pane is a PanelStatistics; counts reads the chart's data as label=value
 * text and disposes that dialog, so the next show cannot find the old one. The expected counts
 * come from the clients the server seeds for each request server.
 */
package garmetix.gui.server.general.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import garmetix.gui.GuiTest;
import garmetix.gui.common.util.LoadingIcon;
import garmetix.gui.server.general.FrameGeneral;
import garmetix.ui.graphics.data.DataProvider;

/**
 * Job 14: the live statistics of a request server, its clients by processor, memory, operating
 * system and IP range, as a pie or a bar chart.
 */
public class StatisticsTest extends GuiTest {

    /** Runs the Live statistics action for the server and gives the panel of the chart shown. */
    private static PanelStatistics show(FrameGeneral frame, String action, String ip) throws Exception {
        act(frame, action);
        chooseRequestServer(ip);
        // Any showing JDialog with a PanelStatistics content pane matches, so only one such dialog
        // may be open at a time.
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog
                        && ((JDialog) window).getContentPane() instanceof PanelStatistics) {
                    return (PanelStatistics) ((JDialog) window).getContentPane();
                }
            }
            return null;
        });
    }

    private static String counts(PanelStatistics panel) throws Exception {
        DataProvider data = field(panel, "dataProvider");
        StringBuilder text = new StringBuilder();
        for (String label : data.getLabels()) {
            // Labels are read in the order getLabels gives them; for two labels A=1 and B=2 the
            // text is A=1; B=2; with a trailing space.
            text.append(label).append('=').append(data.getValue(label)).append("; ");
        }
        edt(() -> {
            // Disposing the dialog after reading is what lets the next show call find only the new
            // chart.
            SwingUtilities.getWindowAncestor(panel).dispose();
            return null;
        });
        return text.toString();
    }

    @Test
    public void processorChartCountsTheSeededClientsAndDrawsPieThenBars() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        PanelStatistics panel = show(frame, "actionShowCPUGraphics", "127.0.0.2");
        JLabel image = field(panel, "jLabelImage");
        // The pie is the first icon the label receives once the chart is drawn.
        Icon pie = waitFor(() -> image.getIcon());
        Icon bar = edt(() -> {
            ((JRadioButton) field(panel, "jRadioButtonBar")).doClick();
            return image.getIcon();
        });
        // The bar chart must be a new icon object, not the pie shown again.
        assertNotSame(pie, bar);
        assertTrue(bar.getIconWidth() > 100);
        assertEquals("AMD Ryzen 5=1; Apple M1=1; Intel Core i5=2; Intel Core i7=1; ", counts(panel));
    }

    @Test
    public void loadingIconChangesTheImageOnTheEventThreadAndNotAfterCancel() throws Exception {
        // A Vector is used because setIcon may be called from whatever thread changes the image,
        // while the test thread reads the list.
        List<Boolean> onEventThread = new Vector<Boolean>();
        Icon chart = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
        JLabel image = edt(() -> new JLabel() {
            @Override
            public void setIcon(Icon icon) {
                // Each icon change records whether it ran on the Event Dispatch Thread.
                onEventThread.add(SwingUtilities.isEventDispatchThread());
                super.setIcon(icon);
            }
        });
        LoadingIcon loading = new LoadingIcon(image);
        edt(() -> {
            loading.start();
            return null;
        });
        // More than two calls shows that the loading icon is changing the image repeatedly.
        waitFor(() -> onEventThread.size() > 2);
        edt(() -> {
            loading.cancel();
            image.setIcon(chart);
            return null;
        });
        // If the loading icon changed the image after cancel, the chart set above would be
        // replaced within these 200 milliseconds.
        Thread.sleep(200);
        assertSame(chart, edt(() -> image.getIcon()));
        // No recorded icon change may have run off the Event Dispatch Thread.
        assertFalse(onEventThread.contains(false));
    }

    @Test
    public void memorySystemAndRangeChartsCountTheSeededClients() throws Exception {
        FrameGeneral frame = login("admin", "admin123");
        assertEquals("512 MB - 1 GB=1; 1 - 2 GB=1; 2 - 4 GB=1; ",
                counts(show(frame, "actionShowMemoryGraphics", "127.0.0.3")));
        assertEquals("Linux=2; Mac OS X=1; Windows=2; ",
                counts(show(frame, "actionShowOperativeSystemGraphics", "127.0.0.2")));
        assertEquals("Library hall=2; ", counts(show(frame, "actionShowClientByIPRangeGraphics", "127.0.0.3")));
    }
}
