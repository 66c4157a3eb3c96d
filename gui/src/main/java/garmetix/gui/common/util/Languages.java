package garmetix.gui.common.util;

import java.util.Locale;

/**
 * Languages of the interface, in the order of the language list of the login window.
 */
public class Languages {

    /** {language, country} of each language: English, Spanish */
    public static final String[][] languages = {
        {"en", "US"},
        {"es", "ES"}
    };

    /**
     * @return Index in {@link #languages} of the language of the default locale; 0 (English) when it is not there.
     */
    public static int getLanguageIndex() {
        // Only the language code is compared and the country is ignored, so a default locale of
        // "es" with any country gives index 1.
        String language = Locale.getDefault().getLanguage();
        for (int i = 0; i < languages.length; i++) {
            if (languages[i][0].equals(language)) {
                return i;
            }
        }
        return 0;
    }
}
