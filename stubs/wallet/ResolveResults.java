// Stand-in for Play services wallet's AutoResolveHelper status, read from a Google Pay result intent.
package wallet;

import android.content.Intent;

public final class ResolveResults {
    /** The status key that Play services puts in the result intent. */
    public static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";
    /** CommonStatusCodes.INTERNAL_ERROR: no status came back. */
    public static final int INTERNAL_ERROR = 8;

    public final int statusCode;

    public ResolveResults(int statusCode) {
        this.statusCode = statusCode;
    }

    public static ResolveResults fromIntent(Intent data) {
        return new ResolveResults(data == null ? INTERNAL_ERROR : data.getIntExtra(EXTRA_STATUS, INTERNAL_ERROR));
    }
}
