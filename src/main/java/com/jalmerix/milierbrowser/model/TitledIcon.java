/*
 * Plain holder for a bitmap and its title, in public mutable fields.
 */
package com.jalmerix.milierbrowser.model;

import android.graphics.Bitmap;

public class TitledIcon {
    public Bitmap icon;
    public String title;
}
