/*
 * Shows the devices found online on the current network. initView builds the list and subscribes
 * to two NetViewModel LiveData streams: a loading flag that shows or hides the dialog, and the
 * list of device strings that fills the adapter and the count binding. Tapping the check view
 * calls initData. It starts NetViewModel.initOnlineDevices only on WiFi and only when no scan is
 * already running. The isStartTest flag is set when a scan starts and is cleared only when loading
 * turns off.
 */
package com.brarefen.speedtest.ui.netcheck;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.killua.ui.utils.UIUtils;
import com.brarefen.basecore.VTBEventMgr;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.speedtest.R;
import com.brarefen.speedtest.adapter.DeviceOnlineRecyclerAdapter;
import com.brarefen.speedtest.databinding.ActivityOnlineDevicesBinding;
import com.brarefen.speedtest.utils.NetWorkSpeedUtils;

import java.util.List;

public class NetOnlineDeviceActivity extends BaseActivity<ActivityOnlineDevicesBinding, BasePresenter> {
    private ViewModelProvider viewModelProvider;
    private NetViewModel netViewModel;
    private DeviceOnlineRecyclerAdapter deviceOnlineRecyclerAdapter;
    private boolean isStartTest=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_online_devices);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        // The provider is kept across calls, and ViewModelProvider scoped to this activity returns
        // the same NetViewModel instance on each get, so the observers below watch the one model
        // that initData drives.
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        netViewModel = viewModelProvider.get(NetViewModel.class);
        // Clicks on the title bar go to onClickCallback, which dispatches on the clicked view's
        // id.
        binding.includeTitleBar.setOnClickListener(this::onClickCallback);

        binding.rvDevices.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvDevices.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing is given in dp and converted to pixels, so a 28dp side margin scales
                // with screen density.
                int lfright = UIUtils
                        .dp2px(mContext, 28);
                int bot = UIUtils
                        .dp2px(mContext, 20);
                int top = UIUtils
                        .dp2px(mContext, 10);
                // Only the item at adapter position 0 gets the 10dp top offset. Every item gets a
                // 20dp bottom offset, so the gap between rows comes from the bottom offsets alone.
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = top;
                outRect.left = lfright;
                outRect.right = lfright;
                outRect.bottom = bot;
            }
        });
        deviceOnlineRecyclerAdapter = new DeviceOnlineRecyclerAdapter(mContext);
        binding.rvDevices.setAdapter(deviceOnlineRecyclerAdapter);

        netViewModel.showLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value shows the dialog. A false value hides it and also clears
                // isStartTest, which is the only place the guard in initData is released.
                if (aBoolean) {
                    showLoadingDialog();
                } else {
                    isStartTest=false;
                    hideLoadingDialog();
                }
            }
        });
        netViewModel.onlineDevices.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                // Each emission is treated as the full set of devices. The count is set to the
                // list's size, and the whole list is passed to the adapter.
                binding.setDevicesSum(strings.size());
                deviceOnlineRecyclerAdapter.clearAndAddAll(strings);
            }
        });
        VTBEventMgr.getInstance().statEventBanner(this, binding.container);

        VTBEventMgr.getInstance().statEventActivity(this);

    }



    /**
     * Runs the scan only on WiFi; on other networks it shows a short toast and returns without
     * touching the view model.
     */
    private void initData() {
        if (!NetWorkSpeedUtils.isWifi(getApplication())) {
            ToastUtils.showShort("请切换WiFi网络测试");
            return;
        }
        // A second tap while a scan is running does nothing until showLoading reports false.
        if(isStartTest){
            return;
        }
        isStartTest=true;
        netViewModel.initOnlineDevices();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClickCallback(View view) {
        // Every clicked view gets the pressed-alpha feedback before the id switch, including views
        // that match no case.
        ClickUtils.applyPressedViewAlpha(view);
        switch (view.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_check:
                initData();
                break;
        }
    }
}
