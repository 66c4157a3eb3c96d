/*
 * Downloads one server file step by step. Each transferNext call pulls up to BLOCK bytes from the
 * remote sender and appends them to the local file, and an empty block ends the download. cancel
 * closes and deletes the partial file.
 */
package garmetix.ui.transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import garmetix.exception.SystemException;

/**
 * Writes a file that the server sends into a local file.
 */
public class FilesDownloader extends FilesTransfer {

    private static final long serialVersionUID = 1L;

    private FileSender sender;
    private File output;
    /**
     * Opened on the first step and transient, so it is not serialized with the downloader.
     */
    private transient OutputStream stream;

    /**
     * Constructor.
     * @param sender Remote end that sends the file
     * @param output Local file written
     */
    public FilesDownloader(FileSender sender, File output) {
        this.sender = sender;
        this.output = output;
    }

    @Override
    public long getSize() throws IOException, SystemException {
        return sender.getSize();
    }

    @Override
    public boolean transferNext() throws IOException, SystemException {
        if (stream == null) {
            stream = new FileOutputStream(output);
        }
        byte[] block = sender.read(BLOCK);
        // An empty read means the file is complete, so the stream is closed and false stops the
        // caller's loop.
        if (block.length == 0) {
            stream.close();
            return false;
        }
        stream.write(block);
        transferred += block.length;
        return true;
    }

    @Override
    public void cancel() throws IOException {
        if (stream != null) {
            stream.close();
        }
        output.delete();
    }
}
