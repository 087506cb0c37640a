// Stand-in for ML Kit's TextRecognizerOptions (text recognition is not rebuilt).
package fd;

public final class a_2 {
    /** The default options, for Latin script. */
    public static final a_2 c = new a_2();
}
