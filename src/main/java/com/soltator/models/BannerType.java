package com.soltator.models;

public enum BannerType {
    WINE_PROMO, BAND_PROMO, DEAL_SUBSCRIBE, SURVEY;
}
