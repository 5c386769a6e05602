/*
 * Runs a device scan from the Wi-Fi IP address, publishing a loading flag and the found addresses
 * as LiveData.
 */
package com.brarefen.speedtest.ui.netcheck;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.NetworkUtils;
import com.brarefen.speedtest.utils.GetNetDeviceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetViewModel extends ViewModel {
    public MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    public MutableLiveData<List<String>> onlineDevices = new MutableLiveData<>();

    public void initOnlineDevices() {
        // setValue needs the main thread; the callbacks use postValue, which can be called from
        // any thread.
        showLoading.setValue(true);
        List<String> devices = new CopyOnWriteArrayList<>();
        new GetNetDeviceUtils(NetworkUtils.getIpAddressByWifi(), new GetNetDeviceUtils.OnGetNetDevicesListener() {
            @Override
            public void finished() {
                showLoading.postValue(false);
            }

            @Override
            public void discover(String address) {
                devices.add(address);
                // Posting the same list means coalesced posts still carry every address;
                // copy-on-write lets readers iterate during adds.
                onlineDevices.postValue(devices);
            }
        }).scan();
    }
}
