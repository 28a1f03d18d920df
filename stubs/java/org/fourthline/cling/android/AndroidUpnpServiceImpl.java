// Stand-in for the Cling UPnP library (not on Maven Central): the Android service that owns the
// UPnP service. It keeps the configuration and hands out a binder; it opens no sockets.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpServiceConfiguration;

public class AndroidUpnpServiceImpl extends Service {
    protected UpnpServiceConfiguration configuration;
    protected Binder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        configuration = createConfiguration();
        binder = new Binder();
    }

    protected UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        configuration = null;
        binder = null;
        super.onDestroy();
    }
}
