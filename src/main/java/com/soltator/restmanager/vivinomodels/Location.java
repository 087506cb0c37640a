/*
 * An empty Serializable type that PickupLocation holds as its location.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Location implements Serializable {
}
