/*
 * Defines a fixed set of eleven Ethernet statistic kinds, numbered 0 to 10, each with a localized
 * label. The number is passed to StringEnumeration as its decimal string, so valueOf looks up a
 * kind by that string, and toString and getName give the label.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.pcgui.GlobalResources;

import java.io.Serializable;

class EthStatistics extends StringEnumeration implements Serializable
   {      
	   /**
	    * Labels are looked up once, when the class is initialized, so they use the locale in
	    * effect at that moment.
	    */
	   public static final EthStatistics GOOD_FRAME = new EthStatistics(0,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodFramesRec"));
	   public static final EthStatistics GOOD_UFRAME = new EthStatistics(1,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodUFramesRec"));
	   public static final EthStatistics GOOD_BFRAME = new EthStatistics(2,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodBFramesRec"));
	   public static final EthStatistics GOOD_MFRAME = new EthStatistics(3,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodMFramesRec"));
	   public static final EthStatistics OCTETS = new EthStatistics(4,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OctetsRec"));
	   public static final EthStatistics DISCARD_FRAME = new EthStatistics(5,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.RecFramesDiscard"));
	   public static final EthStatistics CRC_ERROR = new EthStatistics(6,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CrcErroredFramesReceived"));
	   public static final EthStatistics ALIGNMENT_ERROR = new EthStatistics(7,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.AlignmentErroredFramesReceived"));
	   public static final EthStatistics UNDERSIZE_FRAMES = new EthStatistics(8,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.UndersizeFramesReceived"));
	   public static final EthStatistics OVERSIZE_FRAMES = new EthStatistics(9,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OversizeFramesReceived"));
	   public static final EthStatistics COLLISIONS_FRAMES = new EthStatistics(10,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CollisionsFrames"));
	   private final int value;
	   private final String name;

	   
	    /**
	     * Private, so these constants are the only instances; the superclass gets the code as a
	     * string, so CRC_ERROR is registered under "6".
	     */
	    private EthStatistics(int value,String name)
	      {
	         super(String.valueOf(value),name);
	         this.value = value;
	         this.name = name;
	         
	      }
	    
	    /**
	     * Returns the numeric code, for example 10 for COLLISIONS_FRAMES.
	     */
	    public int getColumnsValue()
	    {
	    	return value;
	    }

	   /**
	    * Looks up by the decimal string, so valueOf("4") gives OCTETS.
	    */
	   public static EthStatistics valueOf(String s) { return (EthStatistics)getByValue(s,EthStatistics.class); }
	   public String getName() { return name; }
	   /**
	    * Returns the localized label, so list and combo displays show readable text instead of the
	    * code.
	    */
	   public String toString() { return name; }
   }
