package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import app.security.KeyStoreHelper;
import app.security.SecurePreferences;
import com.dalrafen.suzukiconnect.MConnectApplication;
import secure.prefs.PreferenceStore;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;

/**
 * The type App prefs.
 */
public class  AppPrefs
{
    private static final String TAG = AppPrefs.class.getCanonicalName();

    /**
     * Shared by every caller. It stays null until the first constructor run or getPrefs call, and
     * the code here only assigns it while it is null.
     */
    public static volatile PreferenceStore prefsStore = null;

    /**
     * Gets editor.
     *
     * @return the editor
     */
    public static SharedPreferences.Editor getEditor()
    {
        MConnectApplication app = MConnectApplication.instance;
        // Edits the store directly and bypasses the SecurePreferences cache, so any caller writing
        // through this editor must also update that cache, as the put methods below do.
        return getPrefs().edit();
    }

    /**
     * Instantiates a new App prefs.
     *
     * @param context the context
     */
    public AppPrefs(Context context) {

        // Only the first construction builds the store. Later constructions keep the existing one,
        // so the key name and file name below take effect once per process.
        synchronized (AppPrefs.class) {
        if(prefsStore == null)
        {
            String keyStoreName = "KeyStore";
            String encryption_key = null;
            try {
                // If key creation throws, the exception is only printed and encryption_key stays
                // null; that null is passed to PreferenceStore as is.
                encryption_key = KeyStoreHelper.getOrCreateKeyPair(context, keyStoreName);
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }

            String appPrefs = "SCONNECT_PREFS";
            prefsStore = new PreferenceStore(context, encryption_key, appPrefs);
            PreferenceStore.enabled = true;
        }
        }

    }

    /**
     * Gets prefs.
     *
     * @return the prefs
     */
        public static  PreferenceStore getPrefs() {
        // Double-checked lazy init. The outer check skips the lock once the store exists, and the
        // inner check under the class lock stops two threads from each building a store.
        if(prefsStore == null)
        {
            synchronized (AppPrefs.class)
            {
                if(prefsStore == null)
                {
                    // The instance is discarded; it is built only so the constructor fills
                    // prefsStore, using the application instance as context.
                    AppPrefs appPrefs = new AppPrefs(MConnectApplication.instance);
                }
            }
        }

        return prefsStore;

    }

    /**
     * Gets boolean.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {

        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences securePrefs = SecurePreferences.getInstance(getPrefs());
        // Read-through cache. On a miss it reads the encoded key, decrypts and parses the value,
        // then caches its string form. A missing entry returns the default without caching it.
        if (securePrefs.cache.get(key) == null) {
            try {
                Map<String, String> cache = securePrefs.cache;
                PreferenceStore store = securePrefs.preferences;
                String stored = store.sharedPreferences.getString(PreferenceStore.encodeKey(key), null);
                boolean value;
                if (stored == null) {
                    return defaultValue;
                } else {
                    try {
                        // Boolean.parseBoolean never throws; any text other than "true" in any
                        // case reads as false.
                        value = Boolean.parseBoolean(store.decrypt(stored));
                    } catch (NumberFormatException e) {
                        throw new ClassCastException(e.getMessage());
                    }
                }
                cache.put(key, String.valueOf(value));
            } catch (ClassCastException e) {
                return defaultValue;
            }
        }
        // Read back from the cache, which the miss branch may have just filled.
        if (securePrefs.cache.get(key) != null) {
            defaultValue = Boolean.parseBoolean(securePrefs.cache.get(key));
        }
        return defaultValue;
    }

    /**
     * Gets float.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the float
     */
    public static float getFloat(String key, float defaultValue) {
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences securePrefs = SecurePreferences.getInstance(getPrefs());
        if (securePrefs.cache.get(key) == null) {
            try {
                Map<String, String> cache = securePrefs.cache;
                PreferenceStore store = securePrefs.preferences;
                String stored = store.sharedPreferences.getString(PreferenceStore.encodeKey(key), null);
                float value;
                if (stored == null) {
                    return defaultValue;
                } else {
                    try {
                        // A stored value that is not a float throws NumberFormatException. It is
                        // rethrown as ClassCastException so the outer catch returns the default
                        // without caching, and the next call decrypts again.
                        value = Float.parseFloat(store.decrypt(stored));
                    } catch (NumberFormatException e) {
                        throw new ClassCastException(e.getMessage());
                    }
                }
                cache.put(key, String.valueOf(value));
            } catch (ClassCastException e) {
                return defaultValue;
            }
        }
        if (securePrefs.cache.get(key) != null) {
            // Cached values are String.valueOf forms, so they parse back exactly: 1.5f becomes
            // "1.5" and then 1.5f again.
            defaultValue = Float.parseFloat(securePrefs.cache.get(key));
        }
        return defaultValue;
    }

    /**
     * Gets int.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the int
     */
    public static int getInt(String key, int defaultValue) {
        MConnectApplication app = MConnectApplication.instance;
        // Int and String reads go through SecurePreferences' own methods rather than the inline
        // cache logic used for boolean, float and long.
        return SecurePreferences.getInstance(getPrefs()).getInt(key, defaultValue);
    }

    /**
     * Gets long.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the long
     */
    public static long getLong(String key, long defaultValue) {
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences securePrefs = SecurePreferences.getInstance(getPrefs());
        if (securePrefs.cache.get(key) == null) {
            try {
                Map<String, String> cache = securePrefs.cache;
                PreferenceStore store = securePrefs.preferences;
                String stored = store.sharedPreferences.getString(PreferenceStore.encodeKey(key), null);
                long value;
                if (stored == null) {
                    return defaultValue;
                } else {
                    try {
                        // Only integer text parses. Stored "1.5" fails, returns the default and
                        // leaves the cache untouched.
                        value = Long.parseLong(store.decrypt(stored));
                    } catch (NumberFormatException e) {
                        throw new ClassCastException(e.getMessage());
                    }
                }
                cache.put(key, String.valueOf(value));
            } catch (ClassCastException e) {
                return defaultValue;
            }
        }
        if (securePrefs.cache.get(key) != null) {
            defaultValue = Long.parseLong(securePrefs.cache.get(key));
        }
        return defaultValue;
    }

    /**
     * Gets string.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the string
     */
    public static String getString(String key, String defaultValue) {
        MConnectApplication app = MConnectApplication.instance;
        return SecurePreferences.getInstance(getPrefs()).getString(key, defaultValue);
    }

    /**
     * Put boolean.
     *
     * @param context the context
     * @param key     the key
     * @param flag    the flag
     */
    public static void putBoolean(Context context, String key, boolean flag) {

        // Commits synchronously first, then updates the cache so the next read returns the new
        // value without decrypting.
        getEditor().putBoolean(key, flag).commit();
        MConnectApplication app = MConnectApplication.instance;
        // The cache holds the string form, which getBoolean parses back.
        SecurePreferences.getInstance(getPrefs()).cache.put(key, String.valueOf(flag));

    }

    /**
     * Put int.
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void putInt(Context context, String key, int value) {

        getEditor().putInt(key, value).commit();
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences.getInstance(getPrefs()).cache.put(key, String.valueOf(value));

    }

    /**
     * Put string.
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void putString(Context context, String key, String value) {

        getEditor().putString(key, value).commit();
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences.getInstance(getPrefs()).cache.put(key, value);

    }

    /**
     * Put float.
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void putFloat(Context context, String key, float value) {

        getEditor().putFloat(key, value).commit();
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences.getInstance(getPrefs()).cache.put(key, String.valueOf(value));

    }

    /**
     * Put long.
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void putLong(Context context, String key, long value) {

        getEditor().putLong(key, value).commit();
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences.getInstance(getPrefs()).cache.put(key, String.valueOf(value));

    }

    /**
     * Clear all.
     *
     * @param context the context
     */
    public static void clearAll(Context context) {

        // Clears the stored file before the cache so no stale cached value outlives a clear.
        getEditor().clear().commit();
        MConnectApplication app = MConnectApplication.instance;
        SecurePreferences.getInstance(getPrefs()).cache.clear();

    }
}
