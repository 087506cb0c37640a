// Stand-in for ML Kit's TextRecognizerOptions (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM).
package fd;

public final class a_2 {
    /** The default options, for Latin script. */
    public static final a_2 c = new a_2();
}
