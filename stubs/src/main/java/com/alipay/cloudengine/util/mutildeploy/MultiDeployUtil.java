/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.cloudengine.util.mutildeploy;

public class MultiDeployUtil {

    private static volatile int applicationCount;

    /** The number of applications the runtime deploys. */
    public static int getApplicationCount() {
        return applicationCount;
    }

    public static void setApplicationCount(int count) {
        applicationCount = count;
    }

    public static boolean isMultiDeploy() {
        return applicationCount > 1;
    }
}
