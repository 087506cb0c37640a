// Stand-in for Play Core's ReviewInfo (Play Core is not served): what a review flow is started with.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
