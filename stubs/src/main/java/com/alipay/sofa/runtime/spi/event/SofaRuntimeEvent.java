/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.event;

import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

public class SofaRuntimeEvent {

    public enum Type {
        RUNTIME_APPLICATION_STARTED
    }

    public final SofaRuntimeContext sofaRuntimeContext;

    private final Type eventType;

    public SofaRuntimeEvent(Type eventType, SofaRuntimeContext sofaRuntimeContext) {
        this.eventType = eventType;
        this.sofaRuntimeContext = sofaRuntimeContext;
    }

    public Type getEventType() {
        return eventType;
    }
}
