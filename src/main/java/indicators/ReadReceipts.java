package indicators;

/**
 * Marks messages the agent has read.
 */
public final class ReadReceipts {
    public int lastRead = -1;
}
