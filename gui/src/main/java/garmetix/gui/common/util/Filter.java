package garmetix.gui.common.util;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * Filter of a file chooser that shows the folders and the files with one extension.
 */
public class Filter extends FileFilter {

    /** Extension of the files shown, without the dot */
    private String extension;
    /** Description shown in the file chooser */
    private String description;

    /**
     * Constructor.
     * @param extension Extension of the files shown, without the dot (e.g. "zip")
     * @param language Language bundle of the description
     */
    public Filter(String extension, ResourceBundle language) {
        this.extension = extension;
        // The description is built once, from the bundle given here.
        this.description = getDescription(new String[]{extension}, language);
    }

    @Override
    public boolean accept(File file) {
        // Folders are always shown so the user can move through them.
        return file.isDirectory() || hasExtension(file, extension);
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * @param file A file
     * @param extension An extension, without the dot
     * @return The name of the file ends with the extension (case insensitive).
     */
    static boolean hasExtension(File file, String extension) {
        String name = file.getName().toLowerCase();
        // The dot is required: "zip" matches "a.ZIP" but not "azip".
        return name.endsWith("." + extension.toLowerCase());
    }

    /**
     * @param extensions Extensions, without the dot
     * @param language Language bundle
     * @return Description of the files with those extensions, e.g. "Files (*.class, *.jar)".
     */
    static String getDescription(String[] extensions, ResourceBundle language) {
        StringBuilder patterns = new StringBuilder();
        for (String extension : extensions) {
            // A separator goes before every pattern except the first.
            if (patterns.length() > 0) {
                patterns.append(", ");
            }
            patterns.append("*.").append(extension);
        }
        // {"class", "jar"} gives "*.class, *.jar", put in place of {0} of filter_description. A
        // missing key throws MissingResourceException.
        return MessageFormat.format(language.getString("filter_description"), patterns.toString());
    }
}
