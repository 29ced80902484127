/*
 * Represents a PSD shape named by its TL1 text and fills in its details from the class and limit
 * mask configuration. parseTl1String builds a new DMTClassLimitMaskUtil, which reads the file, and
 * looks the shape up by its name alone.
 */
package com.talnoTec.util;

import com.dalmetro.formatter.AbstractTl1Property;

import java.util.List;

public class DMTPSDShape extends AbstractTl1Property {
	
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
	
	public static void main(String[] args){
		new DMTPSDShape("a998ORb997M1cORc998BProfile8limit1");
	}
	public String getLimitMask() {
		return limitMask;
	}
	public String getClassMask() {
		return classMask;
	}
	
	public String getPresentedName(){
		return limitMaskPresentedName;
	}
	
	@Override
	public String getTl1Value() {	
		
		// Returns the shape name taken from the entry, which stays null until a parse succeeds.
		return limitMask;
	}
	@Override
	public void parseTl1String() {
		
		// Each parse constructs the utility and so reads the XML file again.
		DMTClassLimitMaskUtil classLimitMaskUtil = new DMTClassLimitMaskUtil();
		try {
			// Takes the first region, in key order, that lists the shape. When none does, the
			// lookup gives null, the failure is printed together with the text, and the fields
			// keep their defaults.
			DMTClassLimitMaskXml classLimitMaskXml = classLimitMaskUtil.getClassLimitMaskXml(tl1String);
			this.limitMask = classLimitMaskXml.getStandard();
			this.classMask = classLimitMaskXml.getClassMask();			
			this.limitMaskPresentedName = classLimitMaskXml.getPresentedName(); 
			this.isUseUS0 = classLimitMaskXml.isUseUS0();
			this.us0MaskSelected = classLimitMaskXml.getUs0Mask(); 
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("cannot parse PSDShape " + tl1String);
		}
	}
	public boolean isUseUS0() {
		return isUseUS0;
	}
	public List<String> getUs0MaskSelected() {
		return us0MaskSelected;
	}
}
