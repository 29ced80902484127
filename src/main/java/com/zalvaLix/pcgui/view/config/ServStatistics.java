/*
 * Defines six fixed statistic kinds: forwarded, dropped and discarded frames and bytes. Each has a
 * column index from 0 to 5 and a localized label. The StringEnumeration base is keyed by the index
 * as text, so valueOf("2") asks getByValue for the constant built with 2. The labels are read
 * once, when the class is initialized.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.pcgui.GlobalResources;

import java.io.Serializable;

class ServStatistics extends StringEnumeration implements Serializable {


    public static final ServStatistics FORWARD_FRAMES
	= new ServStatistics(0, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedFrames"));

    public static final ServStatistics FORWARD_BYTES
	= new ServStatistics(1, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.ForwardedBytes"));

    public static final ServStatistics DROPPED_FRAMES
	= new ServStatistics(2, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedFrames"));
    
    public static final ServStatistics DROPPED_BYTES
	= new ServStatistics(3, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DroppedBytes"));
    
    public static final ServStatistics DISCARD_FRAMES
	= new ServStatistics(4, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedFrames"));
    
    public static final ServStatistics DISCARD_BYTES
	= new ServStatistics(5, GlobalResources.getLocalString("LogicalConnectivityEVCStatisticsView.DiscardedBytes"));
    

    private final int    value;
    private final String name;


    /**
     * The int index is stored and also passed as text as the base class key; the label is the base
     * display name.
     */
    private ServStatistics(int value, String name) {
	super(String.valueOf(value), name);
	this.value = value;
	this.name  = name;
    }


    public int getColumnsValue() {
	return value;
    }

    /**
     * Expects the key text, such as "0" through "5", not the label; the result of getByValue is
     * cast to this type.
     */
    public static ServStatistics valueOf(String s) {
	return (ServStatistics) getByValue(s, ServStatistics.class);
    }

    
    public String getName() {
	return name;
    }
    
    
    /**
     * Returns the localized label rather than the key, so string conversion shows readable text.
     */
    @Override
    public String toString() {
	return name;
    }

}
