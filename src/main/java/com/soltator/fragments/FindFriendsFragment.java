/*
 * Declares a find-friends screen whose behaviour comes entirely from BaseFindFriendsFragment.
 */
package com.soltator.fragments;

import friends.BaseFindFriendsFragment;

public class FindFriendsFragment extends BaseFindFriendsFragment {}
