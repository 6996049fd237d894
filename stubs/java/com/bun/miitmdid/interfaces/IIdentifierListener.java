// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor SDK not served by Maven Central.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
