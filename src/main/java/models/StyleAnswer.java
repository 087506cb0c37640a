package models;

/**
 * How often the user drinks a style, as answered in the taste questionnaire; weight is the
 * preference sent for it.
 */
public enum StyleAnswer {
    NEVER(0f),
    RARELY(0.25f),
    SOMETIMES(0.5f),
    OFTEN(0.75f);

    public final float weight;

    StyleAnswer(float weight) {
        this.weight = weight;
    }
}
