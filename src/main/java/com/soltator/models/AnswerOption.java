/*
 * One answer option a takeover banner offers, holding only its text.
 */
package com.soltator.models;

import java.io.Serializable;

public class AnswerOption implements Serializable {
    public String text;
}
