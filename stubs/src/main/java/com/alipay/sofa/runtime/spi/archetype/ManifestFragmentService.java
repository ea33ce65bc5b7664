/* Stand-in for the SOFA runtime (the host program of this plug-in), written from its callers here: not the real runtime. */
package com.alipay.sofa.runtime.spi.archetype;

import java.util.jar.Manifest;

public interface ManifestFragmentService {

    Manifest getManifestFragment();
}
