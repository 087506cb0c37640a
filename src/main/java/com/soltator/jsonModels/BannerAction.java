/*
 * Two constants, click and skip, which BannerBase stores in its action field.
 */
package com.soltator.jsonModels;

public enum BannerAction {
    click, skip;
}
