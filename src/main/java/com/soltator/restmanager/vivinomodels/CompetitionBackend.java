package com.soltator.restmanager.vivinomodels;

public class CompetitionBackend {
}
