package com.soltator.databasemanager.othermodels;

/** The group of flavours that a detected keyword belongs to. */
public enum FlavorGroup {
}
