// Stand-in for the measurement library's flag value supplier.
package measurement;

public interface ValueSupplier {
    Object zza();
}
