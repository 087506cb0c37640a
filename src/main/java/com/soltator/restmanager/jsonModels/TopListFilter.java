/*
 * A top list filter; WSA and VC are its two values.
 */
package com.soltator.restmanager.jsonModels;

public enum TopListFilter {
    WSA, VC;
}
