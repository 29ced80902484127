/*
 * Defines the set of threshold-type constants, each wrapping a monitoring label, with the same
 * indexed INM_IAT and INM_INPEQ families as MonType. Two static searches, run over the list held
 * under MonTypeThreshold.class in enumHash, return family indexes or the member for a given index
 * by matching label prefixes. Constants are ordered by comparing their toString results as plain
 * strings. Numbered family members carry a monTypeIndex, and all others leave it null.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.ArrayList;
import java.util.List;

public class MonTypeThreshold extends StringEnumeration implements Comparable<Object> {
	/**
	 * The T_ prefix appears only in field names, so stored labels carry no prefix: T_CV_L holds
	 * "CV-L", as MonType.CV_L does.
	 */
	public static final MonTypeThreshold T_ALL = new MonTypeThreshold("ALL");
	public static final MonTypeThreshold T_ESL = new MonTypeThreshold("ESL");
	public static final MonTypeThreshold T_SESL = new MonTypeThreshold("SESL");
	public static final MonTypeThreshold T_UASL = new MonTypeThreshold("UASL");
	public static final MonTypeThreshold T_LOSWSL = new MonTypeThreshold("LOSWSL");
	public static final MonTypeThreshold T_CVL = new MonTypeThreshold("CVL");
	
	public static final MonTypeThreshold T_ES_LFE = new MonTypeThreshold("ES-LFE");
	public static final MonTypeThreshold T_SES_LFE = new MonTypeThreshold("SES-LFE");
	public static final MonTypeThreshold T_UAS_LFE = new MonTypeThreshold("UAS-LFE");
	public static final MonTypeThreshold T_LOSWS_LFE = new MonTypeThreshold("LOSWS-LFE");

	public static final MonTypeThreshold T_CV_L = new MonTypeThreshold("CV-L");
	public static final MonTypeThreshold T_ES_L = new MonTypeThreshold("ES-L");
	public static final MonTypeThreshold T_SES_L = new MonTypeThreshold("SES-L");
	public static final MonTypeThreshold T_UAS_L = new MonTypeThreshold("UAS-L");
	public static final MonTypeThreshold T_UCSS_L = new MonTypeThreshold("UCSS-L");
	public static final MonTypeThreshold T_SUSS_L = new MonTypeThreshold("SUSS-L");
	public static final MonTypeThreshold T_UCSSL = new MonTypeThreshold("UCSSL");
	public static final MonTypeThreshold T_SUSSL = new MonTypeThreshold("SUSSL");
	public static final MonTypeThreshold T_CVP = new MonTypeThreshold("CVP");
	public static final MonTypeThreshold T_ESP = new MonTypeThreshold("ESP");
	public static final MonTypeThreshold T_SESP = new MonTypeThreshold("SESP");
	public static final MonTypeThreshold T_SASP = new MonTypeThreshold("SASP");
	public static final MonTypeThreshold T_FCP = new MonTypeThreshold("FCP");
	public static final MonTypeThreshold T_UASP = new MonTypeThreshold("UASP");
	public static final MonTypeThreshold T_FL = new MonTypeThreshold("FL");
	public static final MonTypeThreshold T_FLR = new MonTypeThreshold("FLR");
	public static final MonTypeThreshold T_FD = new MonTypeThreshold("FD");
	public static final MonTypeThreshold T_FDV = new MonTypeThreshold("FDV");
	public static final MonTypeThreshold T_UAS = new MonTypeThreshold("UAS");
	public static final MonTypeThreshold T_FECSL = new MonTypeThreshold("FECSL");
	public static final MonTypeThreshold T_LOSSL = new MonTypeThreshold("LOSSL");
	public static final MonTypeThreshold T_FECC = new MonTypeThreshold("FECC");
	public static final MonTypeThreshold T_FINITSUM = new MonTypeThreshold("FINITSUM");
	public static final MonTypeThreshold T_FINITFLT = new MonTypeThreshold("FINITFLT");
	
	// IAT thresholds
	public static final MonTypeThreshold T_INM_IAT  = new MonTypeThreshold("INM_IAT");
	/**
	 * IAT members carry indexes 0 to 7. The base T_INM_IAT has no index and is the key for finding
	 * them.
	 */
	public static final MonTypeThreshold T_INM_IAT0 = new MonTypeThreshold("INM_IAT0", 0);
	public static final MonTypeThreshold T_INM_IAT1 = new MonTypeThreshold("INM_IAT1", 1);
	public static final MonTypeThreshold T_INM_IAT2 = new MonTypeThreshold("INM_IAT2", 2);
	public static final MonTypeThreshold T_INM_IAT3 = new MonTypeThreshold("INM_IAT3", 3);
	public static final MonTypeThreshold T_INM_IAT4 = new MonTypeThreshold("INM_IAT4", 4);
	public static final MonTypeThreshold T_INM_IAT5 = new MonTypeThreshold("INM_IAT5", 5);
	public static final MonTypeThreshold T_INM_IAT6 = new MonTypeThreshold("INM_IAT6", 6);
	public static final MonTypeThreshold T_INM_IAT7 = new MonTypeThreshold("INM_IAT7", 7);
	
	// INPEQ thresholds, one per INPEQ parameter
	public static final MonTypeThreshold T_INM_INPEQ  = new MonTypeThreshold("INM_INPEQ");
	/**
	 * INPEQ members run from 1 to 17, unlike the IAT family, which starts at 0.
	 */
	public static final MonTypeThreshold T_INM_INPEQ1 = new MonTypeThreshold("INM_INPEQ1", 1);
	public static final MonTypeThreshold T_INM_INPEQ2 = new MonTypeThreshold("INM_INPEQ2", 2);
	public static final MonTypeThreshold T_INM_INPEQ3 = new MonTypeThreshold("INM_INPEQ3", 3);
	public static final MonTypeThreshold T_INM_INPEQ4 = new MonTypeThreshold("INM_INPEQ4", 4);
	public static final MonTypeThreshold T_INM_INPEQ5 = new MonTypeThreshold("INM_INPEQ5", 5);
	public static final MonTypeThreshold T_INM_INPEQ6 = new MonTypeThreshold("INM_INPEQ6", 6);
	public static final MonTypeThreshold T_INM_INPEQ7 = new MonTypeThreshold("INM_INPEQ7", 7);
	public static final MonTypeThreshold T_INM_INPEQ8 = new MonTypeThreshold("INM_INPEQ8", 8);
	public static final MonTypeThreshold T_INM_INPEQ9 = new MonTypeThreshold("INM_INPEQ9", 9);
	public static final MonTypeThreshold T_INM_INPEQ10 = new MonTypeThreshold("INM_INPEQ10", 10);
	public static final MonTypeThreshold T_INM_INPEQ11 = new MonTypeThreshold("INM_INPEQ11", 11);
	public static final MonTypeThreshold T_INM_INPEQ12 = new MonTypeThreshold("INM_INPEQ12", 12);
	public static final MonTypeThreshold T_INM_INPEQ13 = new MonTypeThreshold("INM_INPEQ13", 13);
	public static final MonTypeThreshold T_INM_INPEQ14 = new MonTypeThreshold("INM_INPEQ14", 14);
	public static final MonTypeThreshold T_INM_INPEQ15 = new MonTypeThreshold("INM_INPEQ15", 15);
	public static final MonTypeThreshold T_INM_INPEQ16 = new MonTypeThreshold("INM_INPEQ16", 16);
	public static final MonTypeThreshold T_INM_INPEQ17 = new MonTypeThreshold("INM_INPEQ17", 17);

	/**
	 * Null for constants built with the one-argument constructor and read through
	 * getMonTypeIndex().
	 */
	Integer monTypeIndex;

	/**
	 * Unindexed constant; getMonTypeIndex(MonTypeThreshold) ignores it because its index is null.
	 */
	private MonTypeThreshold(String value) {
		super(value);
	}

	/**
	 * The index arrives autoboxed from the int literal in each declaration.
	 */
	private MonTypeThreshold(String value , Integer index) {
		super(value);
		this.monTypeIndex = index;
	}

	public static MonTypeThreshold valueOf(String s) {
		// Hands the string and this class to the inherited getByValue and casts the returned entry
		// to MonTypeThreshold.
		return ((MonTypeThreshold)getByValue(s,MonTypeThreshold.class));
	}



	/**
	 * Compare the string form of this value to the string form of another object.
	 */
	@Override
	public int compareTo(Object o) {
		// Uses String.compareTo on the two toString results, so the order is lexicographic by
		// character and digits compare as characters, not numbers. Any object is accepted, and a
		// null o throws NullPointerException from o.toString().
		return this.toString().compareTo(o.toString());
	}

	 // Collects the indexes of all indexed values whose name starts with the given type's value
	 public static List<Integer>  getMonTypeIndex(MonTypeThreshold type) {
		  // The result stays empty if enumHash has no list for this class or if nothing matches.
		  List <Integer> list = new ArrayList<Integer>();
		  forceInit(MonTypeThreshold.class);
		  // forceInit for this class runs first, and the method then reads the list stored under
		  // MonTypeThreshold.class.
		  ArrayList<ObjectEnumerationType> enums = enumHash.get(MonTypeThreshold.class);
					
					if(enums!=null){
							
						for(int i=0 ; i< enums.size();i++)
						{ 
							
							ObjectEnumerationType objType  = enums.get(i);
							String enumStr=((String)objType.getValue());
							 // Labels are matched by prefix: T_INM_INPEQ matches itself and
							 // T_INM_INPEQ1 to T_INM_INPEQ17. A null type fails with
							 // NullPointerException at type.getValue().
							 if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonTypeThreshold)) {
								 // The base entry matches its own prefix but has a null index, so
								 // it is left out; T_INM_INPEQ yields 1 through 17.
								 if (((MonTypeThreshold) objType).getMonTypeIndex() != null)
								 list.add(((MonTypeThreshold) objType).getMonTypeIndex());
							 }
						}
					}
								
		  // A freshly built list is returned on each call.
		  return list;
		  
	  }
	 
	 public Integer getMonTypeIndex() {
		 return this.monTypeIndex;
	 }
	 
	 
		// Finds the value whose name starts with the given type's value and that carries the given index
		public static MonTypeThreshold  getMonTypeByIndex(MonTypeThreshold type , Integer index) {
			  forceInit(MonTypeThreshold.class);
			  ArrayList<ObjectEnumerationType> enums = enumHash.get(MonTypeThreshold.class);
						
				if(enums!=null){
					for(int i=0 ; i< enums.size();i++) {					
						
						ObjectEnumerationType objType  = enums.get(i);
						String enumStr=((String)objType.getValue());
						// Index equality uses == on Integer, a reference test. It matches the
						// stored autoboxed values when the caller's index is also autoboxed, so
						// T_INM_IAT with index 5 finds T_INM_IAT5. A null index returns the base
						// entry itself.
						if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonTypeThreshold) && 
								   ((MonTypeThreshold) objType).getMonTypeIndex() == index) {
									// The first entry passing both tests wins, and no later entry
									// is checked.
									return (MonTypeThreshold) objType;
						 		}	
					}
				}
							
			  // Returned when this class has no list in enumHash or when no label and index pair
			  // matches.
			  return null;
			  
		  }


}
