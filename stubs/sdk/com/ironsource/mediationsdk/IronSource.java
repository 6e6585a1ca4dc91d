// Stand-in for IronSource mediation SDK's IronSource: the activity lifecycle calls; no mediation runs here.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
