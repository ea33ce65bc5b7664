/*
 * Parses a publisher XML element into a PublisherFactoryBean definition. After the base class
 * handles id, group and domain, doParseInternal scans the direct child elements. A channels child
 * supplies the tx-callback and local-store bean references plus a list of channel values, and a
 * binding.msg_broker child is handed to parseBinding. Text, comment and other child nodes are
 * ignored.
 */
package com.alipay.msgbroker.integration.spring;

import com.alipay.msgbroker.integration.model.Channel;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.core.Conventions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PublisherDefinitionParser extends MsgbrokerDefinitionParser {

    public final static String SUPPORT_TAG      = "publisher";

    private final static String TAG_CHANNELS    = "channels";

    private final static String TAG_TX_CALLBACK = "tx-callback";
    
    private final static String TAG_LOCAL_STORE = "local-store";    

    private final static String TAG_BINDING     = "binding.msg_broker";

    private final static String TAG_CHANNEL     = "channel";

    private final static String TAG_CHANNEL_VALUE = "value";

    @Override
    protected Class<?> getBeanClass(Element element) {
        return PublisherFactoryBean.class;
    }

    @Override
    protected void doParseInternal(Element element, ParserContext parserContext,
                                   BeanDefinitionBuilder builder) {
        NodeList publisherNodes = element.getChildNodes();
        for (int i = 0; i < publisherNodes.getLength(); i++) {
            Node n = publisherNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                if (TAG_CHANNELS.equals(n.getLocalName())) {
                    Element channelsNode = (Element) n;
                    parseChannels(channelsNode, builder);
                } else if (TAG_BINDING.equals(n.getLocalName())) {
                    parseBinding((Element) n, builder);
                }

            }

        }
    }

    private void parseChannels(Element element, BeanDefinitionBuilder builder) {
        // The callback and store are added as references by bean name, so the container resolves
        // them to beans before setTxCallback and setLocalStore receive them; for example, the
        // attribute tx-callback becomes the property txCallback.
        String txCallback = element.getAttribute(TAG_TX_CALLBACK);
        // An absent attribute reads as an empty string, which this test skips, so no reference is
        // added.
        if (txCallback != null && !txCallback.isEmpty()) {
            builder.addPropertyReference(Conventions.attributeNameToPropertyName(TAG_TX_CALLBACK),
                txCallback);
        }
        
        String localStore = element.getAttribute(TAG_LOCAL_STORE);
        if (localStore != null && !localStore.isEmpty()) {
            builder.addPropertyReference(Conventions.attributeNameToPropertyName(TAG_LOCAL_STORE),
            		localStore);
        }

        NodeList channelsNodes = element.getChildNodes();
        // Channels are collected as a List in declaration order, while MsgbrokerBase.setChannels
        // takes a Set, so Spring's type conversion builds the Set when it populates the bean.
        List<Channel> channelList = new ArrayList<Channel>();
        for (int i = 0; i < channelsNodes.getLength(); i++) {
            Node n = channelsNodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && TAG_CHANNEL.equals(n.getLocalName())) {
                Element channelElement = (Element) n;
                // A channel element without a value attribute yields a Channel whose value is an
                // empty string.
                Channel channel = new Channel(channelElement.getAttribute(TAG_CHANNEL_VALUE));
                channelList.add(channel);

            }
        }
        builder.addPropertyValue("channels", channelList);
    }

    public String supportTagName() {
        return SUPPORT_TAG;
    }

}
