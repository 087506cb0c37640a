// Stand-in for Play services' ApiException (sign-in services are not rebuilt): a failed call's status.
package e7;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status status;

    public b_2(Status status) {
        super(status.c + ": " + (status.message != null ? status.message : ""));
        this.status = status;
    }
}
