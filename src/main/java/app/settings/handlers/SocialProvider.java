/*
 * Closed set of social providers; FB, TW and GOOGLE are its only constants.
 */
package app.settings.handlers;

public enum SocialProvider {FB, TW, GOOGLE}
