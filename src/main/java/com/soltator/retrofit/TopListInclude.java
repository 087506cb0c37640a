package com.soltator.retrofit;

/**
 * How much of the vintage's top list placings a vintage request includes.
 */
public enum TopListInclude {
    reference, none;
}
