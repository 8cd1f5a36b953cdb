package host;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The phone's part: its geocoder, which knows one address, in Sector 29, Gurugram (registered for every test in robolectric.properties). */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        Address address = new Address(Locale.ENGLISH);
        address.setSubLocality("Sector 29");
        address.setLocality("Gurugram");
        address.setAdminArea("Haryana");
        address.setPostalCode("122001");
        address.setCountryName("India");
        return Collections.singletonList(address);
    }
}
