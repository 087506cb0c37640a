package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.io.Serializable;

public class LabelScanBackend extends LabelScan implements Serializable {
}
