/*
 * Robolectric tests that launch the online-devices screen from the app's launch intent, tap its
 * controls, and check the list, the count label, the toast and the loading dialog, plus that the
 * scanner reports its discoveries before it finishes.
 */
package com.brarefen.speedtest.ui.netcheck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.*;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.utils.GetNetDeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NetOnlineDeviceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NetOnlineDeviceActivity screen;

    private void openAndTap(int id) {
        Utils.init(app); // the library keeps an earlier test's app
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher entry is not this screen; setup() brings the activity to
        // resumed before the tap.
        assertEquals(NetOnlineDeviceActivity.class.getName(), launch.getComponent().getClassName());
        screen = Robolectric.buildActivity(NetOnlineDeviceActivity.class, launch).setup().get();
        screen.findViewById(id).performClick();
    }

    private int shown() {
        int rows = ((RecyclerView) screen.findViewById(R.id.rv_devices)).getAdapter().getItemCount();
        // Each check also requires the count label to match the adapter's row count.
        assertEquals("" + rows, ((TextView) screen.findViewById(R.id.tv_devices_sum)).getText().toString());
        return rows;
    }

    @Test
    public void opensEmptyAndBackCloses() {
        openAndTap(R.id.iv_left_back);
        assertEquals(0, shown());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkOffWifiShowsToastAndNoScan() {
        openAndTap(R.id.tv_check);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请切换WiFi网络测试", toast.getText().toString());
        // No dialog means tapping check off Wi-Fi never showed the loading indicator.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkOnWifiListsEveryReplyOfOneScan() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the address low byte first: 0x7f, 0x00, 0x00, 0x01 read from the low end
        // give 127, 0, 0, 1.
        dhcp.ipAddress = 0x0100007f; // 127.0.0.1
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        openAndTap(R.id.tv_check);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<Boolean> loading = new ArrayList<>();
        // observeForever replays the current value, so the first scan's true is recorded at once;
        // a second true would come from a new scan.
        new ViewModelProvider(screen).get(NetViewModel.class).showLoading.observeForever(loading::add);
        screen.findViewById(R.id.tv_check).performClick();
        // Waits at most 300 × 100 ms = 30 s for 255 rows and a hidden dialog, idling the main
        // looper so posted LiveData values arrive.
        for (int i = 0; i < 300 && (shown() < 255 || ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(255, shown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Collections.frequency(loading, true)); // the second tap started no scan
    }

    private List<String> scan(String address) throws Exception {
        // A synchronized Vector, since callbacks and the polling loop can touch the list at once.
        List<String> calls = new Vector<>();
        new GetNetDeviceUtils(address, new GetNetDeviceUtils.OnGetNetDevicesListener() {
            public void finished() {
                calls.add("end");
            }

            public void discover(String address) {
                calls.add(address);
            }
        }).scan();
        for (int i = 0; i < 300 && !calls.contains("end"); i++) {
            Thread.sleep(100);
        }
        return calls;
    }

    @Test
    public void scanFinishesOnceAfterEveryProbe() throws Exception {
        // An empty address yields just the finish call; loopback yields 255 discoveries ahead of
        // it.
        assertEquals(List.of("end"), scan(""));
        assertEquals(255, scan("127.0.0.1").indexOf("end"));
    }
}
