package com.dalmetro.util;

import com.dalmetro.version.MLVersion;

/**
 * The Class MLVersionUtil.
 *
 */
public class MLVersionUtil {

  /**
   * Gets the ML version.
   *
   * @param model the model
   * @param version the ml version
   * @return the ML version
   * @throws Exception the exception
   */
  public static MLVersion getMLVersion(String model, String version) throws Exception {
          // Delegates to the XMLMLVersionUtil singleton. Exceptions from it pass straight through
          // to the caller.
          return XMLMLVersionUtil.getInstance().getMLVersion(model, version);
  }

}
