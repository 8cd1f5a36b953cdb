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

/**
 * Downloads one file in the background and, once done, asks RegisterInterestActivity to open the
 * receipt PDF.
 */
public class ReceiptDownloader extends AsyncTask {

    public Context context;
    public ReceiptDownloader(Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Expects two strings: the source URL first, then the destination file path.
        String[] param = (String[]) objects;
        String source = param[0];
        String newFile = param[1];
        File mFile = new File(newFile);
        try {
            mFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(source);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream in = connection.getInputStream();
            FileOutputStream os = new FileOutputStream(mFile);
            int fileLength = connection.getContentLength();
            // Copies in chunks of up to 1024 * 1024 = 1,048,576 bytes per read.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;
            while ((bufferLength = in.read(buffer)) > 0) {
                os.write(buffer, 0, bufferLength);
            }
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Always returns null, so onPostExecute gets no file and opens the receipt by its fixed
        // name.
        return null;
    }

    @Override
    public void onPostExecute(Object mFile) {
        super.onPostExecute((Void) mFile);
        // A null context passes this check but then fails the instanceof test below, so nothing
        // opens.
        if ((context==null) || (!((Activity) context).isDestroyed())) {
            if (context instanceof RegisterInterestActivity) {
                ((RegisterInterestActivity)context).openPdf("Receipt.pdf");
            }
        }
    }
}
