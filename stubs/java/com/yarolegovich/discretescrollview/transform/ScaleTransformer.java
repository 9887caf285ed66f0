// Stand-in (see DiscreteScrollView): scales the cards down as they move away from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    private float minScale = 1f;

    /** Scales a card by its distance from the centre, in card widths. */
    public void transformItem(View card, float distance) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(distance));
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    /** Sets the smallest scale; build() gives the transformer. */
    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
