// Stand-in for a Firebase Messaging class whose static b its callers read (loading the class), nothing more.
package com.google.firebase.messaging;

public final class b_2 {
    public static final int b = 0;
}
