package com.dalmetro.util;

import java.util.HashMap;

/**
 * StaticClass that holds cashed PropertiesFileUtil objects.
 *
 */
public class MPropertiesCache {

  /** The map. */
  private static HashMap<MetaAssistFiles, PropertiesFileUtil> map = new HashMap<MetaAssistFiles,PropertiesFileUtil>();

  /**
   * Instantiates a new m properties cache.
   */
  private MPropertiesCache() {
  }

  /**
   * Gets the properties.
   *
   * @param propertiesFile the properties file
   * @return the properties
   */
  public static PropertiesFileUtil getProperties(MetaAssistFiles propertiesFile) {
    // A failed load returns null and is not cached, so the next call tries again. The HashMap is
    // unsynchronized.
    try
    {
      if (!map.containsKey(propertiesFile)) {
        PropertiesFileUtil propertiesUtil = new PropertiesFileUtil(propertiesFile.getFileName());
        map.put(propertiesFile, propertiesUtil);
      }
      return map.get(propertiesFile);
    }
    catch(Exception e)
    {
      return null;
    }
  }
}
