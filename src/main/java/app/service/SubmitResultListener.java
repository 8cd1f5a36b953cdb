/*
 * Observes a Resource that wraps a GenericResponse. When the wrapped data reports response code
 * 200, it queues a message on service.handler with what set to 1 and a confirmation string; any
 * other value is ignored.
 */
package app.service;

import android.arch.lifecycle.Observer;
import android.os.Message;

import com.dalrafen.suzukiconnect.connection.BcallService;
import com.dalrafen.suzukiconnect.model.Resource;
import com.dalrafen.suzukiconnect.model.gson_response.GenericResponse;

public class SubmitResultListener implements Observer {

    public final BcallService service;

    public SubmitResultListener(BcallService service){
        this.service = service;
    }

    @Override
    public void onChanged(Object result) {
        // This cast is unchecked, so any non-Resource value posted to the observed LiveData would
        // throw ClassCastException here.
        Resource<GenericResponse> response = (Resource<GenericResponse>)result;
        if(response != null && response.data != null && response.data.getResponseCode() == 200){
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = "Your request has been submitted successfully";
            service.handler.sendMessage(msg);
        }

    }
}
