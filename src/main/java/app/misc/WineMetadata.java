package app.misc;

/**
 * The user's wine counts that experiments bucket users by.
 */
public final class WineMetadata {
    public Integer ratingCount;
    public Integer reviewCount;
    public Integer wishWineCount;
    public Integer vintageCount;
    public Integer orderCount;
}
