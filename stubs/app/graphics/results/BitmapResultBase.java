// Stand-in for a particle library's particle under the name its callers use (the library is not served).
package app.graphics.results;

public abstract class BitmapResultBase extends w5.b_2 {
}
