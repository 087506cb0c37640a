// Stands in for the Blurry library's blur settings (c radius, d sampling, e overlay colour), handed on by yt.a_2.a_3.
package zt;

public final class b_2 {
    public int c = 25;
    public int d = 1;
    public int e = 0;
}
