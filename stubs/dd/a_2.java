// Stand-in for ML Kit's Text (text recognition is not rebuilt): the text read from an image.
package dd;

public final class a_2 {
    /** The whole text. */
    public final String b;

    public a_2(String text) {
        this.b = text;
    }
}
