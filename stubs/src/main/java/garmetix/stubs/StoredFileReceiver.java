/*
 * Part of the stand-in for the T-Arenal root server: it is not the real server.
 */
package garmetix.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;

import garmetix.exception.SystemException;
import garmetix.ui.transfer.FileReceiver;

/**
 * Receiver of the files that a client sends with a {@link garmetix.ui.transfer.FilesUploader}:
 * the stand-in knows beforehand which files come, in which order, and where each one is kept.
 * It serves one transfer only.
 */
class StoredFileReceiver implements FileReceiver {

    /**
     * Told when the transfer ends.
     */
    interface Listener {

        /**
         * Every file has been received.
         * @param files Files received
         * @param bytes Bytes received
         */
        void finished(int files, long bytes);

        /**
         * The transfer was cancelled, and the files received deleted.
         */
        void cancelled();
    }

    private final File[] targets;
    private final Listener listener;
    private int current = -1;
    private long bytes;
    private OutputStream out;
    private boolean over;

    /**
     * Constructor.
     * @param targets Where each file is kept, in the order they are sent
     * @param listener Told when the transfer ends
     */
    StoredFileReceiver(File[] targets, Listener listener) {
        this.targets = targets;
        this.listener = listener;
    }

    @Override
    public synchronized void open(String name) throws SystemException {
        checkOpen();
        close();
        if (++current == targets.length) {
            fail("The file " + name + " was not expected");
        }
        try {
            targets[current].getParentFile().mkdirs();
            out = new FileOutputStream(targets[current]);
        } catch (IOException e) {
            fail("The file " + name + " can not be stored: " + e.getMessage());
        }
    }

    @Override
    public synchronized void write(byte[] data) throws SystemException {
        checkOpen();
        if (out == null) {
            fail("No file is open");
        }
        try {
            out.write(data);
            bytes += data.length;
        } catch (IOException e) {
            fail("The file can not be stored: " + e.getMessage());
        }
    }

    @Override
    public synchronized void finish() throws SystemException {
        checkOpen();
        close();
        if (current + 1 != targets.length) {
            fail("Only " + (current + 1) + " of " + targets.length + " files were received");
        }
        over = true;
        listener.finished(targets.length, bytes);
    }

    @Override
    public synchronized void cancel() throws RemoteException {
        if (!over) {
            drop();
        }
    }

    private void checkOpen() throws SystemException {
        if (over) {
            throw new SystemException("The transfer is over");
        }
    }

    /**
     * Drops the transfer and refuses the call.
     */
    private void fail(String message) throws SystemException {
        drop();
        throw new SystemException(message);
    }

    private void drop() {
        over = true;
        close();
        for (File target : targets) {
            target.delete();
        }
        listener.cancelled();
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // The file is complete or dropped anyway.
            }
            out = null;
        }
    }
}
