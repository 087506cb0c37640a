package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * The type of a wine, stored and sent as its number.
 */
public enum WineType {
    @SerializedName("0") UNKNOWN(0, "Unknown"),
    @SerializedName("1") RED(1, "Red"),
    @SerializedName("2") WHITE(2, "White"),
    @SerializedName("3") SPARKLING(3, "Sparkling"),
    @SerializedName("4") ROSE(4, "Rosé"),
    @SerializedName("5") DESSERT(5, "Dessert"),
    @SerializedName("6") FORTIFIED(6, "Fortified");

    private final int number;
    private final String name;

    WineType(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public int number() {
        return number;
    }

    public String getName() {
        return name;
    }

    /** The type with the given number; UNKNOWN for any other. */
    public static WineType get(int number) {
        for (WineType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
