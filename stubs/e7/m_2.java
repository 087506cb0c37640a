// Stand-in for Play services' ResultCallback (sign-in services are not rebuilt).
package e7;

public interface m_2 {
    void a(l_2 result);
}
