/*
 * Fourteen segments, one CensusSegment field each; a field left unassigned is null, so readers
 * must check it before reading enabled or countries.
 */
package com.soltator.models;

import java.io.Serializable;

/**
 * The survey segments, each with its per-country survey.
 */
public class CensusConfig implements Serializable {
    /**
     * Club segments come in plain and preview pairs, for abandoned and for subscribed.
     */
    public CensusSegment club_abandoned;
    public CensusSegment club_preview_abandoned;
    public CensusSegment club_subscribed;
    public CensusSegment club_preview_subscribed;
    public CensusSegment all_buying_options_viewers;
    public CensusSegment wine_page_with_buy_button_viewers;
    public CensusSegment buyers;
    public CensusSegment shoppers;
    public CensusSegment advanced_users;
    public CensusSegment cellar_users;
    public CensusSegment wishlisters;
    public CensusSegment raters;
    public CensusSegment scanners;
    public CensusSegment newbies;
}
