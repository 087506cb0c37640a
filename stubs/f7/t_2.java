// Stand-in for Play services' TaskApiCall (the services are not rebuilt): a call to a service, with its remote call and method key.
package f7;

public final class t_2 {
    /** The remote call: what the service is asked to do. */
    public final Object call;
    public final int methodKey;

    t_2(Object call, int methodKey) {
        this.call = call;
        this.methodKey = methodKey;
    }

    public static a_2 builder() {
        return new a_2();
    }

    /** The call's builder: a is the remote call, d the method key. */
    public static final class a_2 {
        public Object a;
        public int d;

        public t_2 a() {
            return new t_2(a, d);
        }
    }
}
