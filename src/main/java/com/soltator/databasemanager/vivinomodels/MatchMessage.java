package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

/**
 * The backend's word on a label it is still matching by hand; its title heads the label's screen.
 * Kept on the label scan as JSON.
 */
public class MatchMessage implements Serializable {
    public String title;
}
