/*
 * Gives each test class one Felix, one runtime and one started plug-in, built by the same
 * MsgbrokerExample methods the example uses and shared through static fields. It saves the
 * loggingRoot system property and MultiDeployUtil's application count before startup and puts them
 * back afterwards, because both are process-wide. Applications are deployed from XML strings
 * wrapped in a beans root that declares the sofa namespace.
 */
package com.alipay.msgbroker.integration;

import com.alipay.cloudengine.util.mutildeploy.MultiDeployUtil;
import com.alipay.msgbroker.example.MsgbrokerExample;
import com.alipay.sofa.runtime.spi.SofaFramework;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.felix.framework.Felix;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.core.io.ByteArrayResource;

/** Felix, the runtime stand-in and the plug-in started as the example starts them; applications deployed from XML. */
public abstract class RuntimeTestSupport {

    /**
     * These ids, tx, store and listener, are what the publisher and consumer XML in the tests
     * refer to; the wrong-type tests swap them.
     */
    protected static final String SAMPLE_BEANS = "<bean id='tx' class='com.alipay.msgbroker.example.SampleTxCallback'/>"
            + "<bean id='store' class='com.alipay.msgbroker.example.SampleEventStore'/>"
            + "<bean id='listener' class='com.alipay.msgbroker.example.SampleMessageListener'/>";

    protected static Felix felix;

    protected static SofaFramework sofaFramework;

    /**
     * Holds the value of loggingRoot before the class ran, or null when it was unset.
     */
    private static String loggingRoot;

    private static int applicationCount;

    @BeforeClass
    public static void startRuntime() throws Exception {
        // clearProperty returns the old value and removes the property, so the activator test
        // passes only if the plug-in sets it again.
        loggingRoot = System.clearProperty("loggingRoot");
        applicationCount = MultiDeployUtil.getApplicationCount();
        felix = MsgbrokerExample.startFelix();
        sofaFramework = MsgbrokerExample.startRuntime(felix.getBundleContext(), new File("target/logs").getAbsolutePath());
    }

    @AfterClass
    public static void stopRuntime() throws Exception {
        // waitForStop(0) waits without a timeout. The next class reuses the target/felix-cache
        // storage, so it starts only after this framework has fully stopped.
        felix.stop();
        felix.waitForStop(0);
        MultiDeployUtil.setApplicationCount(applicationCount);
        // When there was no earlier value, the property is left as the plug-in set it.
        if (loggingRoot != null) {
            System.setProperty("loggingRoot", loggingRoot);
        }
    }

    /**
     * An empty beans string deploys an application with no beans, as LazyMsgbrokerListenerTest
     * does. ByteArrayResource holds the UTF-8 bytes, so no file is written.
     */
    protected static SofaRuntimeContext deploy(String appName, String beans) {
        String xml = "<beans xmlns='http://www.springframework.org/schema/beans' xmlns:sofa='http://schema.alipay.com/sofa/schema/slite'>"
                + beans + "</beans>";
        return sofaFramework.deploy(appName, new ByteArrayResource(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** The message of what the plug-in threw when the application's beans were made. */
    protected static String deployError(String appName, String beans) {
        try {
            deploy(appName, beans);
        } catch (BeanCreationException e) {
            // The test expects the plug-in's exception to be the direct cause of the
            // BeanCreationException; any other exception type propagates to the test.
            return e.getCause().getMessage();
        }
        // This is reached only when the deploy succeeded, which fails the calling test.
        throw new AssertionError(appName + " was deployed");
    }
}
