// Stand-in for the GCM mode of the cipher library, handing on to Bouncy Castle's.
package ciphermode;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.modes.GCMBlockCipher;

public class GcmModeCipher extends GCMBlockCipher {
    public GcmModeCipher(BlockCipher engine) {
        super(engine);
    }
}
