/*
 * Plain holder for a trip-consolidation call: the constructor sets all four public fields.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

import java.util.List;

public class ConsolidateTripRequest {

    public String vumId;

    public List<String> trIds;

    public String ctlbl;

    public String cttyp;

    public ConsolidateTripRequest(String vumId, List<String> trIds, String ctlbl, String cttyp) {
        this.vumId = vumId;
        // Stored by reference, so later edits to the passed list show here.
        this.trIds = trIds;
        this.ctlbl = ctlbl;
        this.cttyp = cttyp;
    }

}
