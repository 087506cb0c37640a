package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

/**
 * Orders a wine's vintages by year, newest first; a year that is not a number sorts last.
 */
public final class VintageComparator implements Comparator<Vintage> {

    @Override
    public int compare(Vintage first, Vintage second) {
        return Integer.compare(yearOf(second), yearOf(first));
    }

    private static int yearOf(Vintage vintage) {
        String year = vintage.getYear();
        return year != null && year.matches("\\d+") ? Integer.parseInt(year) : 0;
    }
}
