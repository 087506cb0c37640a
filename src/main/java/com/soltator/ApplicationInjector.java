/*
 * Declares a single callback that hands over the MyApplication instance.
 */
package com.soltator;

public interface ApplicationInjector {
    void attachApplication(MyApplication myApplication);
}
