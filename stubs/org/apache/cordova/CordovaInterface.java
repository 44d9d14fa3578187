// Stand-in for Cordova's CordovaInterface: the activity that hosts the plugins.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
