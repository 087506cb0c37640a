package app.misc;

/**
 * Holds a size and its factorial, calculated at construction.
 */
public final class FactorialHolder {

    public final int factorial;

    public final int size;

    public FactorialHolder(int size) {
        this.size = size;

        // A size of 0 or less gives 1. Sizes above 12 overflow int, since 13! is 6,227,020,800.
        int factorial = 1;
        for(int i = 1; i <= this.size; i++){
            factorial = factorial * i;
        }

        this.factorial = factorial;
    }
}
