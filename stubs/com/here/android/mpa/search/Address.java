// Stand-in for the HERE maps SDK's search Address: the text of an address.
package com.here.android.mpa.search;

public class Address {
    private final String text;

    Address(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
