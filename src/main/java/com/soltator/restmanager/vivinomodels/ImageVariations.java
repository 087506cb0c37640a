package com.soltator.restmanager.vivinomodels;

import android.net.Uri;
import java.io.Serializable;

/**
 * The sizes an image is served in.
 */
public class ImageVariations implements Serializable {
    public Uri small;
    public Uri small_square;
    public Uri bottle_large;
    public Uri large;
    public Uri medium;
    public Uri medium_square;
}
