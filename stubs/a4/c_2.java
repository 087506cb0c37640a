// Stands in for WorkManager's obfuscated Constraints, handing on to androidx.work.Constraints.
package a4;

import androidx.work.Constraints;

public final class c_2 {
    public final Constraints constraints;

    public c_2(a_2 builder) {
        Constraints.Builder real = new Constraints.Builder();
        if (builder.a != null) {
            real.setRequiredNetworkType(builder.a.type());
        }
        this.constraints = real.build();
    }

    /** Constraints.Builder */
    public static final class a_2 {
        /** The network the work needs. */
        public k_2 a;
    }
}
