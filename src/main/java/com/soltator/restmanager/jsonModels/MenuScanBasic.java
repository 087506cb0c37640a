package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A scanned wine list or menu, by its id.
 */
public class MenuScanBasic implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
