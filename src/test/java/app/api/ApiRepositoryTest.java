/*
 * Robolectric tests that call ApiRepository methods as the screens do and block on each reply
 * through TestHost.await. Most tests first sign in, which stores the returned token under
 * "key_jwt_token" in AppPrefs; the calls that follow need it. The tests cover password checking at
 * login, the unauthorised path that reaches the NetworkManager auth listener, and create-then-read
 * round trips for vehicles, trips, geofences and contacts.
 */
package app.api;

import static host.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.dialog.AppPrefs;
import com.dalrafen.suzukiconnect.MConnectApplication;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.SecondryUser;
import com.dalrafen.suzukiconnect.model.Status;
import com.dalrafen.suzukiconnect.model.gson_request.CreateGeoFenceRequest;
import com.dalrafen.suzukiconnect.model.gson_request.CreateSecondryUserRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetLasFiveTripsRequest;
import com.dalrafen.suzukiconnect.model.gson_request.GetVehiclesRequest;
import com.dalrafen.suzukiconnect.model.gson_request.NewUserRequest;
import com.dalrafen.suzukiconnect.model.gson_response.GetGeoFenceResponse;
import com.dalrafen.suzukiconnect.model.gson_response.GetVehicleListResponse;
import com.dalrafen.suzukiconnect.model.gson_response.NewUserResponse;
import com.dalrafen.suzukiconnect.parser.network_beans.LastFiveTripDetails;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repository as the screens call it, against the backend stand-in (seed: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoryTest {

    /**
     * The Robolectric application; AppPrefs writes need it as their context.
     */
    Context app;
    /**
     * The repository taken from the application's session, not a new instance, so it shares the
     * app's network setup.
     */
    ApiRepository api;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cast succeeds only while the Robolectric application class is MConnectApplication.
        api = ((MConnectApplication) app).getAppSession();
    }

    NewUserResponse login(String password) {
        // Every argument except the password is fixed, so the only difference between two logins
        // is the password.
        return await(api.login(new NewUserRequest("device-1", "fcm-1", "ANDROID", "9876543210", password, "1.0.11", "Pixel", "14"))).data;
    }

    void signIn() {
        // Stores the token under the key that authenticated calls read, so it must run before any
        // call made on behalf of a user.
        AppPrefs.putString(app, "key_jwt_token", login("Drive@123").getToken());
    }

    @Test
    public void loginChecksThePassword() {
        NewUserResponse ok = login("Drive@123");
        assertEquals(200, ok.getResponseCode());
        // A successful login returns a 32-character token and the account details, which include
        // two vehicles.
        assertEquals(32, ok.getToken().length());
        assertEquals("Asha Verma", ok.getLoginDetails().getUserName());
        assertEquals("DL3CAB1234", ok.getLoginDetails().getVehicleRegNumber());
        assertEquals(2, ok.getLoginDetails().getVehicleCount());

        // The same password with a lowercase first letter is rejected with 401 and no token, so
        // the comparison is case-sensitive.
        NewUserResponse wrong = login("drive@123");
        assertEquals(401, wrong.getResponseCode());
        assertEquals("Invalid mobile number or password", wrong.getMsg());
        assertNull(wrong.getToken());
    }

    @Test
    public void aCallWithoutTokenReachesOnAuthError() {
        // An empty stored token makes the next call unauthorised.
        AppPrefs.putString(app, "key_jwt_token", "");
        // A one-element array lets the anonymous listener store the message, since a lambda or
        // inner class can only capture effectively final locals.
        String[] told = new String[1];
        NetworkManager.getInstance().listener = new NetworkManager.AuthListener() {
            @Override
            public void onAuthError(String message) {
                told[0] = message;
            }

            @Override
            public void onSessionChanged(boolean isLoggedIn) {
            }
        };
        // The call returns an ERROR resource with "Unauthorized" as its message instead of
        // throwing, and the listener is told separately with a message meant for the user.
        Resource<GetVehicleListResponse> reply = await(api.getVehicles(new GetVehiclesRequest("device-1", "", "9876543210")));
        assertEquals(Status.ERROR, reply.status);
        assertEquals("Unauthorized", reply.message);
        assertEquals("Your session has expired. Please log in again.", told[0]);
    }

    @Test
    public void vehiclesAreTheSignedInUsers() {
        signIn();
        GetVehicleListResponse reply = await(api.getVehicles(new GetVehiclesRequest("device-1", "", "9876543210"))).data;
        // The vehicle list is compared by its vehicle-user map ids, in order: 101 then 102.
        assertEquals(Arrays.asList("101", "102"), reply.getVehicleList().stream()
                .map(GetVehicleListResponse.VehicleDetails::getVehicle_user_map_id).collect(Collectors.toList()));
    }

    @Test
    public void tripsFollowTheDateRange() {
        signIn();
        LocalDate today = LocalDate.now();
        // The later bound (two days ago, 23:59:00) is passed before the earlier one (four days
        // ago, 00:00:00).
        List<LastFiveTripDetails> trips = await(api.getRecentTripsResponseLiveData(new GetLasFiveTripsRequest(
                "101", today.minusDays(2) + " 23:59:00", today.minusDays(4) + " 00:00:00", 1))).data.getTrips().getData();
        // Vehicle 101 drove 6, 4, 2 and 1 days ago: the range holds the middle two, newest first.
        assertEquals(Arrays.asList("T1013", "T1012"), trips.stream().map(LastFiveTripDetails::getTripID).collect(Collectors.toList()));
    }

    @Test
    public void aCreatedGeofenceIsListed() {
        signIn();
        // A circle of radius 700 labelled "Gym" for vehicle 102; the assertions below check only
        // that the label and radius come back.
        CreateGeoFenceRequest request = new CreateGeoFenceRequest("9876543210", "102", 28.4706, 77.0821, 0, 0, 0, 0,
                "Y", 700, "Gym", "CIRCLE", 0, 0, "N", -1, "356938035643817", new ArrayList<>());
        assertEquals(200, await(api.createGeoFence(request)).data.getResponseCode());
        List<GetGeoFenceResponse> list = await(api.getGeoFenceList("102")).data.getGeoFenceList();
        // Vehicle 102 has no other geofences here, so the new one is the only entry in the list.
        assertEquals(1, list.size());
        assertEquals("Gym", list.get(0).getGeoFenceLabel());
        assertEquals(700, list.get(0).getRadius(), 0);
    }

    @Test
    public void aCreatedContactCanBeDeleted() {
        signIn();
        // The last argument, 5, is read back through getSecondryUserProperties().getTowVal().
        CreateSecondryUserRequest request = new CreateSecondryUserRequest("102", "Dev Verma", "9000011111", "dev@example.com", "Brother", 5);
        assertEquals(200, await(api.createSecondaryUser(request)).data.getResponseCode());
        // The new contact is the first and only secondary user listed for vehicle 102.
        SecondryUser added = await(api.getSecondaryUsers("102")).data.getUser().getSecondryUserList().get(0);
        assertEquals("9000011111", added.getSecMobile());
        assertEquals(5, added.getSecondryUserProperties().getTowVal());

        // The delete reply is a boolean, and the list read again afterwards must be empty.
        assertTrue(await(api.deleteSecondaryUser("102", String.valueOf(added.getSecUserId()))).data);
        assertTrue(await(api.getSecondaryUsers("102")).data.getUser().getSecondryUserList().isEmpty());
    }
}
