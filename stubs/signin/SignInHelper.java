// Stand-in for Play services' sign-in helper (a sign-in service: not rebuilt): its logger.
package signin;

import logging.Logger;
import logging.LoggerFactory;

public final class SignInHelper {
    public static final Logger logger = LoggerFactory.getLogger(SignInHelper.class);
}
