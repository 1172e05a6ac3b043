package unnamed;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.zenreren.dislike.arch.AppInitializer;

/**
 * Resources of the application, for code that has no context at hand.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(@StringRes int id) {
        return AppInitializer.getApplication().getString(id);
    }

    /** The colour as an ARGB value, as setTextColor takes it. */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppInitializer.getApplication(), id);
    }

    /** Whether the app shows its texts in Chinese. */
    public static boolean isChinese() {
        return "zh".equals(AppInitializer.getApplication().getResources().getConfiguration().locale.getLanguage());
    }
}
