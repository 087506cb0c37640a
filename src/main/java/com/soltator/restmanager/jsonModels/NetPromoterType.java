/*
 * A net promoter answer type; refused is its only value.
 */
package com.soltator.restmanager.jsonModels;

public enum NetPromoterType {
    refused;
}
