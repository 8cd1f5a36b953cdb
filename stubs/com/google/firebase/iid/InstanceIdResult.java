// Stand-in for Firebase Instance ID's result: the registration token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
