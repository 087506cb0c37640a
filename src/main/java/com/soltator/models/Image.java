/*
 * Image addresses at two resolutions, low_res and hi_res, each null until set.
 */
package com.soltator.models;

import java.io.Serializable;

public class Image implements Serializable {
    public String low_res;
    public String hi_res;
}
