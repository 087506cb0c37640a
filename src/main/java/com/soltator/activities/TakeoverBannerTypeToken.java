/*
 * Subclass of ua.g_2 that fixes its type argument to List<TakeoverBanner>, used by
 * TakeoverLoadCallback when parsing takeover data.
 */
package com.soltator.activities;

import com.soltator.models.TakeoverBanner;

import java.util.List;

public final class TakeoverBannerTypeToken extends ua.g_2<List<TakeoverBanner>> {

}
