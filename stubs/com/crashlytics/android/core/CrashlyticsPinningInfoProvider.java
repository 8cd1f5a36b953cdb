// Stand-in for Crashlytics' pinning info: hands on the key store of the provider it wraps.
package com.crashlytics.android.core;

import io.fabric.sdk.android.services.network.PinningInfoProvider;

import java.io.InputStream;

public class CrashlyticsPinningInfoProvider implements PinningInfoProvider {
    private final PinningInfoProvider source;

    public CrashlyticsPinningInfoProvider(PinningInfoProvider source) {
        this.source = source;
    }

    @Override
    public InputStream getKeyStoreStream() {
        return source.getKeyStoreStream();
    }

    @Override
    public String getKeyStorePassword() {
        return source.getKeyStorePassword();
    }
}
