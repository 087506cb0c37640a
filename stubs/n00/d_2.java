// Stands in for greenDAO's obfuscated DaoException, handing on to org.greenrobot.greendao.DaoException.
package n00;

public class d_2 extends org.greenrobot.greendao.DaoException {

    public d_2(String message) {
        super(message);
    }
}
