package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

/**
 * One club box, with its status and schedule.
 */
public class IxdaTixBox implements Serializable {
    public BoxStatus status;
    public Date scheduledFor;
    public long id;
    public String purchaseOrderId;
    public boolean fromPreview;
}
