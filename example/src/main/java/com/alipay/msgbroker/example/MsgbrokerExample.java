package com.alipay.msgbroker.example;

import com.alipay.msgbroker.integration.MsgbrokerActivator;
import com.alipay.sofa.runtime.spi.SofaFramework;
import com.alipay.sofa.runtime.spi.SofaFrameworkHolder;
import com.alipay.sofa.runtime.spi.archetype.ManifestFragmentService;
import com.alipay.sofa.runtime.spi.component.SofaRuntimeContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.springframework.core.io.FileSystemResource;

/**
 * The host's part, and no more: starts Felix and the SOFA runtime stand-in, starts the plug-in
 * with the system bundle's context, deploys the applications whose Spring XML files are named on
 * the command line (each named after its file), sends each its started event, then stops them.
 */
public class MsgbrokerExample {

    public static void main(String[] args) throws Exception {
        Felix felix = startFelix();
        SofaFramework sofaFramework = startRuntime(felix.getBundleContext(), new File("target/logs").getAbsolutePath());

        List<SofaRuntimeContext> applications = new ArrayList<SofaRuntimeContext>();
        try {
            for (String xml : args) {
                String appName = new File(xml).getName().replaceFirst("\\.xml$", "");
                applications.add(sofaFramework.deploy(appName, new FileSystemResource(xml)));
            }
            for (SofaRuntimeContext application : applications) {
                sofaFramework.started(application);
            }

            BundleContext bundleContext = felix.getBundleContext();
            System.out.println("manifest fragment:");
            bundleContext.getService(bundleContext.getServiceReference(ManifestFragmentService.class)).getManifestFragment().write(System.out);
        } finally {
            for (SofaRuntimeContext application : applications) {
                sofaFramework.stop(application);
            }
            felix.stop();
            felix.waitForStop(0);
        }
    }

    public static Felix startFelix() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put("felix.resolver.parallelism", "1");
        Felix felix = new Felix(config);
        felix.start();
        return felix;
    }

    /** The runtime stand-in, then the plug-in started by it as the runtime starts its bundles. */
    public static SofaFramework startRuntime(BundleContext bundleContext, String loggingRoot) throws Exception {
        SofaFramework sofaFramework = new SofaFramework(bundleContext);
        sofaFramework.getSofaFrameworkConfiguration().setConfig("loggingRoot", loggingRoot);
        SofaFrameworkHolder.sofaFramework = sofaFramework;
        new MsgbrokerActivator().start(bundleContext);
        return sofaFramework;
    }
}
