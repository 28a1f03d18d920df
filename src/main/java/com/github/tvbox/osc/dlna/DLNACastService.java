/*
 * Runs the Cling UPnP service only when the device is on a local network, using the
 * AVTransport-only configuration. The ready flag is set only after the parent service is created.
 * It gates binding and teardown, so an instance that stopped itself returns no binder and skips
 * the parent's destroy logic.
 */
package com.github.tvbox.osc.dlna;

import android.content.Intent;
import android.os.IBinder;

import androidx.base.NetworkUtils;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

/**
 * DLNA投屏服务类
 * 处理DLNA投屏相关的后台服务
 */
public class DLNACastService extends AndroidUpnpServiceImpl {

    /**
     * 服务是否已完成创建
     */
    public boolean ready;

    @Override
    public final void onCreate() {
        // 前置条件不满足时不启动服务
        if (!NetworkUtils.isOnLocalNetwork()) {
            // 不满足则停止服务
            stopSelf();
        } else {
            // 满足则创建服务
            super.onCreate();
            ready = true;
        }
    }

    /**
     * 创建UPnP服务配置对象
     * 
     * @return UPnP配置对象
     */
    @Override
    public final UpnpServiceConfiguration createConfiguration() {
        return new AvTransportConfiguration();
    }

    /**
     * 绑定服务
     * 
     * @param intent Intent对象
     * @return IBinder对象
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // Null tells callers there is nothing to bind, because the parent service was never
        // created.
        if (!ready) {
            return null;
        }
        return super.onBind(intent);
    }

    /**
     * 销毁服务时调用
     */
    @Override
    public final void onDestroy() {
        // Skipping the parent's destroy avoids tearing down a UPnP stack that onCreate never
        // built.
        if (ready) {
            super.onDestroy();
        }
    }
}
