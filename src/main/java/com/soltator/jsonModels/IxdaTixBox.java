package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

public class IxdaTixBox implements Serializable {
    public BoxStatus status;
    public Date scheduledFor;
    public long id;
    public String purchaseOrderId;
    public boolean fromPreview;
}
