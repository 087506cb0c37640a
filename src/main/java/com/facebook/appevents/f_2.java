package com.facebook.appevents;

import n8.k_2;
import n8.l_2;
import n8.o_2;

/**
 * Continuation that ends a successful task with no result; L1 is its one instance.
 */
public final class f_2 implements k_2<Object, Void> {
    public static final f_2 L1 = new f_2();

    @Override
    public l_2<Void> then(Object result) {
        return o_2.forResult(null);
    }
}
