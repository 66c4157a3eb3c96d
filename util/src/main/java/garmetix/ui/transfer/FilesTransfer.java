package garmetix.ui.transfer;

import java.io.IOException;
import java.io.Serializable;

import garmetix.exception.SystemException;

/**
 * Transfer of files between the client and the server, done step by step by the client.
 */
public abstract class FilesTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Bytes of a step */
    protected static final int BLOCK = 64 * 1024;

    /** Bytes transferred */
    protected long transferred;

    /**
     * @return Bytes to transfer in all.
     */
    public abstract long getSize() throws IOException, SystemException;

    /**
     * Transfers the next block.
     * @return There is more to transfer.
     */
    public abstract boolean transferNext() throws IOException, SystemException;

    /**
     * Stops the transfer and drops what was transferred.
     */
    public abstract void cancel() throws IOException;

    /**
     * @return Bytes transferred.
     */
    public long getTransferred() {
        // This grows with each block a subclass moves; with getSize() it gives the share done,
        // e.g. 131072 of 262144 bytes is half.
        return transferred;
    }
}
