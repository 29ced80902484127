package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LengthUnit extends StringEnumeration
{
	/**
	 * The index values 0 and 1 must stay in step with the switch in getLengthUnit.
	 */
	public static final LengthUnit METER = new LengthUnit("METER", 0);
	public static final LengthUnit FEET = new LengthUnit("FEET", 1);

	int indexValue;
	private LengthUnit(String name, int index)
	{
		super(name);
		indexValue=index;
	}
    
    public static LengthUnit valueOf(String name)
    {
    	return (LengthUnit)StringEnumeration.getByValue(name, LengthUnit.class);
    }

    /**
     * FEET is the default.
     */
    public static LengthUnit getDefaultValue()
    {
    	return FEET;
    }
    
    /**
     * get the index (int) value of this enum
     * @return the index (int) value of this enum 
     */
    public int getIndexValue()
    {
    	return indexValue;
    }

    /**
     * get (LengthUnit) enum value by index
     * @param index
     * @return (LengthUnit) enum value
     */
    public static LengthUnit getLengthUnit(int index)
    {
    	// Any index other than 0 or 1 maps to the default, FEET, instead of failing.
    	switch(index)
    	{
    		case 0: return METER;
    		case 1: return FEET;
    		default: return getDefaultValue();
    	}
    }
}
