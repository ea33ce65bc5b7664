/*
 * Turns a consumer XML element into a bean definition whose class is SubscriberFactoryBean.
 * doParseInternal walks the element's direct children: a listener child becomes a bean reference
 * property named listener, a channels child goes to parseChannels, and a binding child goes to
 * parseBinding. parseChannels builds one ConsumerChannel per channel element and fills it with one
 * ConsumerEvent per nested event element. It then sets the resulting list as the channels
 * property. Children are recognised by local name only, so namespace prefixes do not matter and
 * unrecognised elements are skipped.
 */
package com.alipay.msgbroker.integration.spring;

import com.alipay.msgbroker.integration.model.Channel;
import com.alipay.msgbroker.integration.model.ConsumerChannel;
import com.alipay.msgbroker.integration.model.ConsumerEvent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubscriberDefinitionParser extends MsgbrokerDefinitionParser {

    public final static String SUPPORT_TAG       = "consumer";

    private final static String TAG_LISTENER     = "listener";

    private final static String TAG_REF          = "ref";

    private final static String TAG_CHANNELS     = "channels";

    private final static String TAG_CHANNEL        = "channel";

    private final static String TAG_CHANNEL_VALUE  = "value";

    private final static String TAG_CHANNEL_EVENT      = "event";

    private final static String TAG_EVENT_EVENT_TYPE    = "eventType";

    private final static String TAG_EVENT_EVENT_CODE     = "eventCode";

    private final static String TAG_EVENT_PERSISTENCE   = "persistence";

    private final static String TAG_EVENT_WATERMARK     = "waterMark";

    private final static String TAG_EVENT_EXPRESSION     = "expression";

    private final static String TAG_BINDING     = "binding.msg_broker";

    @Override
    protected void doParseInternal(Element element, ParserContext parserContext,
                                   BeanDefinitionBuilder builder) {
        // Only direct children are examined; the element-node check below skips text, comment and
        // whitespace nodes.
        NodeList consumerNodes = element.getChildNodes();
        for (int i = 0; i < consumerNodes.getLength(); i++) {
            Node n = consumerNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                if (TAG_LISTENER.equals(n.getLocalName())) {
                    Element listenerElement = (Element) n;
                    // The ref attribute is taken as a bean name; under DOM getAttribute, an absent
                    // attribute yields the empty string rather than null.
                    String ref = listenerElement.getAttribute(TAG_REF);
                    builder.addPropertyReference("listener", ref);
                } else if (TAG_CHANNELS.equals(n.getLocalName())) {
                    Element channelsNode = (Element) n;
                    parseChannels(channelsNode, builder);
                } else if (TAG_BINDING.equals(n.getLocalName())) {
                    parseBinding((Element) n, builder);
                }
            }
        }
    }

    private void parseChannels(Element element, BeanDefinitionBuilder builder) {
        NodeList channelsNode = element.getChildNodes();
        // The capacity counts every child node, text nodes included, so it is an upper bound on
        // the number of channels, not the exact count.
        List<Channel> channelList = new ArrayList<Channel>(channelsNode.getLength());
        for (int i = 0; i < channelsNode.getLength(); i++) {
            Node channelNode = channelsNode.item(i);
            if (channelNode.getNodeType() == Node.ELEMENT_NODE
                && TAG_CHANNEL.equals(channelNode.getLocalName())) {
                Element channelElement = (Element) channelNode;
                // The channel name comes from the value attribute. A channel with no event
                // children is still added to the list, with no events.
                ConsumerChannel channel = new ConsumerChannel(channelElement.getAttribute(TAG_CHANNEL_VALUE));

                NodeList eventNodes = channelElement.getChildNodes();
                for (int j = 0; j < eventNodes.getLength(); j++) {
                    Node eventNode = eventNodes.item(j);
                    if( eventNode.getNodeType() == Node.ELEMENT_NODE
                            && TAG_CHANNEL_EVENT.equals(eventNode.getLocalName()) ) {
                        Element eventElement = (Element) eventNode;
                        // DOM getAttribute returns an empty string for an attribute that is not
                        // present, so each missing attribute reaches ConsumerEvent as "" rather
                        // than null.
                        String eventType = eventElement.getAttribute(TAG_EVENT_EVENT_TYPE);
                        String eventCode = eventElement.getAttribute(TAG_EVENT_EVENT_CODE);
                        String expression = eventElement.getAttribute(TAG_EVENT_EXPRESSION);
                        String persistence = eventElement.getAttribute(TAG_EVENT_PERSISTENCE);
                        String waterMark = eventElement.getAttribute(TAG_EVENT_WATERMARK);
                        ConsumerEvent consumerEvent = new ConsumerEvent();
                        consumerEvent.setEventType(eventType);
                        consumerEvent.setEventCode(eventCode);
                        consumerEvent.setExpression(expression);
                        if( null != expression ) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // an empty string or another value such as "yes" gives false.
                            consumerEvent.setPersistence(Boolean.parseBoolean(persistence));
                        }
                        consumerEvent.setWaterMark(waterMark);
                        channel.addEvent(consumerEvent);
                    }
                }
                channelList.add(channel);
            }
        }
        // If the consumer element holds several channels children, each call sets this property
        // anew, and Spring's MutablePropertyValues keeps only the last list.
        builder.addPropertyValue("channels", channelList);
    }

    @Override
    protected Class<?> getBeanClass(Element element) {
        // Every definition built by this parser uses this class, which receives the listener and
        // channels properties set above.
        return SubscriberFactoryBean.class;
    }

    @Override
    public String supportTagName() {
        // Returns the consumer tag, the element whose children doParseInternal reads.
        return SUPPORT_TAG;
    }
}
