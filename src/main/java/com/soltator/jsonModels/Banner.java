package com.soltator.jsonModels;

import java.util.List;

/**
 * A banner with its wine cards, built from the base fields.
 */
public class Banner extends BannerBase {
    public List<Card> cards;

    public Banner(BannerBase base) {
        this.id = base.id;
        this.type = base.type;
        this.action = base.action;
        this.payload = base.payload;
        this.link = base.link;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
