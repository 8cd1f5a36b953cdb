/*
 * Sends one HTTPS POST at a time on a background thread and reports the outcome on the main thread
 * through the listener. postString checks the URL and claims the pending flag. A new thread then
 * encodes the body as UTF-8, optionally gzips it, and opens a connection with the custom headers.
 * When the host is PRODUCTION_HOST it checks the pinned public keys, then writes the body and
 * reads the reply. Success and failure are both posted to the main Looper, where the pending flag
 * is cleared under the instance lock before the listener runs. Headers and the compression flag
 * are read under the same lock their setters take.
 */
package com.here.sdk.analytics.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * {@link HttpClient} implementation.
 *
 */
// @formatter:off
public class HttpClientImpl extends HttpClient /* @formatter:on */ {
    public static final String TAG = LogHelpers.makeTag(HttpClientImpl.class);
    /**
     * The constructor decodes these with NO_WRAP into the byte arrays that isPublicKeyValid
     * compares against each server certificate's encoded public key.
     */
    public static final String LEAF_CERT_BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAshvww/xuD7CWr8ZNKRPQKIJNN5WOH06lBLcdU5nO+apemjn7jzbxVyc35w4BcXHz5j4KfvkNiuHeqRsyrQLQXiK3kAPgMhMIwuU6rsX6XvVTSb1k0SN18Fcn7+jXX3AdGjR4gKsXW5NQrZ2JVkQBaV1HNnFBC51zm6IS5cetWtlqpEjK/j7qoimraPQc62xUO1gitzUeLYqMSUPyK+IO61zVuN7s46PSrtwagvMOWsVBghEOrWHuQ23YAySpcXBggjKTdiPe+l8rgBcSNuvlrUVWZ/zYG1KhaV6uMY27D5n9+SvMZQ3f93GpJj7pKJp3ws0V/Z4RX6iFB0vWhjX8twIDAQAB";
    public static final String INTERMEDIATE_CERT_BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp1rJ1QwYIQAj1ZcP667dXGhra49QYBN6gcuX7o6KYZRLJnn2BKcq+6TaVrvuoKTwe4p/VR9Hk2ENbnFROiUkCC+M4feJ1pLPr7OnPzDttd8hrv71RBf92GPZL9OBWmtf00ewrPKrOyR5Tx/HLuq5FTp8GExps7UgWQleKcNj5i5GW6qUkEkOufD1SqEJL3w0TdC8AMUGVXkGzqLQEPFIQ+i5WrWVVb0x0hs9hr6h7A0S2yyZJK1Hwm8D5npwtXDMzScspYyOwhg8kskuc28GEFaTQKqjxVL75cUF1mloXAa57lGJ4YoOQU2bkpAKiekWa+/vdb56RrjjR4odHC6nTwIDAQAB";
    /**
     * Only requests to this host are pinned, and only over this protocol; a request to any other
     * host is posted without the key check.
     */
    public static final String PRODUCTION_HOST = "ingest.telemetry.example";
    public static final String PRODUCTION_PROTOCOL = "https";

    public final String mUrl;
    public final HttpClientListener mListener;
    public final String mDescription;
    /**
     * Set by setHeaders and applied to each new connection; null means no extra headers. The map
     * reference itself is stored, so later changes to it affect later requests.
     */
    public HashMap<String, String> mHttpHeaders;
    public final byte[] mLeafPublicKey;
    public final byte[] mIntermediatePublicKey;
    public boolean mIsCompressed = false;

    /**
     * True from a successful compareAndSet in postString until the main-thread callback clears it,
     * which blocks overlapping requests.
     */
    public final AtomicBoolean mIsPending = new AtomicBoolean(false);

    /**
     * The constructor.
     *
     * @param url          The URL endpoint of the server that this request will handle.
     * @param listener     The {@link HttpClientListener} to accept callback of this request.
     * @param description  The description of this request.
     */
    public HttpClientImpl(final String url,
            final HttpClientListener listener,
            final String description) {

        mUrl = url;
        mListener = listener;
        mDescription = description;
        mLeafPublicKey = Base64.decode(LEAF_CERT_BASE64_PUBLIC_KEY, Base64.NO_WRAP);
        mIntermediatePublicKey = Base64.decode(INTERMEDIATE_CERT_BASE64_PUBLIC_KEY, Base64.NO_WRAP);
    }

    /**
     * Custom headers are set after the built-in ones, so a custom entry with the same key, such as
     * Content-Length, replaces the built-in value.
     */
    private void applyCustomHttpHeaders(final HttpsURLConnection connection) {

        if (mHttpHeaders == null) {
            return;
        }
        for (final String key : mHttpHeaders.keySet()) {
            connection.setRequestProperty(key, mHttpHeaders.get(key));
        }
    }

    /**
     * Configures the connection without opening it. dataLength must be the byte length after
     * compression, since it becomes Content-Length. The cast throws ClassCastException for a
     * non-https URL, and postString routes that to the failure callback.
     */
    private HttpsURLConnection createURLConnectionForHttpPost(
            final URL url,
            final int dataLength) throws IOException {

        final HttpsURLConnection connection =
                (HttpsURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "close");
        if (mIsCompressed) {
            connection.setRequestProperty("Content-Encoding", "gzip");
        }
        connection.setRequestProperty("Content-Length", Integer.toString(dataLength));
        applyCustomHttpHeaders(connection);
        return connection;
    }

    /**
     * finish() writes the gzip trailer into the buffer before toByteArray copies it. Close errors
     * in finally are ignored because the bytes are already captured.
     */
    public static byte[] gzip(final byte[] contents) throws IOException {
        GZIPOutputStream gzipOutputStream = null;

        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(contents);
            gzipOutputStream.finish();
            final byte[] compressed = bos.toByteArray();
            return compressed;
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Connects and returns true as soon as any certificate in the server chain has an encoded
     * public key equal to either pinned key. An empty chain, no match or an IOException gives
     * false.
     */
    private boolean isPublicKeyValid(final HttpsURLConnection connection) {
        try {
            connection.connect();
            final Certificate[] certs = connection.getServerCertificates();
            for (final Certificate cert : certs) {
                final PublicKey publicKey = cert.getPublicKey();
                byte[] publicKeyBytes = publicKey.getEncoded();
                if (Arrays.equals(publicKeyBytes, mLeafPublicKey) ||
                        Arrays.equals(publicKeyBytes, mIntermediatePublicKey)) {
                    return true;
                }
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return false;
    }

    /**
     * The body is flushed, then the stream is closed whatever happens; close errors are ignored
     * because the write has already completed or thrown.
     */
    private void postData(final HttpsURLConnection connection, final byte[] content) throws
            IOException {

        OutputStream outputStream = null;

        try {
            outputStream = connection.getOutputStream();
            outputStream.write(content);
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Decodes with the platform default charset and rejoins lines with '\n', so a non-empty reply
     * always ends in a newline and CRLF line ends become LF.
     */
    private String readData(final HttpsURLConnection connection) throws IOException {

        BufferedReader result = null;

        try {
            result = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            final StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = result.readLine()) != null) {
                sb.append(line).append('\n');
            }

            return sb.toString();
        } finally {
            if (result != null) {
                try {
                    result.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Posting to the main Looper means both listener callbacks run on the main thread, whichever
     * worker thread produced them.
     */
    private void sendErrorToHttpClientListener() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                final HttpClientListener listener = mListener;

                // The flag is cleared before the listener runs, both under the instance lock.
                // Because the lock is reentrant, the listener can call postString from inside its
                // callback and start the next request.
                synchronized (HttpClientImpl.this) {
                    mIsPending.set(false);
                    listener.httpClientDidFailWithError();
                }
            }
        });
    }

    private void sendResultToHttpClientListener(final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                final HttpClientListener listener = mListener;

                synchronized (HttpClientImpl.this) {
                    mIsPending.set(false);
                    listener.httpClientDidCompleteRequest(result);
                }
            }
        });
    }

    @Override
    public synchronized boolean isPending() {

        return mIsPending.get();
    }

    /**
     * Starts this request with the POST method. The body of the POST request
     * will contain the value of the given <code>body</code> string, encoded as UTF-8.
     *
     * @param body  The body content.
     *
     * @return  true if this request has started successfully; false otherwise.
     */
    @Override
    public synchronized boolean postString(final String body) {

        // A malformed URL returns false before the pending flag is claimed, so it does not block
        // later requests.
        final URL url;

        try {
            url = new URL(mUrl);
        } catch (MalformedURLException error) {
            error.printStackTrace();
            return false;
        }

        // only one pending request at a time
        if (!mIsPending.compareAndSet(false, true)) {
            LogHelpers.isWarnLogMode();
            return false;
        }

        // from now on, error should be reported in the callback
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection connection = null;

                try {
                    // An UnsupportedEncodingException here is an IOException, so it ends in the
                    // failure callback like the other errors.
                    byte[] content = body.getBytes("UTF-8");
                    // The flag and headers are read under the lock, so a concurrent setCompressed
                    // cannot put Content-Encoding and the body bytes out of step.
                    synchronized (HttpClientImpl.this) {
                        if (mIsCompressed) {
                            content = gzip(content);
                        }
                        connection = createURLConnectionForHttpPost(url, content.length);
                    }
                    // the production host must present one of the pinned public keys
                    if ((url.getHost().equals(PRODUCTION_HOST) &&
                            url.getProtocol().equals(PRODUCTION_PROTOCOL) &&
                            isPublicKeyValid(connection))
                            || !url.getHost().equals(PRODUCTION_HOST)) {
                        // Reached on a pinned-key match or for any other host. PRODUCTION_HOST
                        // over http fails both clauses and takes the else branch.
                        postData(connection, content);
                        final String resultStr = readData(connection);
                        sendResultToHttpClientListener(resultStr);
                    } else {
                        LogHelpers.isErrorLogMode();
                        sendErrorToHttpClientListener();
                    }

                } catch (IOException | ClassCastException error) {
                    // Any IO failure, including an HTTP error status, or a non-https connection
                    // ends in the failure callback, which also clears the pending flag.
                    LogHelpers.isErrorLogMode();
                    sendErrorToHttpClientListener();

                } finally {
                    // connection is still null if encoding or gzip threw, so only a created
                    // connection is disconnected; this runs on every path after the callback has
                    // been posted.
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }).start();

        // true means only that the worker thread started; the outcome arrives later through the
        // listener.
        return true;
    }

    /**
     * Starts this request with the GET method. Not implemented.
     *
     * @return  always false.
     */
    @Override
    public synchronized boolean get() {

        return false;
    }

    @Override
    public synchronized void setHeaders(final HashMap<String, String> headers) {

        mHttpHeaders = headers;
    }

    @Override
    public synchronized void setCompressed(final boolean isCompressed) {

        mIsCompressed  = isCompressed;
    }
}
