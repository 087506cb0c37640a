package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One text to translate, as the translation service expects it.
 */
public class Translation implements Serializable {
    @SerializedName(value = "Text", alternate = {"text"})
    public String text;

    public Translation(String text) {
        this.text = text;
    }
}
