/*
 * Sets up the whole process once at start: it keeps the application context in a static field for
 * static lookups, runs app wiring, plants a debug logging tree, starts MMKV storage with native
 * libraries loaded through ReLinker, and initializes the mobile ads SDK. LeakCanary is installed
 * only outside its analyzer process. Static fields also hold an OAID support flag and an error
 * code, which callers set through the two setIsSupportOaid overloads and read through the getters.
 */
package com.zenreren.dislike;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.squareup.leakcanary.LeakCanary;
import com.google.android.gms.ads.MobileAds;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.arch.AppInitializer;

import timber.log.Timber;

public class DislikeApplication extends Application {

    /**
     * Holds the application context rather than an activity, so it outlives every activity; it
     * stays null until onCreate has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private static boolean supportOaid;

    private static String oaid;

    private static int errorCode;

    public static Context getContext() {
        return context;
    }


    /**
     * errorCode is an int that starts at 0, so this returns "0" until the two-argument
     * setIsSupportOaid has stored a code.
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return supportOaid;
    }

    /**
     * Changes only the flag; any error code stored earlier is kept.
     */
    public static void setIsSupportOaid(boolean isSupport) {
        supportOaid = isSupport;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppInitializer.init(this);
        Timber.plant(new Timber.DebugTree());
        // MMKV keeps its files in an mmkv folder under the app's private files directory.
        String rootDir = getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(rootDir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                // Uses the static context, which onCreate sets before MMKV.initialize runs; moving
                // that assignment after this call would hand ReLinker a null context.
                ReLinker.loadLibrary(DislikeApplication.getContext(), libName);
            }
        });
        Timber.d("mmkv root dir is: %s", rootDir);

        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Everything above this also runs in the analyzer process; only LeakCanary.install is
        // skipped.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // 这是在专门用于分析进度的进程中运行。
            // 在此进程中初始化inLeakCanary是不安全的。
            return;
        }
        LeakCanary.install(this);
    }

    /**
     * Sets the flag and the code together, so getErrorCode reflects the same report as
     * isSupportOaid.
     */
    public static void setIsSupportOaid(boolean supportOaid, int errorCode) {
        DislikeApplication.supportOaid = supportOaid;
        DislikeApplication.errorCode = errorCode;
    }
}
