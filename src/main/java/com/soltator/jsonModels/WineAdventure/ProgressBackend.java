/*
 * Holds one Progress.ProgressStatus in a final field, which the constructor sets once.
 */
package com.soltator.jsonModels.WineAdventure;

import com.soltator.databasemanager.othermodels.Progress;

public class ProgressBackend {
    public final Progress.ProgressStatus status;

    public ProgressBackend(Progress.ProgressStatus status) {
        this.status = status;
    }
}
