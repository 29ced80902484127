package com.talnoTec.mlenum;

import java.util.ArrayList;

public class SpectralModes {
	private ArrayList<SpectralMode> list = new ArrayList<SpectralMode>();
	
	public int getSModeListSize(){
		return list.size();
	}
	
	/**
	 * A negative index is not guarded and throws from the list.
	 */
	public SpectralMode getModeTBD(int i){
		if( i < list.size() ){
			return list.get(i);
		} else {
			return null;
		}			
	}
	
	public void clearSpectralMode(){
		list.clear();
	}
	
	public void removeMode(int index){
		// Indexes past the end are ignored; a negative index still throws.
		if(index < list.size())
                    list.remove(index);
	}
	
	public void removeModeTBD(SpectralMode m){
		if(list.contains(m)){
		
			list.remove(m);
		}
	}
	
	public void setModeTBD(int i,SpectralMode mode){
		// A duplicate is added only when its local string contains the CUSTOM text; a null
		// local string is treated as an ordinary duplicate.
		if(!list.contains(mode) || (mode.getLocalString() != null && mode.getLocalString().toLowerCase().contains(SpectralMode.CUSTOM.toString().toLowerCase()))){
			list.add(i, mode);
		}
	}
	public SpectralMode[] getSpectralModes() {
		// Returns a copy, so changing the array does not change the list.
		SpectralMode[] retTemp = new SpectralMode[list.size()];
		list.toArray(retTemp);
		return retTemp;
	}
	

}
