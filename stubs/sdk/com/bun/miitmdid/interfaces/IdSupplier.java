// Stand-in for the MSA OAID SDK's IdSupplier: the device ids the SDK hands back.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
