/*
 * Runs on the Looper given at construction. For any message whose what is 1, it shows the carried
 * String as a short Toast, using the BcallService as context; it ignores other codes.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalrafen.suzukiconnect.connection.BcallService;

public class ServiceMessageHandler extends Handler {

    public final BcallService service;

    public ServiceMessageHandler(BcallService service, Looper looper){
        super(looper);
        this.service = service;
    }

    @Override public void handleMessage(Message msg) {
        if(msg.what == 1){
            String text = (String)msg.obj;
            Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
        }
    }
}
