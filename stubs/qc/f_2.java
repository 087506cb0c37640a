// Stand-in for FirebaseRemoteConfigSettings and its Builder (a_2).
package qc;

public final class f_2 {
    public final long minimumFetchIntervalInSeconds;

    public f_2(a_2 builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static final class a_2 {
        public long minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.a_2.i;

        /**
         * Negatives pass here; Firebase's builder throws for them.
         */
        public a_2 a(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}
