package com.soltator.jsonModels;

public enum SocialNetwork {
    twitter, facebook, google;
}
