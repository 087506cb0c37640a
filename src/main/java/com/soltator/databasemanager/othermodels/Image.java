/*
 * Serializable class with no fields, so an instance carries no data.
 */
package com.soltator.databasemanager.othermodels;

public class Image implements java.io.Serializable {
}
