package com.soltator.retrofit;

public enum TopListInclude {
    reference, none;
}
