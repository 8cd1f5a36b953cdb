/*
 * Wraps a private SharedPreferences file so that entries written through its Editor land under
 * hashed names with AES-encrypted values, and the getters reverse both steps. encodeKey turns a
 * plain key into its stored name, and encrypt and decrypt handle the values. The getters and the
 * Editor both use these with the one secretKey built in the constructor. Numbers and booleans are
 * written as their decimal text, so getInt reads back what putInt wrote. Edits reach the file only
 * after commit or apply is called on the Editor.
 */
package secure.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted preferences: keys are stored as SHA-256 hashes, values as AES/CBC text (random IV in
 * front), both Base64. The AES key is the SHA-256 of the given key string, or of the file name
 * when no key string is given.
 */
public class PreferenceStore {

    private static final String TAG = "PreferenceStore";

    /**
     * Logs failed decryptions when true.
     */
    public static boolean enabled = false;

    public SharedPreferences sharedPreferences;
    /**
     * SHA-256 yields 32 bytes, so the cipher runs as AES with a 256-bit key. The same key string
     * always gives the same key, which is what lets a later instance read values an earlier one
     * wrote.
     */
    private final SecretKeySpec secretKey;

    public PreferenceStore(Context context, String key, String prefsName) {
        sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        secretKey = new SecretKeySpec(sha256(key != null ? key : prefsName), "AES");
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeKey(String key) {
        // Unlike the values, key names are deterministic: the same key gives the same stored name
        // every time, which is how getString finds what putString wrote. The 32-byte digest
        // becomes 44 Base64 characters.
        return Base64.encodeToString(sha256(key), Base64.NO_WRAP);
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A fresh random IV on each call makes two encryptions of the same value differ;
            // decrypt reads the IV back from the first 16 bytes.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext. For "abc", PKCS5 padding fills one
            // 16-byte block, so the 16-byte IV plus 16 bytes gives 32 bytes, or 44 Base64
            // characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text can't be decrypted with this key.
     */
    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Input shorter than 16 bytes makes IvParameterSpec throw IllegalArgumentException,
            // and so does bad Base64 in decode. Both end in the null return below, as a wrong key
            // or broken padding does.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            if (enabled) {
                Log.w(TAG, "decrypt failed", e);
            }
            return null;
        }
    }

    public String getString(String key, String defValue) {
        String stored = sharedPreferences.getString(encodeKey(key), null);
        // An entry that exists but fails to decrypt gives null here, not defValue.
        return stored != null ? decrypt(stored) : defValue;
    }

    public int getInt(String key, int defValue) {
        String stored = sharedPreferences.getString(encodeKey(key), null);
        if (stored == null) {
            return defValue;
        }
        try {
            // A failed decryption passes null to parseInt, which also throws
            // NumberFormatException. Rethrowing it as ClassCastException matches what
            // SharedPreferences.getInt throws for an entry that is not an int.
            return Integer.parseInt(decrypt(stored));
        } catch (NumberFormatException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Stores every value as encrypted text under the hashed key.
     */
    public class Editor implements SharedPreferences.Editor {

        /**
         * Each Editor has one underlying editor, so all puts made on it are written together by a
         * single commit or apply.
         */
        private final SharedPreferences.Editor editor = sharedPreferences.edit();

        @Override
        public Editor putString(String key, String value) {
            editor.putString(encodeKey(key), encrypt(value));
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            Set<String> encrypted = new HashSet<>();
            for (String value : values) {
                // Each member is encrypted on its own with its own IV; a null member is added as
                // null.
                encrypted.add(encrypt(value));
            }
            editor.putStringSet(encodeKey(key), encrypted);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            // Stored as text, so 42 becomes the encrypted "42", which getInt parses back.
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putFloat(String key, float value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public Editor remove(String key) {
            editor.remove(encodeKey(key));
            return this;
        }

        @Override
        public Editor clear() {
            // Clears the whole underlying file, including entries that were not written through
            // this class.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
