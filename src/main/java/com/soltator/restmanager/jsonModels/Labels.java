/*
 * Serializable wrapper for a label lookup response: a status flag, an error string, a distance,
 * the matched Label list and a UI guide, each bound to its JSON key. getLabels and getUiGuide
 * store and return empty defaults when their key was absent. The other getters return raw values,
 * so distance reads 0 and status reads false when missing.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Labels
implements Serializable {
    private static final long serialVersionUID = 8590153609143951601L;
    @SerializedName(value="distance")
    private int distance;
    @SerializedName(value="error")
    private String error;
    @SerializedName(value="labels")
    private List<Label> labels;
    @SerializedName(value="status")
    private boolean status;
    @SerializedName(value="ui_guide")
    private UIGuide uiGuide;

    public int getDistance() {
        return this.distance;
    }

    public String getError() {
        return this.error;
    }

    public List<Label> getLabels() {
        if (this.labels == null) {
            this.labels = new ArrayList();
        }
        return this.labels;
    }

    public UIGuide getUiGuide() {
        if (this.uiGuide == null) {
            this.uiGuide = new UIGuide();
        }
        return this.uiGuide;
    }

    public boolean isStatus() {
        return this.status;
    }
}
