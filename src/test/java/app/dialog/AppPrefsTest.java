/*
 * Robolectric tests of AppPrefs, which store values through SecurePreferences into an encrypted
 * SharedPreferences file. Each value type is written and then read back after the in-memory cache
 * is cleared, so the reads come from the file. The test then inspects the raw file to check that
 * keys are stored hashed by PreferenceStore.encodeKey and that values are stored as ciphertext.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.security.SecurePreferences;
import com.dalrafen.suzukiconnect.MConnectApplication;
import secure.prefs.PreferenceStore;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void eachTypeRoundTripsEncryptedUnderHashedKeys() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MConnectApplication);
        // One write per supported type: string, int, long, float and boolean.
        AppPrefs.putString(app, "STORED_USER_NAME", "Asha Verma");
        AppPrefs.putInt(app, "VEHICLE_COUNT", 2);
        // A long above the int range checks that the full 64-bit value is kept.
        AppPrefs.putLong(app, "LAST_UPDATED_TIME", 1700000000123L);
        AppPrefs.putFloat(app, "CNG_THR1", 3.5f);
        AppPrefs.putBoolean(app, "USER_REMEMBERED", true);
        // Read back from the encrypted file, not from the in-memory cache.
        SecurePreferences.instance.cache.clear();
        // Each read passes a default that differs from the stored value, so a miss would fail the
        // assertion.
        assertEquals("Asha Verma", AppPrefs.getString("STORED_USER_NAME", ""));
        assertEquals(2, AppPrefs.getInt("VEHICLE_COUNT", 0));
        assertEquals(1700000000123L, AppPrefs.getLong("LAST_UPDATED_TIME", 0));
        assertEquals(3.5f, AppPrefs.getFloat("CNG_THR1", 0), 0);
        assertTrue(AppPrefs.getBoolean("USER_REMEMBERED", false));

        // Reads the raw SharedPreferences entries to check what is actually written to disk.
        Map<String, ?> stored = AppPrefs.prefsStore.sharedPreferences.getAll();
        String cipherText = (String) stored.get(PreferenceStore.encodeKey("STORED_USER_NAME"));
        // The plain key must be absent; the value is stored only under its encoded form.
        assertFalse(stored.containsKey("STORED_USER_NAME"));
        assertFalse(cipherText.contains("Asha"));
        // Decrypting the stored ciphertext with the store's own method gives back the original
        // string.
        assertEquals("Asha Verma", AppPrefs.prefsStore.decrypt(cipherText));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // A string is stored under a key that is then read as numbers.
        AppPrefs.putString(app, "LOW_FUEL_STATUS", "low");
        SecurePreferences.instance.cache.clear();
        // Reading it as an int or a long returns the caller's default (7 and 9L) instead of
        // failing.
        assertEquals(7, AppPrefs.getInt("LOW_FUEL_STATUS", 7));
        assertEquals(9L, AppPrefs.getLong("LOW_FUEL_STATUS", 9L));
    }
}
