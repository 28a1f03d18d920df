package androidx.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.tvbox.osc.base.App;

public final class NetworkUtils {
    // True when the device is on a local network (Wi-Fi or Ethernet connected).
    public static boolean isOnLocalNetwork() {
        NetworkInfo info = ((ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }
}
