/*
 * Holds the online-devices screen's views, found once by id under a given root, and writes the
 * device count into a private counter label.
 */
package com.brarefen.speedtest.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.speedtest.R;

/** Written by hand, as data binding would generate it. */
public class ActivityOnlineDevicesBinding {
    public final FrameLayout includeTitleBar;
    public final RecyclerView rvDevices;
    public final FrameLayout container;
    private final TextView tvDevicesSum;

    private ActivityOnlineDevicesBinding(View root) {
        // An id absent from the layout leaves its field null.
        includeTitleBar = root.findViewById(R.id.include_title_bar);
        rvDevices = root.findViewById(R.id.rv_devices);
        container = root.findViewById(R.id.container);
        tvDevicesSum = root.findViewById(R.id.tv_devices_sum);
    }

    public static ActivityOnlineDevicesBinding bind(View root) {
        return new ActivityOnlineDevicesBinding(root);
    }

    public void setDevicesSum(int devicesSum) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        tvDevicesSum.setText(String.valueOf(devicesSum));
    }
}
