/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.alipay.common.event.ext;

import com.alipay.common.event.UniformEventBuilder;

/** Builds tenant events around the builder it is given. */
public class TenantUniformEventBuilder implements UniformEventBuilder {

    private final UniformEventBuilder delegate;

    public TenantUniformEventBuilder(UniformEventBuilder delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return "TenantUniformEventBuilder(" + delegate.getClass().getSimpleName() + ")";
    }
}
