package com.soltator.restmanager.vivinomodels;

public class Facets {
}
