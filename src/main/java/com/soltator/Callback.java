/*
 * Three no-argument notifications: readiness, error and completion.
 */
package com.soltator;

public interface Callback {
    void onReady();

    void onError();

    void onComplete();
}
