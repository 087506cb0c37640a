/*
 * Builds a Banner from its base fields. Only for WINE_PROMO does it read the card list under
 * payload.cards and store each card's wine locally. A card with a user vintage is saved through
 * UserVintageRepository; otherwise its vintage is saved through VintageHelper; a card with neither
 * stays on the banner unsaved. A null or unmapped banner type is reported through
 * CoreApplication.trackScreen, and the banner is still returned.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerBase;
import com.soltator.jsonModels.Card;

import java.lang.reflect.Type;
import java.util.List;

import app.misc.VintageHelper;
import app.misc.UserVintageRepository;

import app.json.JsonHelper;

public class BannerAdapter implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonDeserializationContext aContext = context;

        BannerBase bannerBase = aContext.deserialize(json, BannerBase.class);
        Banner b = new Banner(bannerBase);

        if (b.type != null) {
            switch (b.type) {
                // BAND_PROMO, DEAL_SUBSCRIBE and SURVEY need nothing beyond the base fields.
                case BAND_PROMO:
                    break;
                case DEAL_SUBSCRIBE:
                    break;
                case SURVEY:
                    break;
                case WINE_PROMO:
                    try {
                        JsonElement payload = json.getAsJsonObject().get("payload");
                        JsonArray cardsElement = payload.getAsJsonObject().get("cards").getAsJsonArray();
                        Type cardsType = new TypeToken<List<Card>>() {}.getType();
                        // Cards are read with JsonHelper.gson instead of the given context, so
                        // they use that shared instance's adapters. The TypeToken keeps the
                        // List<Card> element type for Gson.
                        List<Card> cards = (List<Card>) JsonHelper.gson.fromJson(cardsElement, cardsType);
                        // Cards are attached before saving. If a save throws partway, the banner
                        // keeps every card, but later cards go unsaved.
                        b.setCards(cards);
                        for (Card card : cards) {
                            if (card.user_vintage != null) {
                                UserVintageRepository.saveFromApi(card.user_vintage);
                            } else if (card.vintage != null) {
                                VintageHelper.saveVintage(card.vintage, false);
                            }

                        }
                    } catch (Exception e) {
                        // Ignore a malformed payload
                    }
                    break;
                default: {
                    // The same label is sent for a null type below, so the two cases look the same
                    // to tracking.
                    CoreApplication.instance.trackScreen("Non mapped BannerType");
                    break;
                }
            }
        } else {
            CoreApplication.instance.trackScreen("Non mapped BannerType");
        }

        return b;
    }
}
