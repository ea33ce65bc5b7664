/* Stand-in for Alibaba's common-lang StringUtil, written from its callers here: hands on to commons-lang. */
package com.alibaba.common.lang;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }
}
