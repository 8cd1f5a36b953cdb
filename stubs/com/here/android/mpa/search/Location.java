// Stand-in for the HERE maps SDK's search Location: a place's address.
package com.here.android.mpa.search;

public class Location {
    private final Address address;

    Location(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
