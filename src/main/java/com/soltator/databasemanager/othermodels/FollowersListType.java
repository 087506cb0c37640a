/*
 * Names which of two follower lists is meant: common_list or other_list.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersListType {
    common_list, other_list
}
