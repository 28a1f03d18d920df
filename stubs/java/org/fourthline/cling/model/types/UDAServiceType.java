// Stand-in for the Cling UPnP library (not on Maven Central): only the members the app uses.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
