/*
 * Tests InitializeUtil.createAntVipConfig against system properties set before each test. A shared
 * environment with an endpoint, instance id, zone and data center gives a config with those
 * values, the app name and product DMS. Another environment or a missing instance id gives null.
 */
package com.alipay.msgbroker.integration.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InitializeUtilTest {

    private Properties systemProperties;

    @Before
    public void sharedModeEnvironment() {
        // A clone is taken before any change, so setProperties in @After restores the exact set
        // and drops the keys these tests added.
        systemProperties = (Properties) System.getProperties().clone();
        System.setProperty("com.alipay.env", "shared");
        System.setProperty("com.antcloud.antvip.endpoint", "antvip.test.local");
        System.setProperty("com.alipay.instanceid", "INSTANCE_1");
        System.setProperty("com.alipay.ldc.zone", "GZ00A");
        System.setProperty("com.alipay.ldc.datacenter", "dc1");
    }

    @After
    public void restoreSystemProperties() {
        System.setProperties(systemProperties);
    }

    @Test
    public void sharedModeWithEndpointAndInstanceGivesTheAntVipConfig() {
        assertEquals("AntVipConfig{appName=app, productName=DMS, antVipEndpoint=antvip.test.local, instanceId=INSTANCE_1, "
                + "zoneName=GZ00A, datacenter=dc1}", String.valueOf(InitializeUtil.createAntVipConfig("app")));
    }

    @Test
    public void otherModeOrMissingInstanceGivesNone() {
        System.setProperty("com.alipay.env", "default");
        assertNull(InitializeUtil.createAntVipConfig("app"));
        // The environment is set back to shared before the instance id is removed, so the second
        // null is caused by the missing instance id alone.
        System.setProperty("com.alipay.env", "shared");
        System.clearProperty("com.alipay.instanceid");
        assertNull(InitializeUtil.createAntVipConfig("app"));
    }
}
