/*
 * Uploads local files one after another. Each transferNext call either opens the next file and
 * sends its name to the receiver, or sends the next block of the open file. After the last file,
 * the receiver is told to finish. getSize sums the local lengths, giving the total for
 * transferred.
 */
package garmetix.ui.transfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import garmetix.exception.SystemException;

/**
 * Sends local files to the server through its remote receiver.
 */
public class FilesUploader extends FilesTransfer {

    private static final long serialVersionUID = 1L;

    private File[] files;
    private FileReceiver receiver;
    /**
     * Index of the file being sent. It starts at -1 so the first increment selects files[0]; with
     * an empty array the first call finishes at once.
     */
    private int current = -1;
    private transient InputStream input;

    /**
     * Constructor.
     * @param files Local files to send
     * @param receiver Remote end that receives them
     */
    public FilesUploader(File[] files, FileReceiver receiver) {
        this.files = files;
        this.receiver = receiver;
    }

    @Override
    public long getSize() {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    @Override
    public boolean transferNext() throws IOException, SystemException {
        if (input == null) {
            if (++current == files.length) {
                receiver.finish();
                return false;
            }
            input = new FileInputStream(files[current]);
            receiver.open(files[current].getName());
        }
        byte[] block = new byte[BLOCK];
        int read = input.read(block);
        // End of this file: clearing input makes the next call move on, and true keeps the loop
        // going.
        if (read < 0) {
            input.close();
            input = null;
        } else {
            // Sends only the bytes read, so a 1000-byte tail goes as 1000 bytes, not 65536.
            receiver.write(Arrays.copyOf(block, read));
            transferred += read;
        }
        return true;
    }

    @Override
    public void cancel() throws IOException {
        if (input != null) {
            input.close();
        }
        receiver.cancel();
    }
}
