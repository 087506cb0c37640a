/*
 * Lists the countries a support case can name. Each entry holds a string resource for its label,
 * the English name stored on the case and a two-letter code, in that constructor order. values()
 * returns the entries in the order they are declared here.
 */
package caseoptions;

import soltator.web.app.R;

/**
 * The countries support answers cases from: code is the app's country code (none for OTHER),
 * value what the case's Country__c field gets.
 */
public enum Country {
    AUSTRALIA(R.string.support_country_au, "Australia", "au"),
    BELGIUM(R.string.support_country_be, "Belgium", "be"),
    BRAZIL(R.string.support_country_br, "Brazil", "br"),
    CANADA(R.string.support_country_ca, "Canada", "ca"),
    DENMARK(R.string.support_country_dk, "Denmark", "dk"),
    FRANCE(R.string.support_country_fr, "France", "fr"),
    GERMANY(R.string.support_country_de, "Germany", "de"),
    HONG_KONG(R.string.support_country_hk, "Hong Kong", "hk"),
    IRELAND(R.string.support_country_ie, "Ireland", "ie"),
    ITALY(R.string.support_country_it, "Italy", "it"),
    NETHERLANDS(R.string.support_country_nl, "Netherlands", "nl"),
    SINGAPORE(R.string.support_country_sg, "Singapore", "sg"),
    SPAIN(R.string.support_country_es, "Spain", "es"),
    SWEDEN(R.string.support_country_se, "Sweden", "se"),
    SWITZERLAND(R.string.support_country_ch, "Switzerland", "ch"),
    UNITED_KINGDOM(R.string.support_country_gb, "United Kingdom", "gb"),
    UNITED_STATES(R.string.support_country_us, "United States", "us"),
    /**
     * OTHER alone has a null code, so matching on a country code never selects it, and any reader
     * of code must expect null.
     */
    OTHER(R.string.support_country_other, "Other", null);

    /**
     * A string resource id for the label the user sees, not the text itself.
     */
    public final int titleRes;
    public final String value;
    public final String code;

    Country(int titleRes, String value, String code) {
        this.titleRes = titleRes;
        this.value = value;
        this.code = code;
    }
}
