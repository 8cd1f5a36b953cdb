/*
 * Makes sure an RSA key pair exists in the Android Keystore under the given alias and returns the
 * public key's toString text. If the alias is absent, a key pair is generated, using
 * KeyGenParameterSpec on API 23 and above, or otherwise KeyPairGeneratorSpec with a self-signed
 * certificate for CN=alias valid for 30 years. If the alias exists, the public key is taken from
 * the stored certificate. The result is null when the lookup fails or the entry is not a private
 * key.
 */
package app.security;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.dialog.DebugLog;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {

    /**
     * Log tag used for all debug output in this class.
     */
    public static final String TAG = "d.f.a.h.b";

    /**
     * The declared checked exceptions can only come from the pre-API-23 branch, because the API 23
     * branch wraps them in RuntimeException. If the keystore cannot be loaded here, the failure is
     * logged and the alias is treated as absent, so generation is attempted.
     */
    public static String getOrCreateKeyPair(Context context, String keyName) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        String publicKey = null;
        boolean containsKey = false;

        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded before it can be queried; it takes no
            // load parameters.
            ks.load(null);
            containsKey = ks.containsAlias(keyName);
        } catch (Exception e) {
            DebugLog.logDebug(TAG, e.getMessage());
        }

        if (!containsKey) {

            // KeyGenParameterSpec exists only from API 23 (M).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                KeyPairGenerator kpg = null;
                KeyPair kp = null;
                try {
                    kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    // 2048-bit modulus with public exponent F4 (65537).
                    KeyGenParameterSpec keyGenSpec = new KeyGenParameterSpec.Builder(keyName,

                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setDigests(KeyProperties.DIGEST_SHA256,
                                    KeyProperties.DIGEST_SHA384,
                                    KeyProperties.DIGEST_SHA512)
                            .setUserAuthenticationRequired(false)
                            .build();

                    kpg.initialize(keyGenSpec);
                    // The Android Keystore provider stores the generated pair under keyName
                    // itself, so no separate store call is needed.
                    kp = kpg.generateKeyPair();
                    DebugLog.logDebug(TAG, "Public Key is: " + kp.getPublic().toString());
                    // The returned text is the key object's toString output, not an encoded key.
                    publicKey = kp.getPublic().toString();

                } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                    // Turns the checked exceptions into an unchecked one, so callers on API 23 and
                    // above never see the declared types.
                    throw new RuntimeException(e);
                }

            } else {

                Calendar start = new GregorianCalendar();
                Calendar end = new GregorianCalendar();
                // The validity runs from now to the same moment 30 years later; for example, a key
                // created on some day of year Y expires on that day in year Y+30.
                end.add(Calendar.YEAR, 30);

                // The serial number is the absolute hash of the alias, so the same alias always
                // yields the same serial.
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(keyName).setSubject(new X500Principal("CN=" + keyName)).setSerialNumber(BigInteger.valueOf(Math.abs(keyName.hashCode()))).setStartDate(start.getTime()).setEndDate(end.getTime()).build();

                // Unlike the branch above, exceptions here reach the caller as the declared
                // checked types.
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                kpg.initialize(spec);

                KeyPair kp = kpg.generateKeyPair();
                DebugLog.logDebug(TAG, "Public Key is: " + kp.getPublic().toString());
                publicKey = kp.getPublic().toString();
            }

        } else {
            try {
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);

                // Android Keystore entries take no password, so null is passed.
                Key key = ks.getKey(keyName, null);
                // If the alias holds something other than a private key, publicKey stays null.
                if (key instanceof PrivateKey) {
                    // Get certificate of public key
                    Certificate cert = ks.getCertificate(keyName);

                    // Build a key pair from the certificate's public key and the stored private key
                    PrivateKey privKey = (PrivateKey) key;
                    // Only the certificate's public key is used; the pair is built just to read it
                    // back.
                    KeyPair kp = new KeyPair(cert.getPublicKey(), privKey);
                    publicKey = kp.getPublic().toString();

                }
            } catch (Exception e) {
                // Any failure here is logged and the method returns null.
                DebugLog.logDebug(TAG, e.getMessage());
            }
        }
        DebugLog.logDebug(TAG, "key : " + publicKey);
        return publicKey;
    }




}
