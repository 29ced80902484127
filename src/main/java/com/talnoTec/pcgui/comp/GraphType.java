/*
 * Lists the graph types that can be drawn. Five types wrap a DMTFilter, which supplies their TL1
 * value and display text, and FILTER_SNR_BIT combines FILTER_SNR and FILTER_BIT. getListType
 * returns the types to draw: the parts of a combination, or the constant itself for a single type.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.mlenum.DMTFilter;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GraphType implements ITL1Enumeration
{
    FILTER_LOG_REAL(DMTFilter.LOGREAL,false),
    FILTER_QLN(DMTFilter.QUIETLINENOISE,false),
    FILTER_SNR(DMTFilter.SNR,false),
    FILTER_BIT(DMTFilter.BITSALLOC,true),
    FILTER_GAIN(DMTFilter.GAINALLOC,false),
    
    /**
     * The referenced constants are declared above, so they are already constructed when this one
     * runs.
     */
    FILTER_SNR_BIT("FILTER_SNR_BIT",FILTER_SNR,FILTER_BIT);

    /**
     * Mutable state held by each constant and shared by every caller of getListType.
     */
    private final List<GraphType> listType = new ArrayList<GraphType>();
    
    private DMTFilter filter;
    private boolean supportFreqTone; 
    private final String tl1Value;
    private final String displayName;

    GraphType(boolean supportFreqTone)
    {
        this.tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
        this.supportFreqTone = supportFreqTone;
    }
    
    GraphType(DMTFilter filter,boolean supportFreqTone)
    {
        this.tl1Value = filter.getTl1value();
        this.displayName = filter.toString();
        this.filter = filter;
        this.supportFreqTone = supportFreqTone;
    }

    /**
     * Leaves filter null, so isFilter is false; a null or empty list of parts leaves listType
     * empty.
     */
    GraphType(final String tl1Value, GraphType... typeArr)
    {
        this.tl1Value = tl1Value;
        this.displayName = GlobalResources.getLocalString(this);
        if(typeArr != null && typeArr.length > 0)
        {
            listType.addAll(Arrays.asList(typeArr));
        }
        supportFreqTone = false;
    }
    @Override
    public String toString()
    {
        // Falls back to the constant's name when no display text was set.
        if(displayName != null) return displayName;
        return name();
    }

    @Override
    public String getTl1value()
    {
        if(tl1Value != null) return tl1Value;
        return name();
    }

    /**
     * FILTER_SNR_BIT has two parts, so true; a single type lists at most itself, so false.
     */
    public boolean isCombination()
    {
        return listType.size() > 1;
    }
    
    public boolean isFilter()
    {
       return filter != null;
    }

    /**
     * On the first call a single type adds itself, so later calls return a one-element list
     * holding the constant.
     */
    public List<GraphType> getListType()
    {
        if(listType.size() == 0)
        {
            listType.add(this);
        }
        return listType;
    }
    
    public String getName()
    {
        return displayName;
    }

    public DMTFilter getFilter() {
        return filter;
    }
    public boolean isSupportFreqTone() {
		return supportFreqTone;
	}

	/**
	 * Changes the value held by the enum constant, so every user of that constant sees the change.
	 */
	public void setSupportFreqTone(boolean supportFreqTone) {
		this.supportFreqTone = supportFreqTone;
	}

}
