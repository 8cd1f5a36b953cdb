/*
 * Converts a transit tariff into a list of public Fare objects, each built through FareData and
 * its mapper. toTariff hands the result to the static tariffMapper. Equality and hashing are those
 * of the fare list.
 */
package com.nokia.maps.h5;

import transit.client.core.api.request.model.TransitFare;
import transit.client.core.api.request.model.TransitTariff;

import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.Tariff;
import com.nokia.maps.ClassInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TariffData {

    public List<Fare> fares;

    public TariffData(TransitTariff tariff) {
        Collection<TransitFare> rawFares = Collections.unmodifiableCollection(tariff.fares);
        // A tariff with no fares keeps the shared immutable empty list. Otherwise the fares keep
        // their source order.
        if(rawFares.isEmpty()) {
            this.fares = Collections.emptyList();
        } else {
            this.fares = new ArrayList<>(rawFares.size());
            for(TransitFare rawFare : rawFares) {
                this.fares.add(FareData.toFare(new FareData(rawFare)));
            }
        }
    }

    public Collection<Fare> getFares() {
        // The view rejects changes but wraps the stored list rather than copying it.
        return Collections.unmodifiableCollection(fares);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        TariffData that = (TariffData) other;

        return fares.equals(that.fares);
    }

    @Override
    public int hashCode() {
        return fares.hashCode();
    }

    public static void setTariffMapper(com.nokia.maps.ObjectCreator<Tariff, TariffData> tariffMapper) {
        TariffData.tariffMapper = tariffMapper;
    }

    public static Tariff toTariff(TariffData tariff) {
        // Null returns null. Non-null input needs tariffMapper to be set beforehand.
        return tariff != null ? tariffMapper.create(tariff) : null;
    }

    public static com.nokia.maps.ObjectCreator<Tariff, TariffData> tariffMapper;

    static {
        ClassInitializer.initialize(Tariff.class);
    }
}
