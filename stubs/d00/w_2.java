// Stand-in for commonmark's Text node under the R8 name that ImageBinder reads: its literal text (ImageBand's node constructor, which would hand one in, has no caller).
package d00;

public class w_2 extends r_2 {
    /** literal */
    public String f;
}
