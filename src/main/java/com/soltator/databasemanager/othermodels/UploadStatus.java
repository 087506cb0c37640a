/*
 * Two upload outcomes: Completed or Failed.
 */
package com.soltator.databasemanager.othermodels;

public enum UploadStatus {
    Completed, Failed
}
