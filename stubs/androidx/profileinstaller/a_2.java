// Stands in for the profile installer's profile writer under its obfuscated name: it reports to the diagnostics callback b.
package androidx.profileinstaller;

public final class a_2 {
    public final ProfileInstaller.DiagnosticsCallback b;

    public a_2(ProfileInstaller.DiagnosticsCallback b) {
        this.b = b;
    }
}
