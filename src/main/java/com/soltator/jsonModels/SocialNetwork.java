package com.soltator.jsonModels;

/**
 * A social network an account can be connected to.
 */
public enum SocialNetwork {
    twitter, facebook, google;
}
