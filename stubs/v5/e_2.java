// Stand-in for a particle library's particle generator (the library is not served).
package v5;

import java.util.Random;

public interface e_2 {
    w5.b_2 a(Random random);
}
