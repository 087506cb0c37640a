// Stands in for greenDAO's DaoException under the obfuscated package name, handing on to n00.d_2.
package n00;

public class DaoException extends d_2 {

    public DaoException(String message) {
        super(message);
    }
}
