/*
 * In multi-deploy mode, holds back deferred adapter startup until every deployed application has
 * reported it started. Each started event's runtime context is stored and counted. Until the count
 * reaches MultiDeployUtil.getApplicationCount, the handler only logs. The event that completes the
 * count runs the inherited doHandleEvent once per stored context, in arrival order.
 */
package com.alipay.msgbroker.integration.listener;

import com.alipay.cloudengine.util.mutildeploy.MultiDeployUtil;
import com.alipay.msgbroker.integration.logger.MsgbrokerLoggerFactory;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;
import com.alipay.sofa.runtime.spi.event.SofaRuntimeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 微服务应用启动完成后调用
 * （仅在多应用部署时）等所有应用全部启动完成后，再按收到事件的顺序初始化延迟的Publisher/Subscriber组件
 *
 */
public class MultiDeployLazyMsgbrokerListener extends LazyMsgbrokerListener {
    /**
     * The atomic increment gives each event a distinct count, so only one event sees the count
     * equal the total.
     */
    private volatile AtomicInteger eventReceiveCount = new AtomicInteger(0);
    /**
     * Stores contexts in arrival order and is never cleared.
     */
    private List<SofaRuntimeContext> sofaRuntimeContexts = new ArrayList<SofaRuntimeContext>();

    @Override
    public boolean support(SofaRuntimeEvent event) {
        return event.getEventType() == SofaRuntimeEvent.Type.RUNTIME_APPLICATION_STARTED && MultiDeployUtil.isMultiDeploy();
    }

    @Override
    public void handleEvent(SofaRuntimeEvent event) {
        sofaRuntimeContexts.add(event.sofaRuntimeContext);
        int startedCount = eventReceiveCount.incrementAndGet();
        int totalCount = MultiDeployUtil.getApplicationCount();
        // For example, with 3 applications, the events counted 1 and 2 return here, and the event
        // counted 3 processes all three stored contexts.
        if (startedCount < totalCount) {
            if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled()) {
                MsgbrokerLoggerFactory.getRootLogger().info(this.getClass().getSimpleName() + " Receive application started event from " + event.sofaRuntimeContext.getAppName()
                        + ", but some application has not started yet(App started:" + startedCount + ";App Total Count:" + totalCount + "), so this event is ignored.");
            }
            return;
        }

        if (MsgbrokerLoggerFactory.getRootLogger().isInfoEnabled())
            MsgbrokerLoggerFactory.getRootLogger().info(this.getClass().getSimpleName() + " Receive application started event from " + event.sofaRuntimeContext.getAppName()
                    + ", all application has started, will process this event immediately.");

        // Any later event, with a count above the total, also passes the check and runs this loop
        // again for every stored context.
        for (SofaRuntimeContext sofaRuntimeContext : sofaRuntimeContexts) {
            doHandleEvent(sofaRuntimeContext);
        }
    }
}
