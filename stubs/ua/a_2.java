// Stand-in for the Firebase realtime database's DatabaseError, handed to a listener whose read failed.
package ua;

public final class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }
}
