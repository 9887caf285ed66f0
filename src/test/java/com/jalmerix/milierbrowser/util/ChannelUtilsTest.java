/*
 * Checks how ChannelUtils finds the install channel. It reads entries of the APK at
 * ApplicationInfo.sourceDir named META-INF/sdchannel and takes the text after the first
 * underscore. The result is kept in a static cachedChannel and in default preferences keyed to the
 * version code. The helpers build a fake APK and clear one or both caches to act like a new
 * process or a fresh install.
 */
package com.jalmerix.milierbrowser.util;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File apk = new File(context.getCacheDir(), "installed.apk");

    /**
     * Writes a zip with a manifest entry and the given empty entries, then points sourceDir at it
     * so ChannelUtils reads it as the installed APK.
     */
    private void install(String... entries) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
            }
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    /** What a new process of the app reads: its memory cache starts empty. */
    private String channelInNewProcess() throws Exception {
        // Clears only the static cache through reflection. The preferences stay, as they would
        // across a restart.
        Field cached = ChannelUtils.class.getDeclaredField("cachedChannel");
        cached.setAccessible(true);
        cached.set(null, null);
        return ChannelUtils.getChannel(context);
    }

    private String channelOfFreshInstall(String... entries) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        install(entries);
        return channelInNewProcess();
    }

    @Test
    public void channelIsReadOncePerVersion() throws Exception {
        // Version 1 reads the channel from the APK and records version 1 in preferences.
        assertEquals("abc_1", channelOfFreshInstall("META-INF/sdchannel_abc_1"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("sdchannel_version", -1));
        // With the APK deleted, the channel still comes from memory and, after the reset, from
        // preferences, so neither lookup reads the file.
        apk.delete();
        assertEquals("abc_1", ChannelUtils.getChannel(context));
        assertEquals("abc_1", channelInNewProcess());

        // Raising versionCode to 2 makes the stored channel stale, so the new APK is read again.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        install("META-INF/sdchannel_new");
        assertEquals("new", channelInNewProcess());
    }

    @Test
    public void channelIsWhatFollowsTheFirstUnderscore() throws Exception {
        // With no matching entry, or one with no underscore, the channel falls back to Jalmerix.
        assertEquals("Jalmerix", channelOfFreshInstall());
        assertEquals("Jalmerix", channelOfFreshInstall("META-INF/sdchannel"));
        // With two matches the first entry in the zip wins, and everything after its first
        // underscore is kept, giving b_c.
        assertEquals("b_c", channelOfFreshInstall("META-INF/sdchannel_b_c", "META-INF/sdchannel_d"));
        // An entry outside META-INF is ignored. The name only has to start with sdchannel, so
        // sdchannelz_x gives x.
        assertEquals("x", channelOfFreshInstall("assets/sdchannel_no", "META-INF/sdchannelz_x"));
    }
}
