/*
 * Animates a busy indicator on a label or button by cycling its icon through numbered frame images
 * on a background timer. start() saves the current icon and schedules a tick every 50 ms, and each
 * tick posts the frame change to the event thread. cancel() restores the saved icon, clears the
 * started flag so queued ticks skip their change, and stops the timer. Repeated calls to either
 * method do nothing while already in that state.
 */
package garmetix.gui.common.util;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Gestiona las imagenes de progreso de loading en un bucle
 *
 */
public class LoadingIcon {

    private JComponent component;
    private Icon lastIcon;
    private boolean started;
    private Timer timer;

    public LoadingIcon(JButton component) {
        this.component = component;
        lastIcon = null;
        started = false;
        timer = null;
    }

    public LoadingIcon(JLabel component) {
        this.component = component;
        lastIcon = null;
        started = false;
        timer = null;
    }

    public void start() {
        if (!started) {
            if (component instanceof JLabel) {
                lastIcon = ((JLabel) component).getIcon();
            } else if (component instanceof JButton) {
                lastIcon = ((JButton) component).getIcon();
            }
            started = true;
            TimerTask task = new TimerTask() {

                private int i = 0;

                public void run() {
                    // Copies the counter so the queued Runnable shows this tick's frame even after
                    // the counter advances.
                    final int frame = i;
                    // Los iconos se cambian en el hilo de eventos, y no despues de cancel()
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            if (!started) {
                                return;
                            }
                            if (component instanceof JLabel) {
                                ((JLabel) component).setIcon(new ImageIcon(getClass().getResource("/garmetix/gui/common/util/16/process-working" + frame + ".png")));
                            } else if (component instanceof JButton) {
                                ((JButton) component).setIcon(new ImageIcon(getClass().getResource("/garmetix/gui/common/util/16/process-working" + frame + ".png")));
                            }
                        }
                    });
                    // The index runs 0 through 30 and then wraps to 0, so 31 frames cycle, about
                    // 1.55 s per loop at 50 ms each.
                    i = i < 30 ? i + 1 : 0;
                }
            };
            timer = new Timer();
            // A zero delay shows the first frame at once, and fixed rate keeps ticks 50 ms apart.
            timer.scheduleAtFixedRate(task, 0, 50);
        }
    }

    public void cancel() {
        if (started) {
            if (component instanceof JLabel) {
                ((JLabel) component).setIcon(lastIcon);
            } else if (component instanceof JButton) {
                ((JButton) component).setIcon(lastIcon);
            }
            started = false;
            timer.cancel();
        }
    }

    public boolean isStarted() {
        return started;
    }
}
