/*
 * Keeps a Context and turns locale names into Locale objects.
 */
package translation;

import android.content.Context;

import java.util.Locale;

public final class Localizer {
    public final Context context;

    public Localizer(Context context) {
        this.context = context;
    }

    /**
     * Takes names such as "de", "pt_BR" and "zh-Hant-TW".
     */
    public static Locale parseLocale(String localeName) {
        // Underscores become hyphens, so Locale.forLanguageTag reads "pt_BR" as pt-BR; a null name
        // throws NullPointerException.
        return Locale.forLanguageTag(localeName.replace('_', '-'));
    }
}
