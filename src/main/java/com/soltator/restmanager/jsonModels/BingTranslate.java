package com.soltator.restmanager.jsonModels;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the translation service: the translations of one text.
 */
public class BingTranslate {
    public List<Translation> translations = new ArrayList<>();
}
