/*
 * Serializable text and image parts of one takeover message, placed by its MessageLocation; every
 * field is null until set.
 */
package com.soltator.models;

import java.io.Serializable;

/**
 * One message of a takeover banner.
 */
public class TakeoverMessage implements Serializable {
    public MessageLocation location;
    /**
     * A plain string, unlike the AnswerOption objects that a TakeoverBanner lists.
     */
    public String answer_given;
    public Image top_image_url;
    public BannerType type;
    public String subheader;
    public String kicker;
    public String header;
    public String text;
    public String title_message;
    public String message;
}
