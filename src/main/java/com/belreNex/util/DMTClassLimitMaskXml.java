/*
 * Holds the settings loadXml reads for one PSD shape within one region: presented name, TL1 class
 * and limit masks, US0 use, state and mask list, profile numbers and a TL1 version string. Only
 * classMask and standard come from the constructor; the rest are set one at a time afterwards.
 */
package com.belreNex.util;

import java.util.List;

public class DMTClassLimitMaskXml {

	/**
	 * Not set by the constructor and null unless setRegion is called; loadXml passes the region
	 * name as classMask instead.
	 */
	private String region;
	private String classMask;
	private String presentedName;
	private String standard;
	private String tl1ClassMask;
	private boolean useUS0;
	private boolean US0State;
	private List<String> us0Mask;
	private int tl1LimitMask;
	private List<Integer> profiles;
	private DMTPSDShape psdShape;
	private String tl1Version;
	
	public DMTClassLimitMaskXml(String classMask,String standard) {
		this.classMask=classMask;
		this.standard=standard;
	}
	
	public String getClassMask() {
		return classMask;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}
	
	public boolean isUseUS0() {
		return useUS0;
	}

	public void setUseUS0(boolean useUS0) {
		this.useUS0 = useUS0;
	}

	public List<String> getUs0Mask() {
		return us0Mask;
	}

	public void setUs0Mask(List<String> us0Mask) {
		this.us0Mask = us0Mask;
	}

	public int getTl1LimitMask() {
		return tl1LimitMask;
	}

	public void setTl1LimitMask(int tl1LimitMask) {
		this.tl1LimitMask = tl1LimitMask;
	}

	public List<Integer> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Integer> profiles) {
		this.profiles = profiles;
	}

	public String getStandard() {
		return standard;
	}

	public String getTl1ClassMask() {
		return tl1ClassMask;
	}

	public void setTl1ClassMask(String tl1ClassMask) {
		this.tl1ClassMask = tl1ClassMask;
	}

	public String getPresentedName() {
		return presentedName;
	}

	public void setPresentedName(String presentedName) {
		this.presentedName = presentedName;
	}

	public boolean isUS0State() {
		return US0State;
	}

	public void setUS0State(boolean state) {
		US0State = state;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
	
	/**
	 * parse the tl1Version string and return a default version 7.13 if "tl1Version" is not defined
	 */
	public double getTl1Version() {
		// For example "7.2" gives 7.2, while null, "" or text that new Double rejects gives 7.13.
		if(tl1Version != null && !tl1Version.isEmpty()){
			try {
				return new Double(tl1Version).doubleValue();				
			}
			catch (Exception e) {
				return 7.13;
			}
		}
		return 7.13;
	}

	public void setTl1Version(String tl1Version) {
		this.tl1Version = tl1Version;
	}
	
	
}
