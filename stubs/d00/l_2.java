// Stand-in for commonmark's Image node under the R8 name that the app reads: its destination url.
package d00;

public class l_2 extends r_2 {
    /** destination */
    public String f;
}
