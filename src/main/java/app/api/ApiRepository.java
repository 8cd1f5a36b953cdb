/*
 * Turns each backend operation into a LiveData that starts with no value and is filled with a
 * Resource by the callback attached to its Retrofit call. A single lazily created instance holds
 * one OkHttp client and the ApiService built from it. Methods either hand the call to send, which
 * attaches GenericCallback, or enqueue it with a callback class of their own. Request bodies are
 * model objects or JsonObjects built by json from key-value pairs. Because every call goes through
 * the one client, cancelLiveTripRequests can find pending live-trip calls and stop them.
 */
package app.api;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.UpdateManageAlertRequest;
import com.dalrafen.suzukiconnect.model.gson_request.*;
import com.dalrafen.suzukiconnect.model.gson_response.*;
import com.dalrafen.suzukiconnect.parser.network_beans.*;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Call;

/**
 * The one repository of backend calls. Each method enqueues its call and returns the LiveData
 * that its callback fills with a Resource (success with the body, or error).
 */
public class ApiRepository {

    /**
     * Holds the repository that getInstance creates on first use and returns from then on.
     */
    public static ApiRepository instance;

    /**
     * Kept as a field because cancelLiveTripRequests scans this client's dispatcher. The same
     * client is passed to createRetrofit when service is built.
     */
    public final OkHttpClient client;
    public final ApiService service;

    /**
     * The client has to be created first, because createRetrofit takes it as its argument.
     */
    public ApiRepository() {
        NetworkManager networkManager = NetworkManager.getInstance();
        client = networkManager.createClient();
        service = networkManager.createRetrofit(client).create(ApiService.class);
    }

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at
     * once cannot each build a repository.
     */
    public static synchronized ApiRepository getInstance() {
        if (instance == null) {
            instance = new ApiRepository();
        }
        return instance;
    }

    /**
     * Shared path for calls that need no special handling. The returned LiveData has no value
     * until GenericCallback sets one, so callers observe it rather than read it straight away.
     */
    private <T> LiveData<Resource<T>> send(Call<T> call) {
        MutableLiveData<Resource<T>> data = new MutableLiveData<>();
        call.enqueue(new GenericCallback<T>(this, data));
        return data;
    }

    /**
     * Takes alternating keys and values, e.g. json("ts", t, "reason", r) gives {"ts": t, "reason":
     * r}. The count must be even: with an odd count the last key reads one past the end and throws
     * ArrayIndexOutOfBoundsException. A null value is stored as JSON null, and a repeated key
     * keeps the later value.
     */
    private static JsonObject json(String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    public LiveData<Resource<NewUserResponse>> login(NewUserRequest request) {
        return send(service.login(request));
    }

    public LiveData<Resource<ForgotPasswordResponse>> forgotPassword(ForgotPasswordRequest request) {
        return send(service.forgotPassword(request));
    }

    public LiveData<Resource<NewUserTokenResponse>> newUserToken(NewUserTokenRequest request) {
        return send(service.newUserToken(request));
    }

    public LiveData<Resource<UserSetPasswordResponse>> setUserPassword(UserSetPasswordRequest request) {
        return send(service.setUserPassword(request));
    }

    public LiveData<Resource<GetVehicleListResponse>> getVehicles(GetVehiclesRequest request) {
        return send(service.getVehicles(request));
    }

    public LiveData<Resource<SwapVehicleResponse>> swapVehicle(SwapVehicleRequest request) {
        return send(service.swapVehicle(request));
    }

    public LiveData<Resource<NameUpdateResponse>> updateName(String name) {
        return send(service.updateName(json("name", name)));
    }

    /**
     * The body is built in place with one string property per argument, here {"device_id":
     * deviceId, "VIN": vin}.
     */
    public LiveData<Resource<LogoutResponse>> logout(String deviceId, String vin) {
        return send(service.logout(json("device_id", deviceId, "VIN", vin)));
    }

    public LiveData<Resource<AboutApiResponse>> fetchAboutApi(String vumId) {
        return send(service.fetchAboutApi(vumId));
    }

    public LiveData<Resource<VehicleStatus>> getVehicleStatus(String imei) {
        return send(service.getVehicleStatus(imei));
    }

    public LiveData<Resource<GetVehicleLocationResponse>> getVehicleLocation(String imei) {
        return send(service.getVehicleLocation(imei));
    }

    /**
     * From here on, several methods enqueue a dedicated callback class instead of using send. The
     * trailing null some of them pass is a constructor argument of that callback and is not part
     * of the request.
     */
    public LiveData<Resource<TripStatus>> fetchTripStatus(String imei) {
        MutableLiveData<Resource<TripStatus>> data = new MutableLiveData<>();
        service.fetchTripStatus(imei).enqueue(new TripStatusCallback(this, data, null));
        return data;
    }

    /**
     * Its path, api/trip/live, is the one cancelLiveTripRequests matches, so these calls can be
     * cut off while still pending.
     */
    public LiveData<Resource<LiveTripDetails>> fetchLiveTrip(String imei, int count, String tripId) {
        MutableLiveData<Resource<LiveTripDetails>> data = new MutableLiveData<>();
        service.fetchLiveTrip(imei, count, tripId).enqueue(new LiveTripDetailsCallback(this, data));
        return data;
    }

    /**
     * Cancels the live-trip calls (fetchLiveTrip) still queued or running.
     */
    public void cancelLiveTripRequests() {
        // Covers both calls waiting for a free slot and calls already in flight. OkHttp returns
        // each group as a read-only list, so they are merged into a new one before the loop.
        Dispatcher dispatcher = client.dispatcher();
        List<okhttp3.Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (okhttp3.Call call : calls) {
            // encodedPath includes the base URL's own path and a leading slash, so endsWith
            // matches the live endpoint whatever prefix the base URL adds. Every other call is
            // left alone. OkHttp reports each cancelled call to its callback as a failure.
            if (call.request().url().encodedPath().endsWith("api/trip/live")) {
                call.cancel();
            }
        }
    }

    public LiveData<Resource<TripReport>> loadTripReport(String vumId) {
        MutableLiveData<Resource<TripReport>> data = new MutableLiveData<>();
        service.loadTripReport(vumId).enqueue(new TripReportCallback(this, data));
        return data;
    }

    public LiveData<Resource<GetLastFiveTripsResponse>> getRecentTripsResponseLiveData(GetLasFiveTripsRequest request) {
        MutableLiveData<Resource<GetLastFiveTripsResponse>> data = new MutableLiveData<>();
        service.getRecentTrips(request).enqueue(new GetLastFiveTripsCallback(this, data));
        return data;
    }

    public LiveData<Resource<FinishedTripSnfResponse>> getTripDetailsLiveData(GetFinishedtripDetailsRequest request) {
        MutableLiveData<Resource<FinishedTripSnfResponse>> data = new MutableLiveData<>();
        service.getTripDetails(request).enqueue(new FinishedTripSnfCallback(this, data));
        return data;
    }

    public LiveData<Resource<TripAnalyticsResponse>> getTripAnalytics(GetTripAnalyticsRequest request) {
        return send(service.getTripAnalytics(request));
    }

    public LiveData<Resource<GraphAnalyticsResponse>> getGraphAnalytics(GetGraphAnalyticsRequest request) {
        MutableLiveData<Resource<GraphAnalyticsResponse>> data = new MutableLiveData<>();
        service.getGraphAnalytics(request).enqueue(new GraphAnalyticsCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<DrivingInsightResponse>> getDriverInsight(GetDriverInsightRequest request) {
        MutableLiveData<Resource<DrivingInsightResponse>> data = new MutableLiveData<>();
        service.getDriverInsight(request).enqueue(new DrivingInsightCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<MyReportTripResponse>> getMyTripReport(GetMyTripReportRequest request) {
        MutableLiveData<Resource<MyReportTripResponse>> data = new MutableLiveData<>();
        service.getMyTripReport(request).enqueue(new MyReportTripCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<ConsolidatedTrajectoryResponse>> getConsolidatedTrajectory(GetConsolidatedtripTrajectoryRequest request) {
        MutableLiveData<Resource<ConsolidatedTrajectoryResponse>> data = new MutableLiveData<>();
        service.getConsolidatedTrajectory(request).enqueue(new ConsolidatedTrajectoryCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<ConsolidateTripLabelResult>> checkConsolidateTripLabel(String vumId, String label) {
        MutableLiveData<Resource<ConsolidateTripLabelResult>> data = new MutableLiveData<>();
        service.checkConsolidateTripLabel(vumId, label).enqueue(new ConsolidateTripLabelCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<ConsolidateTripResult>> consolidateTrip(ConsolidateTripRequest request) {
        MutableLiveData<Resource<ConsolidateTripResult>> data = new MutableLiveData<>();
        service.consolidateTrip(request).enqueue(new ConsolidateTripCallback(this, data));
        return data;
    }

    public LiveData<Resource<ManualTripDetails>> getManualTripStatus(String vumId) {
        MutableLiveData<Resource<ManualTripDetails>> data = new MutableLiveData<>();
        service.getManualTripStatus(vumId).enqueue(new ManualTripDetailsCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<ManualTripResult>> createManualTrip(CreateManualTripRequest request) {
        MutableLiveData<Resource<ManualTripResult>> data = new MutableLiveData<>();
        service.createManualTrip(request).enqueue(new ManualTripResultErrorCallback(this, data));
        return data;
    }

    /**
     * Short form for a plain end: discard, old label, type, new label and distance are all passed
     * as null.
     */
    public LiveData<Resource<ManualTripResult>> endManualTrip(String vumId, String manualTripId) {
        return endManualTrip(vumId, manualTripId, null, null, null, null, null);
    }

    public LiveData<Resource<ManualTripResult>> endManualTrip(String vumId, String manualTripId, String endToDiscard,
                                                              String oldLabel, String type, String newLabel, String distanceKm) {
        MutableLiveData<Resource<ManualTripResult>> data = new MutableLiveData<>();
        // Seven properties in a fixed key order. When the short overload is used, five of them
        // hold JSON null.
        service.endManualTrip(json("vumId", vumId, "ctId", manualTripId, "discard", endToDiscard, "ctlbl", oldLabel,
                "cttyp", type, "nctlbl", newLabel, "dist", distanceKm))
                .enqueue(new ManualTripResultConvertingCallback(this, data));
        return data;
    }

    public LiveData<Resource<ShareLocationURLDetails>> shareLocationUrl(String imei, String vumId, String sharingType, String durationMin) {
        MutableLiveData<Resource<ShareLocationURLDetails>> data = new MutableLiveData<>();
        // durationMin is sent as a string under the key duration, not as a number.
        service.shareLocationUrl(json("imei", imei, "vum_id", vumId, "tshTyp", sharingType, "duration", durationMin))
                .enqueue(new ShareLocationUrlCallback(this, data));
        return data;
    }

    public LiveData<Resource<SharedTripDetails>> getSharedTripDetails(String vumId) {
        return send(service.getSharedTripDetails(vumId));
    }

    public LiveData<Resource<DeletedSharedTrip>> deleteSharedTrip(String shareId) {
        MutableLiveData<Resource<DeletedSharedTrip>> data = new MutableLiveData<>();
        // The share id goes in the body under tId.
        service.deleteSharedTrip(json("tId", shareId)).enqueue(new DeletedSharedTripCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<AlertHistoryResponse>> getAlertHistory(GetAlertHistoryRequest request) {
        MutableLiveData<Resource<AlertHistoryResponse>> data = new MutableLiveData<>();
        service.getAlertHistory(request).enqueue(new AlertHistoryCallback(this, data));
        return data;
    }

    public LiveData<Resource<GetAlertTypeResponse>> getAlertTypes() {
        return send(service.getAlertTypes());
    }

    public LiveData<Resource<ManageAlertConfigResponse>> getManageAlertConfig(String mobile, String vumId) {
        return send(service.getManageAlertConfig(mobile, vumId));
    }

    public LiveData<Resource<GenericResponse>> updateManageAlert(UpdateManageAlertRequest request) {
        MutableLiveData<Resource<GenericResponse>> data = new MutableLiveData<>();
        // On an HTTP error the resource carries a GenericResponse with the status code and, when
        // the error body parses, its msg. updateManageAlert, createGeoFence and
        // createSecondaryUser all report errors this way.
        service.updateManageAlert(request).enqueue(new GenericResponseErrorCallback(this, data));
        return data;
    }

    /**
     * Sends mobile_number, vum_id and cng, and gets back the same configuration type that
     * getManageAlertConfig returns.
     */
    public LiveData<Resource<ManageAlertConfigResponse>> resetManageAlert(String mobile, String vumId, String cng) {
        return send(service.resetManageAlert(json("mobile_number", mobile, "vum_id", vumId, "cng", cng)));
    }

    public LiveData<Resource<GeoFenceListResponse>> getGeoFenceList(String vumId) {
        return send(service.getGeoFenceList(vumId));
    }

    public LiveData<Resource<GenericResponse>> createGeoFence(CreateGeoFenceRequest request) {
        MutableLiveData<Resource<GenericResponse>> data = new MutableLiveData<>();
        service.createGeoFence(request).enqueue(new GenericResponseErrorCallback(this, data));
        return data;
    }

    public LiveData<Resource<GenericResponse>> performGeoFenceAction(GeoFenceActionRequest request) {
        MutableLiveData<Resource<GenericResponse>> data = new MutableLiveData<>();
        // The fixed response passed here is null, so an HTTP error or a network failure reaches
        // observers as Resource.error with no payload.
        service.performGeoFenceAction(request).enqueue(new GenericResponseFixedCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<SecondryUserResponse>> getSecondaryUsers(String vumId) {
        MutableLiveData<Resource<SecondryUserResponse>> data = new MutableLiveData<>();
        service.getSecondaryUsers(vumId).enqueue(new SecondaryUserCallback(this, data, null));
        return data;
    }

    public LiveData<Resource<GenericResponse>> createSecondaryUser(CreateSecondryUserRequest request) {
        MutableLiveData<Resource<GenericResponse>> data = new MutableLiveData<>();
        service.createSecondaryUser(request).enqueue(new GenericResponseErrorCallback(this, data));
        return data;
    }

    public LiveData<Resource<GenericResponse>> updateSecondaryUser(JsonObject model) {
        MutableLiveData<Resource<GenericResponse>> data = new MutableLiveData<>();
        // The caller builds the whole JSON body. Nothing is added to it here.
        service.updateSecondaryUser(model).enqueue(new JsonRequestCallback(this, data));
        return data;
    }

    public LiveData<Resource<Boolean>> deleteSecondaryUser(String vumId, String secUserId) {
        MutableLiveData<Resource<Boolean>> data = new MutableLiveData<>();
        // The endpoint answers with a raw ResponseBody, which BooleanResultCallback turns into the
        // Boolean resource this method returns.
        service.deleteSecondaryUser(json("vum_id", vumId, "sec_userid", secUserId)).enqueue(new BooleanResultCallback(this, data));
        return data;
    }

    public LiveData<Resource<GenericResponse>> requestCallBack(String timestamp, String reason) {
        return send(service.requestCallBack(json("ts", timestamp, "reason", reason)));
    }

    public LiveData<Resource<GetNearByParkingResponse>> getNearbyParking(String imei) {
        return send(service.getNearbyParking(imei));
    }

    /**
     * Uses the same response type as getNearbyParking. Only the endpoint differs.
     */
    public LiveData<Resource<GetNearByParkingResponse>> getNearbyFuelStations(String imei) {
        return send(service.getNearbyFuelStations(imei));
    }

    /**
     * Result callback of a plain request: the reply's message, or the failure.
     */
    public abstract static class ResponseCallback {

        /**
         * Receives the reply's message wrapped in ResponseWrapper.
         */
        public abstract void onSuccess(ResponseWrapper response);

        public abstract void onFailure(Throwable throwable);

        /**
         * Carries only the message string.
         */
        public static class ResponseWrapper {
            public String message;
        }
    }
}
