/*
 * Defines a fixed set of Ethernet receive-statistic entries, each pairing an integer index with a
 * localized label that is read once when the class is initialized. Each instance passes its index
 * as text and its label to the StringEnumeration superclass, and valueOf looks an entry up by that
 * text. getColumnsValue returns the raw index, while getName and toString return the label.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.pcgui.GlobalResources;

import java.io.Serializable;

@SuppressWarnings("serial")
class EthStatistics extends StringEnumeration implements Serializable {
	/**
	 * Indices run from 0 to 10 with no gaps. The text key handed to the superclass is
	 * String.valueOf(index), so OCTETS is registered under "4".
	 */
	public static final EthStatistics
		GOOD_FRAME = new EthStatistics(0,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodFramesRec")),
	    GOOD_UFRAME = new EthStatistics(1,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodUFramesRec")),
	    GOOD_BFRAME = new EthStatistics(2,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodBFramesRec")),
	    GOOD_MFRAME = new EthStatistics(3,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodMFramesRec")),
	    OCTETS = new EthStatistics(4,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OctetsRec")),
	    DISCARD_FRAME = new EthStatistics(5,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.RecFramesDiscard")),
	    CRC_ERROR = new EthStatistics(6,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CrcErroredFramesReceived")),
	    ALIGNMENT_ERROR = new EthStatistics(7,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.AlignmentErroredFramesReceived")),
	    UNDERSIZE_FRAMES = new EthStatistics(8,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.UndersizeFramesReceived")),
	    OVERSIZE_FRAMES = new EthStatistics(9,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OversizeFramesReceived")),
	    COLLISIONS_FRAMES = new EthStatistics(10,GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CollisionsFrames"));

	/**
	 * The index and label are also kept here, so the getters read these fields directly instead of
	 * going through the superclass.
	 */
	private final int value;
	private final String name;
	
	private EthStatistics(int value, String name) {
		super(String.valueOf(value), name);
		this.value = value;
		this.name = name;
	}
	
	public int getColumnsValue() {
		return this.value;
	}
	
	/**
	 * Hands the given text to getByValue with this class and casts the result, so the argument has
	 * to be an index in text form such as "7".
	 */
	public static EthStatistics valueOf(String s) {
		return (EthStatistics)getByValue(s, EthStatistics.class);
	}

	public String getName() { return name; }
	@Override
	public String toString() { return name; }
}
