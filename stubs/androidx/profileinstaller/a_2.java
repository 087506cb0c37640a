// Stands in for the profile installer's profile writer under its obfuscated name: it reports to the diagnostics callback b.
package androidx.profileinstaller;

public final class a_2 {
    public final b_2.c_2 b;

    public a_2(b_2.c_2 b) {
        this.b = b;
    }
}
