// Stand-in for Firebase Performance's application process state.
package app.perf;

public enum AppProcessState {
    FOREGROUND,
    BACKGROUND
}
