package com.dalmetro.util;

/**
 * List of properties files used by application.
 *
 */
public enum MPropertiesFiles {

  /**
   * metaassist.ini.
   */
  INI("metaassist.ini"),
  
  /** persistency.txt. */
  PERSISTENCY("persistency.txt");

  /** The file name. */
  private String fileName;

  /**
   * Instantiates a new properties files.
   *
   * @param fileName the file name
   */
  MPropertiesFiles(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Gets the file name.
   *
   * @return the file name
   */
  public String getFileName() {
    return fileName;
  }
}
