package com.belreNex.mlenum;

import java.util.ArrayList;

/**
 * Class defining a list of the valid Spectral Modes.
 * 
 */
public class SpectralModes {
	
	private ArrayList<SpectralMode> list = new ArrayList<SpectralMode>();
	
	public int getSModeListSize(){
		return list.size();
	}
	
	/**
	 * A negative i throws, since only the upper bound is checked.
	 */
	public SpectralMode getModeTBD(int i){
		if(i<list.size())
			return list.get(i);
		return null;
	}
	
	/**
	 *  Removing all Spectral Modes from the List. 
	 */	
	public void clearSpectralMode(){
		list.clear();
	}
	
	/**
	 *  Removing Spectral Modes from the List according to i. 
	 */	
	public void removeMode(int i){
	    // Only the upper bound is checked; a negative index throws.
	    if(i<list.size())
	    	list.remove(i);         
	}
	
	/**
	 *  Removing the given Spectral Mode from the List. 
	 */	
	public void removeModeTBD(SpectralMode mode){
	    if (list.contains(mode))
	    	list.remove(mode);         
	}
	
	/**
	 *  Adding Spectral Modes to the List. 
	 */	
	public void setModeTBD(int i, SpectralMode mode){
	    // A duplicate is allowed only when its local string contains CUSTOM's text; a null local
	    // string is treated as an ordinary duplicate, and an out-of-range i throws from add.
	    if ((!list.contains(mode)) || (mode.getLocalString() != null && mode.getLocalString().toLowerCase().contains((SpectralMode.CUSTOM.toString().toLowerCase()))))	    	
	        list.add(i,mode);
	}
	
	/**
	 *  Returns an array with all Spectral Modes from the list. 
	 */	
	public SpectralMode[] getSpectralModes(){
		// Returns a new array, so changing it does not change the list.
		SpectralMode[] retTemp = new SpectralMode[list.size()];
		list.toArray(retTemp);
		return retTemp;
	}
	

	
}//class SpectralModes
