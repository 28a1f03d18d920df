// Stand-in for the Cling UPnP library (not on Maven Central): only the members the app uses.
package org.fourthline.cling;

import org.fourthline.cling.model.types.ServiceType;

public interface UpnpServiceConfiguration {
    // The service types the UPnP service handles; empty means all.
    ServiceType[] getExclusiveServiceTypes();
}
