// Stand-in for the measurement library's flag set (plain stand-in: no flags are fetched, each is off).
package measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags defaults = new MeasurementFlags();
}
