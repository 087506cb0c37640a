// Stand-in for Twitter Kit's certificate pins (Twitter Kit is not served): no pins, the platform's trust decides.
package app.authnet;

import okhttp3.CertificatePinner;

public final class PinningConfig {
    public static CertificatePinner certificatePinner() {
        return CertificatePinner.DEFAULT;
    }
}
