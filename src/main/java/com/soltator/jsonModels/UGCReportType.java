/*
 * One description string, with no other fields or logic.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class UGCReportType implements Serializable {
    public String description;
}
