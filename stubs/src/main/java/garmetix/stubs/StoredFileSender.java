/*
 * Part of the stand-in for the T-Arenal root server: it is not the real server.
 */
package garmetix.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import garmetix.exception.SystemException;
import garmetix.ui.transfer.FileSender;

/**
 * Sender of a file kept by the stand-in, read by a client's {@link garmetix.ui.transfer.FilesDownloader}.
 */
class StoredFileSender implements FileSender {

    /** Most bytes sent by a call */
    private static final int MAX_BLOCK = 1024 * 1024;

    private final File file;
    private InputStream in;
    private boolean over;

    /**
     * Constructor.
     * @param file File sent
     */
    StoredFileSender(File file) {
        this.file = file;
    }

    @Override
    public synchronized long getSize() throws SystemException {
        if (!file.isFile()) {
            throw new SystemException("The file " + file.getName() + " is no longer kept");
        }
        return file.length();
    }

    @Override
    public synchronized byte[] read(int max) throws SystemException {
        if (over) {
            return new byte[0];
        }
        try {
            if (in == null) {
                in = new FileInputStream(file);
            }
            byte[] block = in.readNBytes(Math.max(1, Math.min(max, MAX_BLOCK)));
            if (block.length == 0) {
                over = true;
                in.close();
            }
            return block;
        } catch (IOException e) {
            throw new SystemException("The file " + file.getName() + " can not be read: " + e.getMessage());
        }
    }
}
