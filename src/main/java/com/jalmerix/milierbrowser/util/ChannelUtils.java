/*
 * getChannelOrDefault looks in the static cache first, then the preferences, then scans the APK
 * file; a value found in the APK is cached and saved with the current version code. The preference
 * copy counts only while that version code matches, so an app update forces a new scan.
 */
package com.jalmerix.milierbrowser.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel from a META-INF entry of the installed APK
 * and caches it in the default shared preferences per version code.
 */
public class ChannelUtils {

    /**
     * Process-wide cache; once non-empty it is returned without checking the preferences or the
     * APK again.
     */
    private static String cachedChannel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "Jalmerix");
    }


    public static String getChannelOrDefault(Context context, String def) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        String channel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(channel)){
            cachedChannel = channel;
            return cachedChannel;
        }

        channel = readChannelFromApk(context, "sdchannel");
        if(!TextUtils.isEmpty(channel)) {
            cachedChannel = channel;
            saveChannel(context, cachedChannel);
            return cachedChannel;
        }

        // The default is not cached, so each call that ends here scans the APK again.
        return def;
    }

    private static String readChannelFromPrefs(Context context) {
        String channel = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVer = getVersionCode(context);
        // Returns "" when the version is unknown, nothing was saved, or a different version was
        // saved.
        if (currentVer == -1) {
            return channel;
        }
        int lastVer = preferences.getInt("sdchannel_version", -1);
        if (lastVer == -1) {
            return channel;
        }
        if (currentVer != lastVer) {
            return channel;
        }
        channel = preferences.getString("sdchannel", "");

        return channel;
    }


    private static String readChannelFromApk(Context context, String type) {

        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = "";
        ZipFile zip = null;
        // Prefix match, so any entry whose name starts with META-INF/sdchannel qualifies, and the
        // first one in zip order wins.
        String prefix = "META-INF/" + type;
        try {
            zip = new ZipFile(sourceDir);
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On an IO error channel stays "", and the method returns "".
            e.printStackTrace();
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                   e.printStackTrace();
                }
            }
        }
        // The channel is everything after the first underscore: META-INF/sdchannel_abc gives abc,
        // and META-INF/sdchannel_a_b gives a_b. A name with no underscore, or nothing after it,
        // gives "".
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return  channel.substring(split[0].length() + 1);
        }
        return "";
    }

    private static int getVersionCode(Context context){
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stays -1 if the package lookup fails.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sdchannel", channel);
        // If the version code lookup fails, -1 is stored, which readChannelFromPrefs treats as
        // nothing saved.
        editor.putInt("sdchannel_version", getVersionCode(context));
        editor.commit();
    }

}
