// Stand-in for Crashlytics' analytics connector under its obfuscated name (firebase-analytics is served, as 24.0.0, but its connector runs only in a FirebaseApp made from the project's Firebase settings, which the project doesn't have): it records nothing.
package ia;

public interface a_2 {
}
