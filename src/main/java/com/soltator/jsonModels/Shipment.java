/*
 * Tracking url and number, plus the dispatch and delivery Dates; Shipments holds a list of these.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

public class Shipment implements Serializable {
    public String tracking_url;
    public String tracking_number;
    public Date dispatched_at;
    public Date delivered_at;
}
