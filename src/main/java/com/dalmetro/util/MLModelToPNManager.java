package com.dalmetro.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class - manages Model -> PN conversion.
 * 
 */
public class MLModelToPNManager {

  /** 
   * COLUMN_DELIMITER describes the configuration file column delimiter
   * 
   * columns structure:
   * [Part Number] | [Model Type]
   */
  private static final String COLUMN_DELIMITER = ",";
  
  /**
   * The Constant IP_COLUMN_INDEX holds part number.
   */
  private static final int IP_COLUMN_INDEX = 0;

  /**
   * The Constant TID_COLUMN_INDEX host tl1 model type.
   */
  private static final int TID_COLUMN_INDEX = 1;

  /**
   * singleton instance of MLModelToPNManager
   */
  private static MLModelToPNManager instance = null;

  /** Map of part number keys and MLModelToPN values */
  Map<String, MLModelToPN> mapPnToModel = new HashMap<String, MLModelToPN>();

/**
   * Instantiates a new mL model to PN manager.
   */
  private MLModelToPNManager() {
    loadPnTONeTypes();
  }

  /**
   * Gets the single instance of MLModelToPNManager.
   *
   * @return single instance of MLModelToPNManager
   */
  public static MLModelToPNManager getInstance() {
    if (instance == null) {
      instance = new MLModelToPNManager();
    }
    return instance;
  }

  /**
   * Keys are part numbers and column 0 of each row becomes the model type. A row with no columns
   * leaves the model type null. Any exception is logged and leaves the map partly filled or empty.
   */
  private void loadPnTONeTypes() {
    try {
      FileConfiguration config = new FileConfiguration(MetaAssistFiles.MLMODEL_TO_PN_FILE.getFileName());
      Map<String, ArrayList<Object>> list = config.getConfigurationList();
      for (String key : list.keySet()) {
        ArrayList<Object> array = list.get(key);
        MLModelToPN mlToPn = new MLModelToPN();
        mlToPn.setPartNumber(key);
        if(array.size()>0){
          mlToPn.setModelType(array.get(0).toString());
        }
        mapPnToModel.put(key, mlToPn);
      }
    } catch (Exception e) {
      DebugUtil.println("Failed to load neType.conf");
    }
  }

  /**
   * Gets the list of MLModelToPN objects.
   *
   * @return the mapPnToModel
   */
  public Map<String, MLModelToPN> getMapPnToModel() {
    // Returns the live map, so changes made by callers affect every user of the singleton.
    return mapPnToModel;
  }

}
