// Stand-in for the AEAD parameters of the cipher library, handing on to Bouncy Castle's.
package cipherparams;

import org.bouncycastle.crypto.params.AEADParameters;

public class AeadParams extends AEADParameters {
    public AeadParams(KeyParam key, int macSize, byte[] nonce, byte[] associatedText) {
        super(key, macSize, nonce, associatedText);
    }
}
