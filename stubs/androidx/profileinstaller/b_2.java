// Stands in for androidx.profileinstaller.ProfileInstaller under its obfuscated name, handing on to the real one.
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.Executor;

public final class b_2 {

    /** ProfileInstaller.DiagnosticsCallback: a() receives diagnostics, b() the result code. */
    public interface c_2 {
        void a(int code, Object data);

        void b(int code, Object data);
    }

    /** The callback that drops every report. */
    public static final c_2 a = new c_2() {
        @Override
        public void a(int code, Object data) {
        }

        @Override
        public void b(int code, Object data) {
        }
    };

    /** ProfileInstaller.writeProfile(context, executor, callback). */
    public static void c(Context context, Executor executor, c_2 callback) {
        ProfileInstaller.writeProfile(context, executor, new ProfileInstaller.DiagnosticsCallback() {
            @Override
            public void onDiagnosticReceived(int code, Object data) {
                callback.a(code, data);
            }

            @Override
            public void onResultReceived(int code, Object data) {
                callback.b(code, data);
            }
        });
    }
}
