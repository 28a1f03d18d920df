/*
 * Makes the Cling UPnP stack on Android handle only version 1 AVTransport services, overriding the
 * parent configuration's exclusive service types.
 */
package com.github.tvbox.osc.dlna;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * 自定义UPnP配置
 */
public final class AvTransportConfiguration extends AndroidUpnpServiceConfiguration {
    /**
     * 只处理AVTransport服务类型
     * 
     * @return 独占的服务类型
     */
    @Override
    public final ServiceType[] getExclusiveServiceTypes() {
        // A single-entry array means no other service type is listed as exclusive.
        return new ServiceType[]{new UDAServiceType("AVTransport", 1)};
    }
}
