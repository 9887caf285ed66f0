/*
 * Checks FileSizes.formatSize under a US default locale so the decimal separator is a dot, and
 * restores the previous default in finally so later tests keep theirs.
 */
package com.jalmerix.milierbrowser.util;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class FileSizesTest {

    @Test
    public void unitsChangeAtEach1024() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // Below 1024 the size prints as whole bytes. From 1024 up it is divided and printed to
            // two decimals. 1048575 / 1024 is 1023.999, which rounds to 1024.00K, and G is the
            // largest unit, so 2 TiB prints as 2048.00G.
            assertEquals("0B", FileSizes.formatSize(0));
            assertEquals("1023B", FileSizes.formatSize(1023));
            assertEquals("1.00K", FileSizes.formatSize(1024));
            assertEquals("1.50K", FileSizes.formatSize(1536));
            assertEquals("1024.00K", FileSizes.formatSize(1024 * 1024 - 1));
            assertEquals("1.00M", FileSizes.formatSize(1024 * 1024));
            assertEquals("1.00G", FileSizes.formatSize(1024L * 1024 * 1024));
            assertEquals("2048.00G", FileSizes.formatSize(2048L * 1024 * 1024 * 1024));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
