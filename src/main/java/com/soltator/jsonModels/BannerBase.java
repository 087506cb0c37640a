package com.soltator.jsonModels;

import com.soltator.models.BannerType;
import java.io.Serializable;

/**
 * The fields every banner has, read before its type-specific payload.
 */
public class BannerBase implements Serializable {
    public long id;
    public BannerType type;
    public BannerAction action;
    public BannerPayload payload;
    public String link;
}
