package garmetix.gui.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import garmetix.exception.SystemException;
import garmetix.ui.transfer.FilesDownloader;
import garmetix.ui.transfer.FilesTransfer;
import garmetix.ui.transfer.FilesUploader;

/**
 * Transfer of files between the client and the server under a {@link ProgressMonitor}.
 * <p>
 * The transfer is driven step by step in a thread of its own, while the caller
 * waits: on the Event Dispatch Thread the wait keeps dispatching the events
 * (like a modal dialog), so the monitor is painted and can be cancelled, and the
 * caller goes on when the transfer has ended (e.g. to refresh a table).
 * Errors are shown to the user; nothing is thrown.
 */
public class TransferFile {

    /** Maximum of the progress monitor (percent) */
    private static final int MAXIMUM = 100;

    /**
     * Sends files to the server.
     * @param owner Owner of the progress monitor and of the error messages when no window is in front
     * @param uploader Files to send
     * @param title Message of the progress monitor
     * @param label Note of the progress monitor
     * @param errorTitle Title of the error messages
     * @return true when every file was sent; false when the transfer failed or was cancelled.
     */
    public static boolean transfer(Container owner, FilesUploader uploader, String title,
            String label, String errorTitle) {
        // The cast selects the private overload; without it this call would resolve to this same
        // method and recurse.
        return transfer(owner, (FilesTransfer) uploader, title, label, errorTitle);
    }

    /**
     * Receives a file from the server.
     * @param owner Owner of the progress monitor and of the error messages when no window is in front
     * @param downloader File to receive
     * @param title Message of the progress monitor
     * @param errorTitle Title of the error messages
     * @return true when the file was received; false when the transfer failed or was cancelled.
     */
    public static boolean transfer(Container owner, FilesDownloader downloader, String title,
            String errorTitle) {
        return transfer(owner, (FilesTransfer) downloader, title, null, errorTitle);
    }

    /**
     * Runs the transfer in a thread of its own and waits for its end.
     * The monitor and the error messages are shown over the window in front
     * (a modal dialog that asked for the transfer would block the owner's).
     */
    private static boolean transfer(Container owner, FilesTransfer transfer, String title,
            String label, String errorTitle) {
        Window front = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // The active window is used only while it is showing; otherwise the monitor and the error
        // dialogs fall back to the given owner.
        Step step = new Step(front != null && front.isShowing() ? front : owner, transfer, title, label, errorTitle);
        // Off the Event Dispatch Thread the step runs in the caller's thread; loop stays null, so
        // the finally block has nothing to exit.
        if (!SwingUtilities.isEventDispatchThread()) {
            step.run();
            return step.done;
        }
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        // Set before start(). Thread.start makes this write visible to the new thread, so its
        // finally block finds the loop to exit.
        step.loop = loop;
        Thread thread = new Thread(step, "TransferFile");
        // Daemon, so a transfer still running does not keep the JVM alive on its own.
        thread.setDaemon(true);
        thread.start();
        // Dispatches the events until the transfer ends.
        loop.enter();
        // done is volatile and written before exit(), so the value read here is final: false after
        // a cancel or an error.
        return step.done;
    }

    /**
     * The transfer, run out of the Event Dispatch Thread.
     */
    private static class Step implements Runnable {

        private Component owner;
        private FilesTransfer transfer;
        private String title;
        private String label;
        private String errorTitle;

        /** Loop that the caller waits in (null when the caller is not the Event Dispatch Thread) */
        private SecondaryLoop loop;
        /** Progress monitor, used on the Event Dispatch Thread */
        private ProgressMonitor monitor;
        /** The user cancelled the monitor */
        private volatile boolean cancelled;
        /** The transfer ended well */
        private volatile boolean done;

        Step(Component owner, FilesTransfer transfer, String title, String label, String errorTitle) {
            this.owner = owner;
            this.transfer = transfer;
            this.title = title;
            this.label = label;
            this.errorTitle = errorTitle;
        }

        @Override
        public void run() {
            try {
                onEDT(new Runnable() {

                    @Override
                    public void run() {
                        // A blank note instead of null, because ProgressMonitor ignores later
                        // setNote calls when it was built without a note, and the percent is put
                        // there.
                        monitor = new ProgressMonitor(owner, title, label != null ? label : " ", 0, MAXIMUM);
                        monitor.setMillisToDecideToPopup(200);
                        monitor.setMillisToPopup(200);
                    }
                });
                final long size = transfer.getSize();
                while (transfer.transferNext()) {
                    final long transferred = transfer.getTransferred();
                    onEDT(new Runnable() {

                        @Override
                        public void run() {
                            // Example: 512 of 2048 gives 512 * 100 / 2048 = 25. A size of 0 shows
                            // 0, and values past the size are capped at 100.
                            int percent = size > 0 ? (int) Math.min(MAXIMUM, transferred * MAXIMUM / size) : 0;
                            monitor.setProgress(percent);
                            if (label == null) {
                                monitor.setNote(percent + " %");
                            }
                            // Written on the Event Dispatch Thread and read by this thread once
                            // invokeAndWait has returned.
                            cancelled = monitor.isCanceled();
                        }
                    });
                    // A cancel returns without setting done; the finally block still closes the
                    // monitor and releases the caller.
                    if (cancelled) {
                        transfer.cancel();
                        return;
                    }
                }
                done = true;
            } catch (Exception exc) {
                // SystemException is an expected failure; any other exception also gets its stack
                // trace printed before the message is shown.
                if (!(exc instanceof SystemException)) {
                    exc.printStackTrace();
                }
                cancelQuietly();
                // The error dialog is modal and shown through invokeAndWait, so this thread, and
                // with it the waiting caller, goes on only after the user closes it.
                showError(exc);
            } finally {
                onEDT(new Runnable() {

                    @Override
                    public void run() {
                        // The monitor is null when its creation on the Event Dispatch Thread
                        // failed.
                        if (monitor != null) {
                            monitor.close();
                        }
                    }
                });
                if (loop != null) {
                    loop.exit();
                }
            }
        }

        /**
         * Drops what was transferred after an error.
         */
        private void cancelQuietly() {
            try {
                transfer.cancel();
            } catch (Exception exc) {
                // The transfer has already failed.
            }
        }

        /**
         * Shows an error to the user.
         * @param exc The error
         */
        private void showError(Exception exc) {
            String message = exc.getLocalizedMessage();
            // Falls back to toString() when the exception has no message or an empty one.
            final String text = message != null && !message.isEmpty() ? message : exc.toString();
            onEDT(new Runnable() {

                @Override
                public void run() {
                    if (monitor != null) {
                        monitor.close();
                    }
                    JOptionPane.showMessageDialog(owner, text, errorTitle, JOptionPane.ERROR_MESSAGE);
                }
            });
        }

        /**
         * Runs a task on the Event Dispatch Thread and waits for it.
         * @param task The task
         */
        private static void onEDT(Runnable task) {
            // Never called from the Event Dispatch Thread, where invokeAndWait throws an Error;
            // the callers are the worker thread or a caller off that thread.
            try {
                SwingUtilities.invokeAndWait(task);
            } catch (InterruptedException exc) {
                // Restores the interrupt flag; the task may then not have run yet.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException exc) {
                // A failure inside the task is only printed; the transfer goes on.
                exc.getCause().printStackTrace();
            }
        }
    }
}
