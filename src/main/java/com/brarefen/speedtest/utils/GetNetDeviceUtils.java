/*
 * Finds reachable hosts on the local /24 subnet by running the system ping command against every
 * last-octet value from 1 to 255. scan cuts the local address down to its prefix and starts 51
 * threads, each probing five addresses. Two synchronized counters are shared by all threads: host
 * hands out the next address, and done counts finished probes. The listener gets discover for each
 * reply and finished once all 255 probes have ended. Both callbacks run on worker threads.
 */
package com.brarefen.speedtest.utils;

import android.util.Log;

import java.io.IOException;

public class GetNetDeviceUtils {
    private Runtime run;
    private String ping;
    private String locAddress;
    private OnGetNetDevicesListener onGetNetDevicesListener;
    /**
     * Next last-octet value to probe. It starts at 1, and all threads read and advance it only
     * inside getTestIp.
     */
    private int host;
    /**
     * Number of probes that have finished, whether they succeeded, failed or threw.
     */
    private int done;

    public GetNetDeviceUtils(String locAddress, OnGetNetDevicesListener onGetNetDevicesListener) {
        run = Runtime.getRuntime();
        // Sends a single packet with a one-second deadline, so each probe blocks for about a
        // second at most.
        ping = "ping -c 1 -w 1 ";
        host = 1;
        this.locAddress = locAddress;
        this.onGetNetDevicesListener = onGetNetDevicesListener;
    }

    //广播地址+1到+255，同时检测
    public void scan() {
        // With no local address, nothing is probed and finished is reported at once.
        if(locAddress.isEmpty()){
            onGetNetDevicesListener.finished();
            return;
        }
        int lastDotIndex = locAddress.lastIndexOf(".") + 1;
        locAddress = locAddress.substring(0, lastDotIndex);

        // 51 threads times 5 probes each gives 255 probes, matching host values 1 through 255.
        for (int i = 0; i < 51; i++) {
            new Thread(new DiscoverRun()).start();
        }
    }

    class DiscoverRun implements Runnable {
        public void run() {
            for (int j = 0; j < 5; j++) {            //每个线程检测5个IP地址
                String currentAddress = getTestIp();
                String command = ping + currentAddress;
                Process proc = null;
                try {
                    proc = run.exec(command);
                    // The ping exit code is the only signal used. Zero means a reply came back.
                    int result = proc.waitFor();//0表示成功，其他表示超时，或者不可达该主机
                    if (result == 0) {
                        // May be called from several threads at once, so the listener must handle
                        // concurrent calls.
                        onGetNetDevicesListener.discover(currentAddress);
                        Log.d("basecore", "连接成功" + currentAddress);
                    } else {
                        Log.d("basecore", "连接失败" + currentAddress);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (proc != null) {
                        proc.destroy();
                    }
                    // Completion is judged by how many probes have finished.
                    if (getDone() == 255) {
                        onGetNetDevicesListener.finished();
                    }
                }
            }
        }
    }

    //同步锁，返回下一个可用IP
    synchronized private String getTestIp() {
        String testIp = locAddress + host;
        host++;
        return testIp;
    }

    synchronized private int getDone() {
        // Pre-increment returns the count including the current probe, so the last of 255 sees
        // exactly 255.
        return ++done;
    }

    private int getIndex() {
        return host;
    }


    /**
     * 检测到在线设备，和全部结束2个接口方法
     */
    public interface OnGetNetDevicesListener {
        /**
         * 运行结束
         */
        void finished();

        /**
         * 发现设备
         */
        void discover(String address);
    }
}
