// Stand-in for Crashlytics' analytics connector under its obfuscated name (analytics is not rebuilt): it records nothing.
package ia;

public interface a_2 {
}
