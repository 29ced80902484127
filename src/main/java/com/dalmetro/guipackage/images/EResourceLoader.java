package com.dalmetro.guipackage.images;

import java.net.URL;

/**
 * This class loads the resources such as images , icons , sounds etc. The resource is looked up through this class, so relative names are
 * resolved against this class's package.
 */

public final class EResourceLoader {

    /**
     * Names without a leading slash resolve against this class's package; a leading slash resolves
     * from the classpath root. Returns null when not found.
     */
    public static final URL getResource(String name) {

        return EResourceLoader.class.getResource(name);

    }

}
