/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.api;

public class ServiceRuntimeException extends RuntimeException {

    public ServiceRuntimeException(String message) {
        super(message);
    }
}
