/*
 * Two parallel arrays of default shortcuts: names[i] is the title for urls[i], so both must keep
 * the same length and order. ShortcutUtils matches links against urls by exact string, so a
 * trailing slash matters.
 */
package com.jalmerix.milierbrowser.util;

public class DefaultShortcuts {
    public static String[] names = new String[]{
        "Google",
        "Facebook",
        "Youtube",
        "Amazon",
        "Futebol"
    };

    public static String[] urls = new String[] {
            "https://www.google.com.br/",
            "https://www.facebook.com/",
            "https://www.youtube.com/",
            "https://www.amazon.com.br",
            "http://futebol.ucweb.com/"
    };
}
