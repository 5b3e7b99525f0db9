package org.dormeza.wzmetro.ckfw.ui.component.view.pageIndicatorView.animation.type;

/**
 * How the selected dot of a PageIndicatorView moves between pages.
 */
public enum AnimationType {
    /** The selected dot stretches towards the next dot, then pulls its tail after it. */
    WORM
}
