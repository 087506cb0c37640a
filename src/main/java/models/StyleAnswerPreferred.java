package models;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * A wine style that the taste questionnaire asks about: its wine type and the label that names it.
 */
public enum StyleAnswerPreferred {
    RED(WineType.RED, R.string.questionnaire_style_red),
    WHITE(WineType.WHITE, R.string.questionnaire_style_white),
    ROSE(WineType.ROSE, R.string.questionnaire_style_rose),
    SPARKLING(WineType.SPARKLING, R.string.questionnaire_style_sparkling),
    DESSERT(WineType.DESSERT, R.string.questionnaire_style_dessert),
    FORTIFIED(WineType.FORTIFIED, R.string.questionnaire_style_fortified),
    /** Another type than those offered: sent as the unknown type. */
    OTHER(WineType.UNKNOWN, R.string.questionnaire_style_other);

    public final WineType wineType;
    public final int labelResId;

    StyleAnswerPreferred(WineType wineType, int labelResId) {
        this.wineType = wineType;
        this.labelResId = labelResId;
    }
}
