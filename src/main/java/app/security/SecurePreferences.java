/*
 * Caching read layer over a PreferenceStore, kept as a single shared instance. Each key is read
 * from the store once and held as a string in an in-memory map, and later reads return that cached
 * string. A missing key returns the caller's default without being cached, so the next call reads
 * the store again. getInstance uses the store passed on its first call and ignores any later one.
 */
package app.security;

import secure.prefs.PreferenceStore;

import app.dialog.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SecurePreferences {

    public static SecurePreferences instance = null;
    public static final String TAG = "d.f.a.h.a";

    /**
     * getString and getInt share this map; getInt caches its value as a decimal string.
     */
    public Map<String, String> cache = new HashMap<String, String>();
    public PreferenceStore preferences;

    /**
     * Direct construction throws only after the singleton exists; before that, it succeeds without
     * setting instance.
     */
    public SecurePreferences(PreferenceStore securePreferences) {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        } else {
            preferences = securePreferences;
        }
    }

    public static SecurePreferences getInstance(PreferenceStore preferences) {
        if (instance == null) {
            synchronized (SecurePreferences.class) {
                if (instance == null) {
                    instance = new SecurePreferences(preferences);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        
        DebugLog.logDebug(TAG, "getString : key:" + key + ", data.get(key):" + cache.get(key));
        // Null means not yet read. A missing key returns the default without caching it.
        if (cache.get(key) == null) {
            
            // The debug line itself reads the store once more just to log the value.
            DebugLog.logDebug(TAG, "getString : securePreferences.getString(key, defValue):" + preferences.getString(key, defValue));
            // Passing null as the default tells an absent key apart from a stored value.
            String stored = preferences.getString(key, null);
            if (stored == null) {
                return defValue;
            }
            cache.put(key, stored);
        }
        String result = cache.get(key);
        if (result != null) {
            return result;
        } else {
            return defValue;
        }
    }

    /**
     * A cached entry is parsed back; for example, a stored 42 is cached as "42" and returned as
     * 42.
     */
    public int getInt(String key, int defValue) {

        DebugLog.logDebug(TAG, "getInt : key :" + key + ", data.get(key):" + cache.get(key));

        if (cache.get(key) == null) {
            try {
                
                DebugLog.logDebug(TAG, "getInt : securePreferences.getInt(key, defValue):" + preferences.getInt(key, defValue));
                // getInt with a default cannot distinguish a missing key from a stored default, so
                // presence is checked on the encoded key in the underlying preferences.
                if (!preferences.sharedPreferences.contains(PreferenceStore.encodeKey(key))) {
                    return defValue;
                }
                cache.put(key, String.valueOf(preferences.getInt(key, defValue)));
            } catch (ClassCastException e) {
                // A stored value that is not an int returns the default and is not cached.
                return defValue;
            }
        }
        String result = cache.get(key);
        if (result != null ) {
            // Because the cache is shared, a key first read through getString is parsed here from
            // that raw string.
            return Integer.parseInt(Objects.requireNonNull(cache.get(key)));
        } else {
            return  defValue;
        }
    }



}
