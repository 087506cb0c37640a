package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class WineCriticBackend implements Serializable {
    public WineImageBackend image;
}
