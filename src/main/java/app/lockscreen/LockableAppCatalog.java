/*
 * Fixed list of the apps that can be locked. The installedApps call of the method channel handler
 * walks it to find the ones present on the device.
 */
package app.lockscreen;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LockableAppCatalog {
    /**
     * Eight entries, in the order they are reported. Each id is the key sent to the Dart side. An
     * entry with two package names counts as installed when either one is found. Display names are
     * Unicode escapes passed through unchanged.
     */
    public static final List<LockableApp> apps = CollectionsKt.listOf(new LockableApp[]{new LockableApp("instagram", "\u0627\u06cc\u0646\u0633\u062a\u0627\u06af\u0631\u0627\u0645", CollectionsKt.listOf("com.instagram.android")), new LockableApp("telegram", "\u062a\u0644\u06af\u0631\u0627\u0645", CollectionsKt.listOf(new String[]{"org.telegram.messenger", "org.telegram.messenger.web"})), new LockableApp("tiktok", "\u062a\u06cc\u06a9\u200c\u062a\u0627\u06a9", CollectionsKt.listOf(new String[]{"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"})), new LockableApp("youtube", "\u06cc\u0648\u062a\u06cc\u0648\u0628", CollectionsKt.listOf("com.google.android.youtube")), new LockableApp("x", "\u0627\u06cc\u06a9\u0633 (\u062a\u0648\u06cc\u06cc\u062a\u0631)", CollectionsKt.listOf("com.twitter.android")), new LockableApp("rubika", "\u0631\u0648\u0628\u06cc\u06a9\u0627", CollectionsKt.listOf("ir.resaneh1.iptv")), new LockableApp("eitaa", "\u0627\u06cc\u062a\u0627", CollectionsKt.listOf("ir.eitaa.messenger")), new LockableApp("bale", "\u0628\u0644\u0647", CollectionsKt.listOf("ir.nasim"))});
}
