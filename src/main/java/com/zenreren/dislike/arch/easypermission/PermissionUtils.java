/*
 * Static helpers that check permissions against the running platform version and the app's
 * manifest. The version checks gate the overlay and install-source queries, so on older versions
 * those checks return true without asking the system. checkDeclaredPermissions reads the
 * manifest's requested permissions through getRequestedPermissions and throws on the first
 * permission in the given list that is not declared there.
 */
package com.zenreren.dislike.arch.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

/**
 *  权限工具类
 */
final class PermissionUtils {
    /**
     * 是否运行更高版本
     */
    static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 是否运行更高版本
     */
    static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 检查覆盖窗口权限
     *
     * @param context Context
     */
    static boolean canDrawOverlays(Context context) {
        // Starts true so that below API 23 the settings query is skipped and drawing overlays is
        // reported as allowed.
        boolean result = true;
        if (isAtLeastMarshmallow()) {
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }

    /**
     * 权限列表
     *
     * @param context Context
     */
    static List<String> getRequestedPermissions(Context context) {
        PackageManager manager = context.getPackageManager();
        String[] requestedPermissions = null;
        try {
            requestedPermissions =
                    manager.getPackageInfo(
                            context.getPackageName(), PackageManager.GET_PERMISSIONS)
                            .requestedPermissions;
            // A package with no requested permissions gives a null array, and Arrays.asList then
            // throws, so that case returns null just as a failed package lookup does.
            return Arrays.asList(requestedPermissions);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 检查安装权限
     *
     * @param context Context
     */
    static boolean canInstallPackages(Context context) {
        // Starts true so that below API 26 the install-source query is skipped and installing is
        // reported as allowed.
        boolean result = true;
        if (isAtLeastOreo()) {
            result = context.getPackageManager().canRequestPackageInstalls();
        }
        return result;
    }

    /**
     * 检查是否有申明权限
     */
    static void checkDeclaredPermissions(Activity activity, List<String> pers) {
        List<String> allPermissions = getRequestedPermissions(activity);
        // A null or empty list skips the check, so nothing is thrown when the manifest can't be
        // read.
        if (allPermissions == null || allPermissions.size() == 0) {
            return;
        }
        // Example: pers [CAMERA, RECORD_AUDIO] with only CAMERA declared throws naming
        // RECORD_AUDIO.
        for (String n : pers) {
            if (!allPermissions.contains(n)) {
                throw new RuntimeException("you must add this permission:" + n + " to AndroidManifest");
            }
        }
    }
}
