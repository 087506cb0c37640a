package com.soltator.databasemanager.vivinomodels;

public class WineFacts implements java.io.Serializable {
}
