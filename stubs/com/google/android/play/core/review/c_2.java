// Stand-in for Play Core's ReviewManager (Play Core is not served): there is no store on this machine, so every review request fails.
package com.google.android.play.core.review;

import n8.f_2;
import n8.g0_2;

public final class c_2 {
    public final com.google.android.play.core.review.f_2 impl;

    public c_2(com.google.android.play.core.review.f_2 impl) {
        this.impl = impl;
    }

    /** requestReviewFlow */
    public Request b() {
        return new Request();
    }

    /** A review request; its listeners hear at once that it failed. */
    public static final class Request {
        public final g0_2<Object> task = new g0_2<>();

        Request() {
            task.setException(new IllegalStateException("No store review on this device"));
        }

        /** addOnCompleteListener */
        public Request c(f_2<Object> listener) {
            task.addOnCompleteListener(listener);
            return this;
        }
    }
}
