/*
 * Defines a closed set of Ethernet receive-statistics kinds, each pairing a fixed integer index
 * with a localized display label. Every constant hands the decimal text of its index and its label
 * to the StringEnumeration superclass, which valueOf later queries to map that text back to a
 * constant. The index and label are also kept locally for direct access.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.pcgui.GlobalResources;

import java.io.Serializable;

class EthStatistics extends StringEnumeration implements Serializable{

    /**
     * Indices run 0 to 10 with no gaps; labels are read once when the class initializes, so a
     * later change of locale does not relabel these constants.
     */
    public static final EthStatistics GOOD_FRAME = new EthStatistics(0, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodFramesRec"));
    public static final EthStatistics GOOD_UFRAME = new EthStatistics(1, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodUFramesRec"));
    public static final EthStatistics GOOD_BFRAME = new EthStatistics(2, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodBFramesRec"));
    public static final EthStatistics GOOD_MFRAME = new EthStatistics(3, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.GoodMFramesRec"));
    public static final EthStatistics OCTETS = new EthStatistics(4, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OctetsRec"));
    public static final EthStatistics DISCARD_FRAME = new EthStatistics(5, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.RecFramesDiscard"));
    public static final EthStatistics CRC_ERROR = new EthStatistics(6, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CrcErroredFramesReceived"));
    public static final EthStatistics ALIGNMENT_ERROR = new EthStatistics(7, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.AlignmentErroredFramesReceived"));
    public static final EthStatistics UNDERSIZE_FRAMES = new EthStatistics(8, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.UndersizeFramesReceived"));
    public static final EthStatistics OVERSIZE_FRAMES = new EthStatistics(9, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.OversizeFramesReceived"));
    public static final EthStatistics COLLISIONS_FRAMES = new EthStatistics(10, GlobalResources.getLocalString("LogicalConnectivityStatisticsView.CollisionsFrames"));
    private final int value;
    private final String name;

    private EthStatistics(int val, String n){
        // The superclass receives the index as text, for example "4" for OCTETS, which is the key
        // valueOf passes back in.
        super(String.valueOf(val), n);
        value = val;
        name = n;
    }

    /**
     * Gives the raw integer index, the same number whose text form the superclass holds.
     */
    public int getColumnsValue(){
        return value;
    }

    /**
     * Expects that decimal text, such as "10" for COLLISIONS_FRAMES, and casts the superclass
     * lookup result to this type.
     */
    public static EthStatistics valueOf(String value) {
        return (EthStatistics) getByValue(value, EthStatistics.class);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the localized label rather than the index, so components that render via toString
     * show readable text.
     */
    @Override
    public String toString() {
        return name;
    }
}
