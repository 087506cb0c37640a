package com.soltator.restmanager.jsonModels;

public class MenuScanBasic {
}
