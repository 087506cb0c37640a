/*
 * Five kinds of price availability, each a lower-case constant.
 */
package com.soltator.databasemanager.othermodels;

public enum PriceAvailabilityType {
    market, ppc, user, vc, xdo
}
