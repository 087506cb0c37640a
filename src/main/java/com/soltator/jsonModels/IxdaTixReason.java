package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixReason implements Serializable {
    public String text;
    public String subReasons;
    public long id;
    public Object iconType;
}
