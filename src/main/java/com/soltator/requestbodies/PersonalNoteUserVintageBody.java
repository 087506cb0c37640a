package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Sets a user vintage's personal note; null removes it.
 */
public class PersonalNoteUserVintageBody implements Serializable {
    public String personal_note;

    public PersonalNoteUserVintageBody(String personalNote) {
        this.personal_note = personalNote;
    }
}
