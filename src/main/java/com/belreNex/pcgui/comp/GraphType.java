/*
 * Lists the graph kinds that can be chosen, each carrying a TL1 value, a display name and whether
 * it supports frequency tones. Five kinds wrap a DMTFilter and take their TL1 value and name from
 * it; FILTER_SNR_BIT groups FILTER_SNR and FILTER_BIT and looks up its name as a localized
 * resource.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.mlenum.DMTFilter;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GraphType implements ITL1Enumeration {

	FILTER_LOG_REAL(DMTFilter.LOGREAL, false), 
	FILTER_QLN(DMTFilter.QUIETLINENOISE, false), 
	FILTER_SNR(DMTFilter.SNR, false), 
	FILTER_BIT(DMTFilter.BITSALLOC, true), 
	FILTER_GAIN(DMTFilter.GAINALLOC, false),
	/**
	 * The constants it groups are declared above it, so they are already built when it is
	 * constructed.
	 */
	FILTER_SNR_BIT("FILTER_SNR_BIT", FILTER_SNR,FILTER_BIT);
	
	/**
	 * Parts of a combined kind; empty for a single kind until getListType first adds the kind
	 * itself.
	 */
	private final List<GraphType> listType = new ArrayList<>();
	private DMTFilter filter;
	private boolean supportFreqTone;
	
	private final String tl1Value;
	private final String displayName;
	

	GraphType(boolean supportTone) {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this); 
		this.supportFreqTone=supportTone;
	}

	GraphType(DMTFilter dmtFilter, boolean supportTone) {
		this.tl1Value = dmtFilter.getTl1value();
		this.displayName = dmtFilter.toString();
		this.filter = dmtFilter;
		this.supportFreqTone=supportTone;
	}

	/**
	 * A combined kind has no DMTFilter, so isFilter returns false, and it has no frequency-tone
	 * support unless setSupportFreqTone changes that.
	 */
	GraphType(String tl1Value, GraphType... typeArr) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this); 
		if (typeArr != null && typeArr.length > 0) {
			listType.addAll(Arrays.asList(typeArr));
		}
		this.supportFreqTone=false;
	}

	
	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		} else {
			return name();
		}
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		} else {
			return name();
		}
	}

	/**
	 * True only with two or more parts; a single kind stays false even after getListType adds
	 * itself.
	 */
	public boolean isCombination() {
		return listType.size() > 1 ;
	}

	public boolean isFilter() {
		return filter != null;
	}

	/**
	 * Returns the enum's own list, so for a single kind it becomes [this] on the first call, e.g.
	 * FILTER_SNR gives [FILTER_SNR].
	 */
	public List<GraphType> getListType() {
		if (listType.size() == 0) {
			listType.add(this);
		}
		return listType;
	}

	public String getName() {
		return displayName;
	}

	public DMTFilter getFilter() {
		return filter;
	}

	public boolean isSupportFreqTone() {
		return supportFreqTone;
	}

	/**
	 * Enum constants are shared, so this changes the flag for every user of the constant.
	 */
	public void setSupportFreqTone(boolean supportFreqTone) {
		this.supportFreqTone = supportFreqTone;
	}
	
	
	
}
