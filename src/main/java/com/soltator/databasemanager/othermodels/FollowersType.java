/*
 * Distinguishes the two follow directions: followers or followings.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersType {
    followers, followings
}
