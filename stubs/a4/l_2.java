// Stands in for WorkManager's obfuscated OneTimeWorkRequest, handing on to androidx.work.OneTimeWorkRequest.
package a4;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

public final class l_2 {
    public final OneTimeWorkRequest request;

    l_2(OneTimeWorkRequest request) {
        this.request = request;
    }

    /** OneTimeWorkRequest.Builder */
    public static final class a_2 {
        private final OneTimeWorkRequest.Builder builder;
        /** The work's spec: its input data. */
        public final Spec b = new Spec();

        public a_2(Class<? extends ListenableWorker> workerClass) {
            this.builder = new OneTimeWorkRequest.Builder(workerClass);
        }

        /** setConstraints */
        public a_2 d(c_2 constraints) {
            builder.setConstraints(constraints.constraints);
            return this;
        }

        /** build */
        public l_2 a() {
            if (b.e != null) {
                builder.setInputData(b.e);
            }
            return new l_2(builder.build());
        }
    }

    /** The part of the work spec that callers set. */
    public static final class Spec {
        /** The input data. */
        public Data e;
    }
}
