package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Skips the next club box, with the chosen reason and free feedback.
 */
public class SkipForm implements Serializable {
    public Long reason_id;
    public String feedback;

    public SkipForm(Long reasonId, String feedback) {
        this.reason_id = reasonId;
        this.feedback = feedback;
    }
}
