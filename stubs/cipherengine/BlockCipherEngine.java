// Stand-in for the AES block engine of the cipher library, handing on to Bouncy Castle's.
package cipherengine;

import org.bouncycastle.crypto.engines.AESEngine;

public class BlockCipherEngine extends AESEngine {
}
