/*
 * Formats a byte count with binary units: below 1024 as whole bytes, then K, M or G with two
 * decimals, e.g. 500 gives 500B and 1536 gives 1.50K.
 */
package com.jalmerix.milierbrowser.util;

import java.text.DecimalFormat;

public class FileSizes {

    private static final long SIZE_KB = 1024;
    private static final long SIZE_MB = SIZE_KB * 1024;
    private static final long SIZE_GB = SIZE_MB * 1024;

    public static String formatSize(long size) {
        if (size < SIZE_KB) {
            // Negative sizes also land here, e.g. -5 gives -5B.
            return (int) size + "B";
        }
        if (size < SIZE_MB) {
            // The pattern always shows two decimals; the separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#0.00");
            String sizeStr = df.format((float) size / (double) SIZE_KB);
            return sizeStr + "K";
        }
        if (size < SIZE_GB) {
            DecimalFormat df = new DecimalFormat("#0.00");
            String sizeStr = df.format((float) size / (double) SIZE_MB);
            return sizeStr + "M";
        }

        // Sizes of 1024 GB and more stay in G, e.g. 2^40 bytes gives 1024.00G.
        DecimalFormat df = new DecimalFormat("#0.00");
        String sizeStr = df.format((float) size / (double) SIZE_GB);
        return sizeStr + "G";
    }

}
