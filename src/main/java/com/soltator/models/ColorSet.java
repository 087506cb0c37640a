package com.soltator.models;

public enum ColorSet {
    GRAPEVINE, GOLDEN, CASH, CORK, TRANSPARENT, CASETTA, BARREL;
    public int bold;
    public int bright;
    public int light_70;
}
