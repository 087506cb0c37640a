package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import java.io.Serializable;

public class WineStyleBackend extends WineStyle implements Serializable {
}
