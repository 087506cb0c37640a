// Stands in for the Confetti library's ConfettoGenerator under its R8 name (handed on by v5.c_2).
package v5;

import java.util.Random;

public interface e_2 {
    w5.b_2 a(Random random);
}
