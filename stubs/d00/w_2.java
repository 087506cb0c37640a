// Stand-in for commonmark's Text node under the R8 name that the app reads: its literal text.
package d00;

public class w_2 extends r_2 {
    /** literal */
    public String f;
}
