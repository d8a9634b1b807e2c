// Stand-in for the push-token service's InstanceIdResult: that service can't be had here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
