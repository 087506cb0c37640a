// Stands in for the Confetti library's ConfettiSource under its R8 name: confetti start on the line from (0, y0) to (x1, y1) (handed on by v5.c_2).
package v5;

public final class d_2 {
    public final int y0;
    public final int x1;
    public final int y1;

    public d_2(int y0, int x1, int y1) {
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }
}
