// Compile-only stand-in for the maps SDK's positioning service API: the positioning Api constant (MyTripReportCallback) (only what the SDK's own files in the tree call).
package sdk.positioning.services.location;

import sdk.positioning.services.Api;

public class MyTripReportCallback {
    public static Api<Api.ApiOptions.NoOptions> API;
}
