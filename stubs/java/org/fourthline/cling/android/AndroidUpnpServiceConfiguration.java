// Stand-in for the Cling UPnP library (not on Maven Central): only the members the app uses.
package org.fourthline.cling.android;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.model.types.ServiceType;

public class AndroidUpnpServiceConfiguration implements UpnpServiceConfiguration {
    @Override
    public ServiceType[] getExclusiveServiceTypes() {
        return new ServiceType[0];
    }
}
