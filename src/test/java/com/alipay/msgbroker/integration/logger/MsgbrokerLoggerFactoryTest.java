/*
 * Checks that MsgbrokerLoggerFactory.getLogger returns null, not a logger, for a whitespace-only
 * name.
 */
package com.alipay.msgbroker.integration.logger;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MsgbrokerLoggerFactoryTest {

    @Test
    public void blankNameGivesNoLogger() {
        assertNull(MsgbrokerLoggerFactory.getLogger(" "));
    }
}
