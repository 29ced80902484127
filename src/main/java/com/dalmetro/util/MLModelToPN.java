package com.dalmetro.util;

/**
 * The Class MLModelToPN.
 *
 */
public class MLModelToPN {
  
  /** The part number. */
  private String partNumber;
  
  /** The model type. */
  private String modelType;
  
  /**
   * Gets the part number.
   *
   * @return the part number
   */
  public String getPartNumber() {
    return partNumber;
  }
  
  /**
   * Sets the part number.
   *
   * @param partNumber the new part number
   */
  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }
  
  /**
   * Gets the model type.
   *
   * @return the model type
   */
  public String getModelType() {
    return modelType;
  }
  
  /**
   * Sets the model type.
   *
   * @param modelType the new model type
   */
  public void setModelType(String modelType) {
    this.modelType = modelType;
  }
}
