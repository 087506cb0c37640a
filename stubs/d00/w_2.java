// Stand-in for commonmark's Text node under the R8 name that ImageBinder reads: its literal text (an image band's alt text, AdventureChapterLoader, hands one in).
package d00;

public class w_2 extends r_2 {
    /** literal */
    public String f;
}
