// Stand-in for Play services' remote call that checks location settings (the location service is not rebuilt): holds its request.
package j2;

public final class c_2 {
    public final Object request;
    public final int kind;

    public c_2(Object request, int kind) {
        this.request = request;
        this.kind = kind;
    }
}
