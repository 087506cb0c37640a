// Stand-in for commonmark's Image node under the R8 name that ImageBinder reads: its destination url (a chapter's image band, AdventureChapterLoader, hands one in).
package d00;

public class l_2 extends r_2 {
    /** destination */
    public String f;
}
