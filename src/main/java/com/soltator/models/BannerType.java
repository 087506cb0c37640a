package com.soltator.models;

/**
 * What a banner promotes.
 */
public enum BannerType {
    WINE_PROMO, BAND_PROMO, DEAL_SUBSCRIBE, SURVEY;
}
