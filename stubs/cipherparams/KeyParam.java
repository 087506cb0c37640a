// Stand-in for the key parameter of the cipher library, handing on to Bouncy Castle's.
package cipherparams;

import org.bouncycastle.crypto.params.KeyParameter;

public class KeyParam extends KeyParameter {
    public KeyParam(byte[] key) {
        super(key);
    }
}
