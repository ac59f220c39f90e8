package app.lockscreen;

import Q1.f_2;

import java.util.List;

import z3.e_2;

public abstract class LockableAppCatalog {
    /**
     * An app counts as installed when any one of its packages is found. This order is the order
     * installedApps reports. Display names are stored as Unicode escapes.
     */
    public static final List apps = e_2.N(new LockableApp[]{new LockableApp("instagram", "\u0627\u06cc\u0646\u0633\u062a\u0627\u06af\u0631\u0627\u0645", f_2.W("com.instagram.android")), new LockableApp("telegram", "\u062a\u0644\u06af\u0631\u0627\u0645", e_2.N(new String[]{"org.telegram.messenger", "org.telegram.messenger.web"})), new LockableApp("tiktok", "\u062a\u06cc\u06a9\u200c\u062a\u0627\u06a9", e_2.N(new String[]{"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"})), new LockableApp("youtube", "\u06cc\u0648\u062a\u06cc\u0648\u0628", f_2.W("com.google.android.youtube")), new LockableApp("x", "\u0627\u06cc\u06a9\u0633 (\u062a\u0648\u06cc\u06cc\u062a\u0631)", f_2.W("com.twitter.android")), new LockableApp("rubika", "\u0631\u0648\u0628\u06cc\u06a9\u0627", f_2.W("ir.resaneh1.iptv")), new LockableApp("eitaa", "\u0627\u06cc\u062a\u0627", f_2.W("ir.eitaa.messenger")), new LockableApp("bale", "\u0628\u0644\u0647", f_2.W("ir.nasim"))});
}
