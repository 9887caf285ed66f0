/*
 * Two holder classes, each wrapping one DownloadItem in a final public field; the reference cannot
 * be swapped, though the item it points to can still change.
 */
package com.jalmerix.milierbrowser.holder;

import com.jalmerix.milierbrowser.model.DownloadItem;

public class ItemHolders {
    public static class ItemHolder {
        public final DownloadItem item;

        public ItemHolder(DownloadItem item) {
            this.item = item;
        }
    }

    public static class ItemRef {
        public final DownloadItem item;

        public ItemRef(DownloadItem item) {
            this.item = item;
        }
    }
}
