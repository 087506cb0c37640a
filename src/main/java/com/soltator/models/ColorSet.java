/*
 * Maps each palette to three colour resource ids, fixed at construction and read through public
 * final fields.
 */
package com.soltator.models;

import soltator.web.app.R;

/**
 * The colour resources of one palette family: bold for text, bright for grounds, light_70 for
 * tints.
 */
public enum ColorSet {
    GRAPEVINE(R.color.grapevine_bold, R.color.grapevine_bright, R.color.grapevine_light),
    /**
     * GOLDEN's bright slot is golden_bright_247 rather than a plain _bright resource.
     */
    GOLDEN(R.color.golden, R.color.golden_bright_247, R.color.golden_light),
    CASH(R.color.cash_bold, R.color.cash_bright, R.color.cash_light),
    CORK(R.color.cork_bold, R.color.cork_bright, R.color.cork_light),
    /**
     * All three slots use the platform transparent colour, so each draws nothing.
     */
    TRANSPARENT(android.R.color.transparent, android.R.color.transparent, android.R.color.transparent),
    /**
     * CASETTA uses casetta_light for both the bright and the light_70 slot.
     */
    CASETTA(R.color.casetta, R.color.casetta_light, R.color.casetta_light),
    BARREL(R.color.barrel, R.color.barrel_bright, R.color.barrel_light);

    /**
     * These hold resource ids, not colour values; resolve them through resources before drawing.
     */
    public final int bold;
    public final int bright;
    public final int light_70;

    ColorSet(int bold, int bright, int light70) {
        this.bold = bold;
        this.bright = bright;
        this.light_70 = light70;
    }
}
