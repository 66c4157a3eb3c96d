package garmetix.gui.common.util;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Filter of a file chooser that shows the folders and the files with any of several extensions.
 */
public class MultiFilter extends FileFilter {

    /** Extensions of the files shown, without the dot */
    private String[] extensions;
    /** Description shown in the file chooser */
    private String description;

    /**
     * Constructor.
     * @param extensions Extensions of the files shown, without the dot (e.g. {"class", "jar"})
     * @param language Language bundle of the description
     */
    public MultiFilter(String[] extensions, ResourceBundle language) {
        // Copied so that later changes to the caller's array do not change which files this filter
        // accepts.
        this.extensions = extensions.clone();
        this.description = Filter.getDescription(extensions, language);
    }

    @Override
    public boolean accept(File file) {
        // Folders are always accepted, whatever their name, so the user can still move through
        // them in the chooser.
        if (file.isDirectory()) {
            return true;
        }
        for (String extension : extensions) {
            if (Filter.hasExtension(file, extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
