package com.facebook;

import app.market.section.IdListener;

/**
 * The id listener of an editorial article that belongs to no campaign: there is no campaign to
 * record the opened vintage against, so the id is dropped.
 */
public final class i_2 implements IdListener {
    public static final i_2 K1 = new i_2();

    @Override
    public void onId(long id) {
    }
}
