package com.brarefen.basecore;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the ad banner and statistics service: shows no ad and records nothing. */
public class VTBEventMgr {
    public static VTBEventMgr getInstance() {
        return new VTBEventMgr();
    }

    public void statEventBanner(Activity activity, ViewGroup container) {
    }

    public void statEventActivity(Activity activity) {
    }
}
