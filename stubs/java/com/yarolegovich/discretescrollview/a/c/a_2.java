// Stand-in (see DiscreteScrollView): scales the cards down as they move away from the centre.
// a(float) sets the smallest scale, a() ends the building; the transformer is this object.
package com.yarolegovich.discretescrollview.a.c;

import android.view.View;

public class a_2 {

    private float minScale = 1f;

    public a_2 a(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public a_2 a() {
        return this;
    }

    /** Scales a card by its distance from the centre, in card widths. */
    public void a(View card, float distance) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(distance));
        card.setScaleX(scale);
        card.setScaleY(scale);
    }
}
