// Stand-in for the Split SDK's split definition (Split is not served): a feature's name and treatments.
package io.split.android.client.dtos;

import java.util.List;

public final class Split {
    public String name;
    public List<String> treatments;
    public String defaultTreatment = "control";
}
