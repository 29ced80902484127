/*
 * Resolves a PSD shape name, held as the TL1 string, into the class-limit-mask settings configured
 * for it. parseTl1String builds a new DMTClassLimitMaskUtil, which reads the configuration file
 * again, and copies fields from the entry found by shape name alone. getTl1Value then returns the
 * shape name taken from that entry.
 */
package com.belreNex.util;

import com.dalmetro.formatter.AbstractTl1Property;

import java.util.List;

public class DMTPSDShape extends AbstractTl1Property {

	private static final String PROFILE_REGAX = "Profile";
	private static final String LIMIT_REGAX = "limit";
	
	private String tl1Class;
	private int limit;
	private int profile;
	private String limitMask;
	private String classMask;
	private String limitMaskPresentedName;
	private List<String> us0MaskSelected;
	private boolean isUseUS0;

	public String getTl1Class() {
		return tl1Class;
	}
	
	public int getLimit() {
		return limit;
	}
	
	public int getProfile() {
		return profile;
	}
	
	public DMTPSDShape(String tl1String) {
		super(tl1String);
	}

	public static void main(String[] args) {
		DMTPSDShape psdShape=new DMTPSDShape("a998ORb997M1cORc998BProfile8limit1");
		
	}

	
	public String getLimitMask() {
		return limitMask;
	}
	public String getClassMask() {
		return classMask;
	}
	
	public String getPresentedName() {
		return limitMaskPresentedName;
	}
	
	@Override
	public String getTl1Value() {
		return limitMask;
	}

	@Override
	public void parseTl1String() {
		DMTClassLimitMaskUtil classLimitMaskUtil=new DMTClassLimitMaskUtil();
		try{
			// Looks up by shape name only; an unknown name gives null, the next line throws, the
			// message is printed, and every field stays null or false.
			DMTClassLimitMaskXml classLimitMaskXml=classLimitMaskUtil.getClassLimitMaskXml(tl1String);
			limitMask=classLimitMaskXml.getStandard();
			// Holds the name of the region the entry was loaded under.
			classMask=classLimitMaskXml.getClassMask();
			limitMaskPresentedName=classLimitMaskXml.getPresentedName();
			isUseUS0=classLimitMaskXml.isUseUS0();
			us0MaskSelected=classLimitMaskXml.getUs0Mask();
		}
		catch (Exception e) {
			e.printStackTrace();
			System.err.println("cannot parse PSDShape "+tl1String);
		}
		
	}
	
	public boolean isUseUS0() {
		return isUseUS0;
	}

	public List<String> getUs0MaskSelected() {
		return us0MaskSelected;
	}
}
