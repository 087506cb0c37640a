package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.io.Serializable;

/**
 * A label scan as the backend sends it.
 */
public class LabelScanBackend extends LabelScan implements Serializable {
}
