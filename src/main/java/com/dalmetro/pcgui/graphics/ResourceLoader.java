/*
 * Resolves a resource name against this class's package, giving a URL or null.
 */
package com.dalmetro.pcgui.graphics;

import java.net.URL;

public final class ResourceLoader
{

  public final static URL getResource(String sName)
  {
    return ResourceLoader.class.getResource(sName);
  }

}
