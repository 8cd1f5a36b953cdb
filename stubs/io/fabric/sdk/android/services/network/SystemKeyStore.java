// Stand-in for Fabric's SystemKeyStore: a trust store loaded from a stream.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;
import java.security.KeyStore;

public class SystemKeyStore {
    final KeyStore trustStore;

    public SystemKeyStore(InputStream keyStoreStream, String password) {
        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(keyStoreStream, password == null ? null : password.toCharArray());
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not load the key store", e);
        }
    }
}
