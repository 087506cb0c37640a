package com.soltator.wine_adventure.models;

/**
 * What a pritaro celebrates: 1 an adventure just started by itself, 2 a chapter just unlocked,
 * 3 a chapter just earned, 4 a completed adventure, 5 progress.
 */
public enum PritaroType {
    Type_1, Type_2, Type_3, Type_4, Type_5
}
