// Stand-in for ML Kit's Text (ML Kit's text recognition is served, as com.google.mlkit:text-recognition 16.0.1 with its model, but its OCR engine is a native library built for Android only, needing liblog, libandroid and libEGL, so it can't load in this host's JVM): the text read from an image.
package dd;

public final class a_2 {
    /** The whole text. */
    public final String b;

    public a_2(String text) {
        this.b = text;
    }
}
