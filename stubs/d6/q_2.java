// Stand-in for Google's transport runtime TransportContext (not served): the backend that a stored event goes to.
package d6;

public final class q_2 {
    public final String a;

    public q_2(String backendName) {
        this.a = backendName;
    }
}
