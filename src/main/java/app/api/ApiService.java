/*
 * Declares every backend endpoint as a Retrofit method that returns an unexecuted Call, which
 * ApiRepository enqueues. GET methods put their arguments in the query string; for example,
 * getVehicleStatus("42") requests api/vehicle/status?imei=42. POST methods send a model object or
 * a JsonObject as the body through the converter that Retrofit is built with. Paths have no
 * leading slash, so Retrofit resolves them under the base URL's own path instead of replacing it.
 */
package app.api;

import com.dalrafen.suzukiconnect.model.UpdateManageAlertRequest;
import com.dalrafen.suzukiconnect.model.gson_request.*;
import com.dalrafen.suzukiconnect.model.gson_response.*;
import com.dalrafen.suzukiconnect.parser.network_beans.*;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints, one per ApiRepository method; paths are relative to the base URL.
 */
public interface ApiService {

    @POST("api/user/login")
    Call<NewUserResponse> login(@Body NewUserRequest request);

    @POST("api/user/forgot-password")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest request);

    @POST("api/user/new-user-token")
    Call<NewUserTokenResponse> newUserToken(@Body NewUserTokenRequest request);

    @POST("api/user/set-password")
    Call<UserSetPasswordResponse> setUserPassword(@Body UserSetPasswordRequest request);

    @POST("api/user/vehicles")
    Call<GetVehicleListResponse> getVehicles(@Body GetVehiclesRequest request);

    @POST("api/user/swap-vehicle")
    Call<SwapVehicleResponse> swapVehicle(@Body SwapVehicleRequest request);

    /**
     * Endpoints that take a JsonObject body have no request class. Their keys are set where
     * ApiRepository calls json.
     */
    @POST("api/user/name")
    Call<NameUpdateResponse> updateName(@Body JsonObject body);

    @POST("api/user/logout")
    Call<LogoutResponse> logout(@Body JsonObject body);

    /**
     * Each vum_id or imei lookup passes one value as a query parameter. Retrofit leaves a null
     * argument out of the URL instead of sending it.
     */
    @GET("api/vehicle/about")
    Call<AboutApiResponse> fetchAboutApi(@Query("vum_id") String vumId);

    @GET("api/vehicle/status")
    Call<VehicleStatus> getVehicleStatus(@Query("imei") String imei);

    @GET("api/vehicle/location")
    Call<GetVehicleLocationResponse> getVehicleLocation(@Query("imei") String imei);

    @GET("api/trip/status")
    Call<TripStatus> fetchTripStatus(@Query("imei") String imei);

    /**
     * count is sent as c and tripId as tId. The path must stay api/trip/live, because
     * ApiRepository.cancelLiveTripRequests finds these calls by it.
     */
    @GET("api/trip/live")
    Call<LiveTripDetails> fetchLiveTrip(@Query("imei") String imei, @Query("c") int count, @Query("tId") String tripId);

    @GET("api/trip/last")
    Call<TripReport> loadTripReport(@Query("vum_id") String vumId);

    @POST("api/trip/list")
    Call<GetLastFiveTripsResponse> getRecentTrips(@Body GetLasFiveTripsRequest request);

    @POST("api/trip/route")
    Call<FinishedTripSnfResponse> getTripDetails(@Body GetFinishedtripDetailsRequest request);

    @POST("api/trip/analytics")
    Call<TripAnalyticsResponse> getTripAnalytics(@Body GetTripAnalyticsRequest request);

    @POST("api/trip/graph")
    Call<GraphAnalyticsResponse> getGraphAnalytics(@Body GetGraphAnalyticsRequest request);

    @POST("api/trip/insight")
    Call<DrivingInsightResponse> getDriverInsight(@Body GetDriverInsightRequest request);

    @POST("api/trip/report")
    Call<MyReportTripResponse> getMyTripReport(@Body GetMyTripReportRequest request);

    @POST("api/trip/consolidated-trajectory")
    Call<ConsolidatedTrajectoryResponse> getConsolidatedTrajectory(@Body GetConsolidatedtripTrajectoryRequest request);

    /**
     * Two query values, encoded by Retrofit before sending, so a label containing spaces still
     * forms a valid URL.
     */
    @GET("api/trip/consolidate/label")
    Call<ConsolidateTripLabelResult> checkConsolidateTripLabel(@Query("vum_id") String vumId, @Query("ctlbl") String label);

    @POST("api/trip/consolidate")
    Call<ConsolidateTripResult> consolidateTrip(@Body ConsolidateTripRequest request);

    @GET("api/manual-trip/status")
    Call<ManualTripDetails> getManualTripStatus(@Query("vum_id") String vumId);

    @POST("api/manual-trip/create")
    Call<ManualTripResult> createManualTrip(@Body CreateManualTripRequest request);

    @POST("api/manual-trip/end")
    Call<ManualTripResult> endManualTrip(@Body JsonObject body);

    @POST("api/share/create")
    Call<ShareLocationURLDetails> shareLocationUrl(@Body JsonObject body);

    @GET("api/share/list")
    Call<SharedTripDetails> getSharedTripDetails(@Query("vum_id") String vumId);

    @POST("api/share/delete")
    Call<DeletedSharedTrip> deleteSharedTrip(@Body JsonObject body);

    @POST("api/alert/history")
    Call<AlertHistoryResponse> getAlertHistory(@Body GetAlertHistoryRequest request);

    @GET("api/alert/types")
    Call<GetAlertTypeResponse> getAlertTypes();

    /**
     * The GET sends mobile number and vum id in the query. The POST to the same path carries an
     * UpdateManageAlertRequest body instead.
     */
    @GET("api/alert/config")
    Call<ManageAlertConfigResponse> getManageAlertConfig(@Query("mobile_number") String mobile, @Query("vum_id") String vumId);

    @POST("api/alert/config")
    Call<GenericResponse> updateManageAlert(@Body UpdateManageAlertRequest request);

    /**
     * The reset returns the same configuration type as the GET, not a GenericResponse.
     */
    @POST("api/alert/config/reset")
    Call<ManageAlertConfigResponse> resetManageAlert(@Body JsonObject body);

    @GET("api/geofence/list")
    Call<GeoFenceListResponse> getGeoFenceList(@Query("vum_id") String vumId);

    @POST("api/geofence/save")
    Call<GenericResponse> createGeoFence(@Body CreateGeoFenceRequest request);

    @POST("api/geofence/action")
    Call<GenericResponse> performGeoFenceAction(@Body GeoFenceActionRequest request);

    @GET("api/contact/list")
    Call<SecondryUserResponse> getSecondaryUsers(@Query("vum_id") String vumId);

    @POST("api/contact/create")
    Call<GenericResponse> createSecondaryUser(@Body CreateSecondryUserRequest request);

    @POST("api/contact/update")
    Call<GenericResponse> updateSecondaryUser(@Body JsonObject body);

    /**
     * Declared with okhttp3 ResponseBody, so the reply is handed over unparsed, and whoever reads
     * it must also close it.
     */
    @POST("api/contact/delete")
    Call<ResponseBody> deleteSecondaryUser(@Body JsonObject body);

    @POST("api/helpdesk/callback")
    Call<GenericResponse> requestCallBack(@Body JsonObject body);

    /**
     * The two nearby lookups both take only the imei and parse into the same response class.
     */
    @GET("api/nearby/parking")
    Call<GetNearByParkingResponse> getNearbyParking(@Query("imei") String imei);

    @GET("api/nearby/fuel")
    Call<GetNearByParkingResponse> getNearbyFuelStations(@Query("imei") String imei);
}
