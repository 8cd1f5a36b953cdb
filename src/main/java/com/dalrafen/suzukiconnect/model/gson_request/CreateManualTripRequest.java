/*
 * Holds the fields for creating a manual trip: vumId, ctnm, cttyp and an integer trSts, each set
 * once by the constructor.
 */
package com.dalrafen.suzukiconnect.model.gson_request;

public class CreateManualTripRequest {

        public String vumId;
        public String ctnm;
        public String cttyp;
        public int trSts;



        public CreateManualTripRequest(String vumId, String ctnm, String cttyp,int trSts) {
        this.vumId = vumId;
        this.ctnm = ctnm;
        this.cttyp = cttyp;
        this.trSts = trSts;
     }
}
