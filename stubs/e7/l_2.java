// Stand-in for Play services' Result (sign-in services are not rebuilt).
package e7;

public interface l_2 extends api.Result {
}
