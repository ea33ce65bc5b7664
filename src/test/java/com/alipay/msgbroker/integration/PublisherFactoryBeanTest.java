/*
 * Deploys applications whose XML declares a sofa:publisher and checks the
 * UniformEventPublisherAdapter bean built from it. It covers the adapter's fields, its start at
 * deploy and close at stop, and the deploy failure when a referenced bean has the wrong type. It
 * also calls UniformEventBuilderFactory directly to pin which domain gets the tenant builder.
 */
package com.alipay.msgbroker.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alipay.common.event.ext.TenantUniformEventBuilder;
import com.alipay.common.event.impl.DefaultUniformEventBuilder;
import com.alipay.common.event.tbnotify.adapter.UniformEventPublisherAdapter;
import com.alipay.msgbroker.integration.model.UniformEventBuilderFactory;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

import java.util.Arrays;

import org.junit.Test;

public class PublisherFactoryBeanTest extends RuntimeTestSupport {

    /**
     * Builds one publisher with group P-GROUP, domain fc and topics TP_A and TP_B after
     * SAMPLE_BEANS. channelsAttributes is pasted into the sofa:channels tag, so a caller picks the
     * referenced beans by id, e.g. "tx-callback='tx' local-store='store'".
     */
    private static String publisher(String channelsAttributes) {
        return SAMPLE_BEANS + "<sofa:publisher id='pub' group='P-GROUP' domain='fc'><sofa:channels " + channelsAttributes + ">"
                + "<sofa:channel value='TP_A'/><sofa:channel value='TP_B'/></sofa:channels></sofa:publisher>";
    }

    @Test
    public void publisherIsBuiltFromItsXmlStartedAtDeployAndClosedAtStop() {
        SofaRuntimeContext app = deploy("pubApp", publisher("tx-callback='tx' local-store='store'"));
        UniformEventPublisherAdapter adapter = app.getApplicationContext().getBean("pub", UniformEventPublisherAdapter.class);
        // The publisher is started by deploy alone, unlike the consumer in
        // SubscriberFactoryBeanTest, which waits for the started event.
        assertTrue(adapter.isStarted());
        assertEquals("P-GROUP", adapter.getGroupID());
        // The app name comes from the name given to deploy, not from the XML.
        assertEquals("pubApp", adapter.getAppName());
        assertEquals(Arrays.asList("TP_A", "TP_B"), adapter.getPublishMeta());
        assertSame(app.getApplicationContext().getBean("tx"), adapter.getUniformEventTxSynMessageListener());
        assertSame(app.getApplicationContext().getBean("store"), adapter.getStore());
        // Domain 'fc' in the XML is what selects the tenant builder.
        assertTrue(adapter.getUniformEventBuilder() instanceof TenantUniformEventBuilder);

        sofaFramework.stop(app);
        assertFalse(adapter.isStarted());
    }

    @Test
    public void onlyTheFcDomainGetsTheTenantBuilder() {
        // " FC " still matches, so the test expects the domain to be trimmed and compared without
        // regard to case; any other domain, such as "cif", gets the default builder.
        assertTrue(UniformEventBuilderFactory.createUniformEventBuilder(" FC ") instanceof TenantUniformEventBuilder);
        assertTrue(UniformEventBuilderFactory.createUniformEventBuilder("cif") instanceof DefaultUniformEventBuilder);
    }

    @Test
    public void callbackOrStoreOfTheWrongTypeFailsTheDeploy() {
        // The ids are swapped on purpose: the 'store' bean is passed as tx-callback and the 'tx'
        // bean as local-store. startsWith allows further text after the message.
        assertTrue(deployError("pubBadTx", publisher("tx-callback='store'"))
            .startsWith("tx-callback bean must implement UniformEventTxSynMessageListener"));
        assertTrue(deployError("pubBadStore", publisher("local-store='tx'")).startsWith("local-store bean must implement LocalEventStore"));
    }
}
