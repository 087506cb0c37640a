// Stands in for Algolia's obfuscated search request, the request that an index's search hands back.
package s4;

public class g_2 extends f_2 {
}
