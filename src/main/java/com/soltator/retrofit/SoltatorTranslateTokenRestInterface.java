package com.soltator.retrofit;

/**
 * The translation service's token interface; TranslationActivity2 holds one, and no call is made
 * through it.
 */
public interface SoltatorTranslateTokenRestInterface {
}
