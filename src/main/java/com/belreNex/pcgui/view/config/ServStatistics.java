/*
 * Defines six service statistic kinds, each with a column number from 0 to 5 and a localized
 * display label. Lookup by string goes through the StringEnumeration base.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.pcgui.GlobalResources;

import java.io.Serializable;

class ServStatistics extends StringEnumeration implements Serializable{
  
  /**
   * Labels are read from resources when the class loads, so each constant keeps the text found at
   * that moment.
   */
  public static final ServStatistics FORWARD_FRAMES =  new ServStatistics(0, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedFrames"));
  public static final ServStatistics FORWARD_BYTES =   new ServStatistics(1, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedBytes"));
  public static final ServStatistics DROPPED_FRAMES =  new ServStatistics(2, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedFrames"));
  public static final ServStatistics DROPPED_BYTES =   new ServStatistics(3, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedBytes"));
  public static final ServStatistics DISCARD_FRAMES =  new ServStatistics(4, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedFrames"));
  public static final ServStatistics DISCARD_BYTES =   new ServStatistics(5, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedBytes"));
   
  private final int value;
  private final String name;
  
  private ServStatistics(int value, String name) {
    // The number's decimal string, for example "3" for DROPPED_BYTES, is passed to the base as its
    // first argument.
    super(String.valueOf(value), name);
    this.value = value;
    this.name = name;
  }
  
  public int getColumnsValue(){
    return this.value;
  }
  
  /**
   * Delegates to StringEnumeration.getByValue with this class and casts the result to
   * ServStatistics.
   */
  public static ServStatistics valueOf(String s){
    return (ServStatistics)StringEnumeration.getByValue(s, ServStatistics.class);
  }
  
  public String getName(){
    return this.name;
  }
  
  @Override
  public String toString(){
    return this.name;
  }
}
