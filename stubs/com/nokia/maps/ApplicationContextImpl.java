// Compile-only stand-in for the maps SDK's internal ApplicationContextImpl (the per-feature check) (only what the SDK's own files in the tree call).
package com.nokia.maps;

public class ApplicationContextImpl {
    public interface CheckListener {
        void a();

        void b();
    }

    public static ApplicationContextImpl getInstance() {
        return null;
    }

    public void check(int step, CheckListener listener) {
    }
}
