// The place list the maps-SDK search stand-ins answer from (reverse geocoding, auto-suggest); not part of the SDK.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

final class PlaceList {
    static final class Place {
        final String title;
        final String vicinity;
        final GeoCoordinate position;

        Place(String title, String vicinity, double latitude, double longitude) {
            this.title = title;
            this.vicinity = vicinity;
            this.position = new GeoCoordinate(latitude, longitude);
        }
    }

    /**
     * Reverse geocoding and auto-suggest answer only from these entries, never from an online
     * search service as the SDK's requests do; a coordinate far from every entry still gets the
     * nearest entry's address, and text matching none of them gets an empty list.
     */
    static final Place[] PLACES = {
            new Place("India Gate", "Rajpath, New Delhi 110001", 28.612912, 77.229510),
            new Place("Connaught Place", "Block A, New Delhi 110001", 28.631451, 77.216667),
            new Place("Rashtrapati Bhavan", "President's Estate, New Delhi 110004", 28.614300, 77.199500),
            new Place("Red Fort", "Netaji Subhash Marg, Chandni Chowk, Delhi 110006", 28.656159, 77.241020),
            new Place("Chandni Chowk", "Old Delhi, Delhi 110006", 28.650600, 77.230300),
            new Place("Karol Bagh", "Ajmal Khan Road, New Delhi 110005", 28.651952, 77.190337),
            new Place("Hauz Khas Village", "Hauz Khas, New Delhi 110016", 28.549400, 77.200800),
            new Place("Qutub Minar", "Mehrauli, New Delhi 110030", 28.524428, 77.185456),
            new Place("Lotus Temple", "Kalkaji, New Delhi 110019", 28.553492, 77.258826),
            new Place("Nehru Place", "Kalkaji, New Delhi 110019", 28.548740, 77.251740),
            new Place("Indira Gandhi International Airport", "Palam, New Delhi 110037", 28.556160, 77.100281),
            new Place("Sector 18 Market", "Sector 18, Noida, Uttar Pradesh 201301", 28.570200, 77.321800),
            new Place("Cyber City", "DLF Phase 2, Gurugram, Haryana 122002", 28.495000, 77.089000),
            new Place("MG Road Metro Station", "MG Road, Gurugram, Haryana 122002", 28.479600, 77.080500),
            new Place("Udyog Vihar", "Udyog Vihar Phase 4, Gurugram, Haryana 122015", 28.502800, 77.084600),
            new Place("Kingdom of Dreams", "Sector 29, Gurugram, Haryana 122001", 28.467800, 77.068400),
            new Place("Sohna Road", "Sector 48, Gurugram, Haryana 122018", 28.412000, 77.043000),
            new Place("Gateway of India", "Apollo Bandar, Colaba, Mumbai 400001", 18.921984, 72.834654),
            new Place("Chhatrapati Shivaji Terminus", "Fort, Mumbai 400001", 18.940000, 72.835500),
            new Place("Marine Drive", "Netaji Subhash Chandra Bose Road, Mumbai 400020", 18.943200, 72.823000),
            new Place("Bandra Kurla Complex", "Bandra East, Mumbai 400051", 19.066700, 72.866700),
            new Place("Andheri Station", "Andheri West, Mumbai 400058", 19.119700, 72.846400),
            new Place("Powai Lake", "Powai, Mumbai 400076", 19.127600, 72.905000),
    };

    private PlaceList() {
    }
}
