package com.soltator.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A full-screen banner shown over the app, with its messages, answer options and buttons.
 */
public class TakeoverBanner implements Serializable {
    public String action_button_text;
    public String skip_button_text;
    public ArrayList<TakeoverMessage> messages;
    public BannerType type;
    public Image top_image_url;
    public Band band;
    public String title_message;
    public String message;
    public ArrayList<AnswerOption> answer_options;
}
