/*
 * Downloads a URL into a local file on a background thread, then asks the hosting
 * RegisterInterestActivity to open Receipt.pdf. doInBackground streams the HTTP body into the
 * target path and records the outcome in mSucceeded. onPostExecute reads that flag back on the
 * main thread to decide whether to open the file. Any download that does not finish is removed
 * from disk in the finally block.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dalrafen.suzukiconnect.ui.activity.RegisterInterestActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ReceiptDownloader extends AsyncTask {

    public Context context;
    /**
     * Set only after the whole body was written and the stream closed. The finally block reads it
     * to decide on deletion, and onPostExecute reads it to decide on opening the PDF.
     */
    private boolean mSucceeded;
    public ReceiptDownloader(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // The varargs must be a String[] with at least two entries: index 0 is the source URL and
        // index 1 is the target path. A shorter array throws before any file work.
        String[] param = (String[]) objects;
        String source = param[0];
        String newFile = param[1];
        File mFile = new File(newFile);
        try {
            // The file is created up front, so it exists before any byte arrives. A failure here
            // is only logged, and the stream below still tries to open the same path.
            mFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(source);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            in = connection.getInputStream();
            os = new FileOutputStream(mFile);
            int fileLength = connection.getContentLength();
            // Copies in chunks of up to 1024 * 1024 = 1,048,576 bytes. Each write uses only the
            // count just read, so a final 300-byte chunk writes 300 bytes, not a full buffer.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            // read returns -1 at end of stream, and the > 0 test stops the loop there.
            while ((bufferLength = in.read(buffer)) > 0) {
                os.write(buffer, 0, bufferLength);
            }
            os.close();
            mSucceeded = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (!mSucceeded) {
                // An empty or partial file would be opened as the brochure on the next tap.
                mFile.delete();
            }
        }
        // Always returns null, so onPostExecute gets no file and, after a complete download, opens
        // the receipt by its fixed name.
        return null;
    }

    @Override
    public void onPostExecute(Object mFile) {
        super.onPostExecute((Void) mFile);
        // The open is skipped when the hosting Activity was destroyed while the download ran.
        if ((context==null) || (!((Activity) context).isDestroyed())) {
            if (mSucceeded && context instanceof RegisterInterestActivity) {
                ((RegisterInterestActivity)context).openPdf("Receipt.pdf");
            }
        }
    }
}
