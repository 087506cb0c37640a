// Stands in for the blur library's blur settings (a width, b height, c radius, d sampling, e overlay colour), read by yt.a_2.a_3.
package zt;

public final class b_2 {
    public int a;
    public int b;
    public int c = 25;
    public int d = 1;
    public int e = 0;
}
