// Stand-in (see DiscreteScrollView): the carousel's direction.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
