package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.zenreren.dislike.arch.AppInitializer;

import java.util.UUID;

/**
 * Facts about the device and this install of the app.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static Context getContext() {
        return AppInitializer.getApplication();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An id made once for this install, kept apart from the data the app may clear. */
    public static synchronized String getOaid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("install", Context.MODE_PRIVATE);
        String oaid = preferences.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }

    /** Whether the device's own language is Chinese, whatever the app shows. */
    public static boolean isSystemChinese() {
        return "zh".equals(Resources.getSystem().getConfiguration().locale.getLanguage());
    }
}
