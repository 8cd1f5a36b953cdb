/*
 * Reads and drains a queue file stored under the app data directory in app_segment-disk-queue.
 * open must succeed first; until then readOldestRecords returns an empty list and
 * removeOldestRecords does nothing. Records are decoded as UTF-8 from the oldest onward and are
 * removed only by an explicit removeOldestRecords call. A caller can therefore read a batch and
 * then remove the same count. Every method that touches the queue takes the instance lock.
 */
package com.here.sdk.analytics.internal;

import android.content.Context;

import com.here.sdk.analytics.internal.tape.PayloadQueue;
import com.here.sdk.analytics.internal.tape.QueueFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Implementation of {@link SegmentDatabaseMigrator}.
 *
 */
// @formatter:off
public class SegmentDatabaseMigratorImpl extends SegmentDatabaseMigrator /* @formatter:on */ {
    public static final String TAG = LogHelpers.makeTag(SegmentDatabaseMigratorImpl.class);
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final Context mContext;

    /**
     * Stays set after close, so killDatabase can still delete the file.
     */
    public File mFile;
    public QueueFile mQueueFile;

    /**
     * Constructor.
     *
     * @param context  The {@link Context} instance.
     */
    public SegmentDatabaseMigratorImpl(Context context) {

        mContext = context.getApplicationContext();
    }

    @Override
    public synchronized void close() {

        if(mQueueFile == null) {
            LogHelpers.isWarnLogMode();
            return;
        }

        try {
            mQueueFile.close();
        } catch (IOException error) {
            LogHelpers.isErrorLogMode();
        }

        mQueueFile = null;
    }

    @Override
    public synchronized void killDatabase() {

        close();

        // Deletion is attempted whenever open has set mFile, even if opening the queue failed.
        if((mFile != null) && !mFile.delete()) {
            LogHelpers.isWarnLogMode();
        }
    }

    @Override
    public int getHACVersion() {

        return 2;
    }

    /**
     * Opens Segment.IO queue file by the given name.
     * The file directory: &lt;application data dir&gt;/app_segment-disk-queue/
     *
     * @param filename  The file name.
     * @return true if successful; false otherwise.
     */
    @Override
    public synchronized boolean open(final String filename) {

        if(mQueueFile != null) {
            LogHelpers.isWarnLogMode();
            return false;
        }

        // With data dir D and name q, the path is D/app_segment-disk-queue/q. A missing file
        // returns false without creating one.
        mFile = new File(mContext.getApplicationInfo().dataDir + "/app_segment-disk-queue", filename);

        if(!mFile.exists()) {
            return false;
        }

        try {
            mQueueFile = new QueueFile(mFile);
        } catch (IOException error) {
            LogHelpers.isErrorLogMode();
            return false;
        }
        return true;
    }

    /**
     * Reads the oldest records from the Segment.IO queue file.
     *
     * @param numberOfRecordsToRead  Number of records to read.
     * @return The list of records.
     */
    @Override
    public synchronized ArrayList<String> readOldestRecords(final int numberOfRecordsToRead) {

        // The capacity constructor throws IllegalArgumentException for a negative count.
        final ArrayList<String> records = new ArrayList<>(numberOfRecordsToRead);

        if(mQueueFile == null) {
            LogHelpers.isWarnLogMode();
            return records;
        }

        try {
            mQueueFile.forEach(new PayloadQueue.ElementVisitor() {
                @Override
                public boolean read(InputStream in, int length) throws IOException {

                    final byte[] b = new byte[length];
                    in.read(b, 0, length);
                    final String record = new String(b, UTF8_CHARSET);
                    records.add(record);

                    // Returning false stops the traversal: with 3 requested, the visitor stops
                    // right after adding the third record.
                    return records.size() < numberOfRecordsToRead;
                }
            });

            LogHelpers.isDebugLogMode();
        } catch (IOException error) {
            LogHelpers.isErrorLogMode();
            // On error the partial list is discarded, so callers get either a full read or
            // nothing.
            records.clear();
        }

        return records;
    }

    /**
     * Removes the oldest records in the Segment.IO queue file.
     *
     * @param numberOfRecordsToRemove  Number of records to remove.
     */
    @Override
    public synchronized void removeOldestRecords(int numberOfRecordsToRemove) {

        if(mQueueFile == null) {
            LogHelpers.isWarnLogMode();
            return;
        }

        try {
            final int size = mQueueFile.size();
            // Clamped to the current size: 10 requested with 4 stored removes 4.
            int n = numberOfRecordsToRemove > size ? size : numberOfRecordsToRemove;
            mQueueFile.remove(n);
        } catch (Throwable error) {
            LogHelpers.isErrorLogMode();

            try {
                // If removal fails, the whole queue is emptied instead.
                mQueueFile.clear();
            } catch (IOException errorClearing) {
                LogHelpers.isErrorLogMode();
            }
        }
    }
}
