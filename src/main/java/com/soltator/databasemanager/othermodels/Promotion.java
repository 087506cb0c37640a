/*
 * Serializable promotion record holding its kind, background image, header, subheader and action
 * button text; ENGAGEMENT_CARD is the only kind.
 */
package com.soltator.databasemanager.othermodels;

/** A promotion shown in an adventure. */
public class Promotion implements java.io.Serializable {
    public PromotionType type;
    public String backgroundImage;
    public String header;
    public String subheader;
    public String action_button;

    public enum PromotionType {
        ENGAGEMENT_CARD
    }
}
