// Compile-only stand-in for the maps SDK's transit client: a station search with a page size (only what the SDK's own files in the tree use).
package transit.client.core.api.request;

public class PagedStationSearchRequest extends TransitRequest {
    public void setLimit(Integer limit) {
    }

    public void setResultCount(Integer count) {
    }
}
