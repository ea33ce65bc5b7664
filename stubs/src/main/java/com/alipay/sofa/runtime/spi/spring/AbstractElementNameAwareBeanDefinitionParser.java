/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.spring;

import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;

public abstract class AbstractElementNameAwareBeanDefinitionParser extends AbstractSingleBeanDefinitionParser {

    /** The local name of the sofa: element this parser handles. */
    public abstract String supportTagName();
}
