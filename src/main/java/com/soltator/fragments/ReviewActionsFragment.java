/*
 * Declares no members, so every behaviour is inherited from HiltReviewActionsBase.
 */
package com.soltator.fragments;

import app.profile.HiltReviewActionsBase;

public class ReviewActionsFragment extends HiltReviewActionsBase {
}
