package com.soltator.databasemanager.vivinomodels;

public class WineCriticReview implements java.io.Serializable {
}
