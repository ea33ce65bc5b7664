/*
 * Chooses the event builder for a domain: for the fc domain, the tenant-aware builder wrapping the
 * default one; otherwise, the default builder alone.
 */
package com.alipay.msgbroker.integration.model;

import com.alipay.common.event.UniformEventBuilder;
import com.alipay.common.event.ext.TenantUniformEventBuilder;
import com.alipay.common.event.impl.DefaultUniformEventBuilder;

import org.apache.commons.lang.StringUtils;

public class UniformEventBuilderFactory {
    private static final String DOMAIN_FC = "fc";

    public static UniformEventBuilder createUniformEventBuilder(String domain) {
        UniformEventBuilder defaultUniformEventBuilder = new DefaultUniformEventBuilder();
        // Matching trims and ignores case, so " FC " selects the tenant builder, while null or
        // blank domains get the default.
        if (StringUtils.isNotBlank(domain) && DOMAIN_FC.equalsIgnoreCase(domain.trim())) {
            return new TenantUniformEventBuilder(defaultUniformEventBuilder);
        }
        return defaultUniformEventBuilder;
    }

}
