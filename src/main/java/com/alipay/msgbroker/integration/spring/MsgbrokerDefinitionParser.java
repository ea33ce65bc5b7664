/*
 * Base Spring XML parser for broker elements. doParse copies the element's id, group and domain
 * attributes into bean properties, then hands the element to a subclass's doParseInternal for the
 * publisher- or consumer-specific children. parseBinding is a helper that subclasses call on a
 * binding child to gather its attributes into a MsgbrokerBinding property.
 */
package com.alipay.msgbroker.integration.spring;

import com.alipay.msgbroker.integration.model.MsgbrokerBinding;
import com.alipay.sofa.runtime.alipaycomp.spi.spring.Sofa3BeanDefinitionParserMarker;
import com.alipay.sofa.runtime.spi.spring.AbstractElementNameAwareBeanDefinitionParser;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.core.Conventions;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class MsgbrokerDefinitionParser extends AbstractElementNameAwareBeanDefinitionParser implements
                                                                                                   Sofa3BeanDefinitionParserMarker {

    private final static String ID         = "id";

    private final static String GROUP      = "group";

    private final static String DOMAIN     = "domain";

    private final static String TAG_BINDING_ATTRIBUTES = "attributes";

    @Override
    protected void doParse(Element element, ParserContext parserContext, BeanDefinitionBuilder builder) {
        // parse ID
        String id = element.getAttribute(ID);
        // DOM getAttribute returns an empty string, not null, for a missing attribute, so an
        // absent id, group or domain becomes an empty-string property value.
        builder.addPropertyValue(ID, id);

        // parse Group
        String group = element.getAttribute(GROUP);
        // "group" has no dashes, so the conversion leaves it as group, matching
        // MsgbrokerBase.setGroup.
        builder.addPropertyValue(Conventions.attributeNameToPropertyName(GROUP), group);

        //parse Domain
        String domain = element.getAttribute(DOMAIN);
        builder.addPropertyValue(DOMAIN, domain);
        
        // parse other
        doParseInternal(element, parserContext, builder);
    }

    /**
     * 具体Publisher/Consumer解析
     * 
     * @param element
     * @param parserContext
     * @param builder
     */
    protected abstract void doParseInternal(Element element, ParserContext parserContext,
                                            BeanDefinitionBuilder builder);    
    
    /**
     * The binding is named after the element's local name, such as binding.msg_broker. Only child
     * elements whose local name is attributes are read, and each XML attribute on them becomes a
     * binding attribute, keyed by the attribute name and holding its text.
     */
    protected void parseBinding(Element element, BeanDefinitionBuilder builder) {
        MsgbrokerBinding binding = new MsgbrokerBinding();
        binding.setName(element.getLocalName());
        NodeList attributesNodeList = element.getChildNodes();
        for (int i = 0; i < attributesNodeList.getLength(); i++) {
            Node attributesNode = attributesNodeList.item(i);
            if (attributesNode.getNodeType() == Node.ELEMENT_NODE
                && TAG_BINDING_ATTRIBUTES.equals(attributesNode.getLocalName())) {
                NamedNodeMap map = attributesNode.getAttributes();
                for (int j = 0; j < map.getLength(); j++) {
                    Node propertyNode = map.item(j);
                    binding.setAttribute(propertyNode.getNodeName(), propertyNode.getTextContent());
                }
            }
        }
        // The property named binding is matched to MsgbrokerBase.setBinding.
        builder.addPropertyValue("binding", binding);
    }

}
