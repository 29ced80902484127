/*
 * Defines a closed set of monitoring-type constants, each wrapping a label string, and finds them
 * by label or by label prefix plus index. Two families, INM_IAT and INM_INPEQ, have numbered
 * members that carry a monTypeIndex, while every other constant leaves it null. Both static
 * searches call forceInit, read the list held under MonType.class in the inherited enumHash, and
 * keep entries whose label starts with the given type's label. A family base such as INM_IAT
 * therefore acts as the search key for its numbered members.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.util.ArrayList;
import java.util.List;

public class MonType extends StringEnumeration {
	//ALL
	public static final MonType ALL = new MonType("ALL");

	//Line
	public static final MonType ATMAVGBW = new MonType("ATMAVGBW");
	public static final MonType CELLS = new MonType("CELLS");
	public static final MonType CHECV = new MonType("CHECV");
	public static final MonType CVL = new MonType("CVL");
	/**
	 * Field names and stored labels differ in punctuation: CV_L holds "CV-L", and the prefix
	 * searches below compare the hyphenated label, not the field name.
	 */
	public static final MonType CV_L = new MonType("CV-L");
	public static final MonType CV_LFE = new MonType("CV-LFE");
	public static final MonType CV_P = new MonType("CV-P");
	public static final MonType CVP_P = new MonType("CVP-P");
	public static final MonType CV_C = new MonType("CV-C");
	public static final MonType CF_CFE = new MonType("CF-CFE");
	public static final MonType DHECV = new MonType("DHECV");
	public static final MonType ES_L = new MonType("ES-L");
	public static final MonType ES_P = new MonType("ES-P");
	public static final MonType ESL = new MonType("ESL");
	public static final MonType ES_LFE = new MonType("ES-LFE");
	public static final MonType ESP_P = new MonType("ESP-P");
	public static final MonType FC_P = new MonType("FC-P");
	public static final MonType LOSWSL = new MonType("LOSWSL");
	public static final MonType LOSWS_LFE = new MonType("LOSWS-LFE");
	public static final MonType OCD = new MonType("OCD");
	public static final MonType OVFL = new MonType("OVFL");
	public static final MonType SAS_P = new MonType("SAS-P");
	public static final MonType SES_L = new MonType("SES-L");
	public static final MonType SES_P = new MonType("SES-P");
	public static final MonType SESP_P = new MonType("SESP-P");
	public static final MonType SESL = new MonType("SESL");
	public static final MonType SES_LFE = new MonType("SES-LFE");
	public static final MonType SUSS_L = new MonType("SUSS-L");
	public static final MonType UAS_L = new MonType("UAS-L");
	public static final MonType UAS_P = new MonType("UAS-P");
	public static final MonType UASP_P = new MonType("UASP-P");
	public static final MonType UASL = new MonType("UASL");
	public static final MonType UAS_LFE = new MonType("UAS-LFE");
	public static final MonType UCSS_L = new MonType("UCSS-L");
	public static final MonType UCSSL = new MonType("UCSSL");
	public static final MonType SUSSL = new MonType("SUSSL");

	public static final MonType CVP = new MonType("CVP");
	public static final MonType ESP = new MonType("ESP");
	public static final MonType SESP = new MonType("SESP");
	public static final MonType SASP = new MonType("SASP");
	public static final MonType FCP = new MonType("FCP");
	public static final MonType UASP = new MonType("UASP");
	public static final MonType FL = new MonType("FL");
	public static final MonType FLR = new MonType("FLR");
	public static final MonType FD = new MonType("FD");
	public static final MonType FDV = new MonType("FDV");
	public static final MonType UAS = new MonType("UAS");
	public static final MonType LOSL = new MonType("LOSL");
	public static final MonType LOS_L = new MonType("LOS-L");
	public static final MonType FECSL = new MonType("FECSL");
	public static final MonType FECS_LFE = new MonType("FECS-LFE");
	public static final MonType FECC = new MonType("FECC");
	public static final MonType FEC_C = new MonType("FEC-C");
	public static final MonType FEC_CFE = new MonType("FEC-CFE");
	public static final MonType LOSSL = new MonType("LOSSL");
	public static final MonType LOSS_L = new MonType("LOSS-L");
	public static final MonType LOSS_LFE = new MonType("LOSS-LFE");
	/**
	 * These constants store labels ending in "-L", such as "INMINPEQ-L". None of them starts with
	 * "INM_IAT" or "INM_INPEQ", so they never appear in the indexed searches.
	 */
	public static final MonType INMINPEQ = new MonType("INMINPEQ-L");
	public static final MonType INMINPEQ1 = new MonType("INMINPEQ1-L");
	public static final MonType INMIAT = new MonType("INMIAT-L");
	public static final MonType INMIAT1 = new MonType("INMIAT1-L");
	public static final MonType INMME_L = new MonType("INMME-L");
	public static final MonType INMME_LFE = new MonType("INMME-LFE");
	public static final MonType FINITSUM = new MonType("FINITSUM");
	public static final MonType FINITFLT = new MonType("FINITFLT");
	// Indexed IAT and INPEQ types
	public static final MonType INM_IAT  = new MonType("INM_IAT");
	/**
	 * INM_IAT0 to INM_IAT7 hold indexes 0 to 7, while the INPEQ members below start at 1. The base
	 * INM_IAT keeps a null index and serves as the key for this family.
	 */
	public static final MonType INM_IAT0 = new MonType("INM_IAT0", 0);
	public static final MonType INM_IAT1 = new MonType("INM_IAT1", 1);
	public static final MonType INM_IAT2 = new MonType("INM_IAT2", 2);
	public static final MonType INM_IAT3 = new MonType("INM_IAT3", 3);
	public static final MonType INM_IAT4 = new MonType("INM_IAT4", 4);
	public static final MonType INM_IAT5 = new MonType("INM_IAT5", 5);
	public static final MonType INM_IAT6 = new MonType("INM_IAT6", 6);
	public static final MonType INM_IAT7 = new MonType("INM_IAT7", 7);
	/**
	 * Unindexed key for the INPEQ family: getMonTypeIndex(INM_INPEQ) yields the indexes 1 through
	 * 17, one for each numbered member below.
	 */
	public static final MonType INM_INPEQ  = new MonType("INM_INPEQ");
	public static final MonType INM_INPEQ1 = new MonType("INM_INPEQ1", 1);
	public static final MonType INM_INPEQ2 = new MonType("INM_INPEQ2", 2);
	public static final MonType INM_INPEQ3 = new MonType("INM_INPEQ3", 3);
	public static final MonType INM_INPEQ4 = new MonType("INM_INPEQ4", 4);
	public static final MonType INM_INPEQ5 = new MonType("INM_INPEQ5", 5);
	public static final MonType INM_INPEQ6 = new MonType("INM_INPEQ6", 6);
	public static final MonType INM_INPEQ7 = new MonType("INM_INPEQ7", 7);
	public static final MonType INM_INPEQ8 = new MonType("INM_INPEQ8", 8);
	public static final MonType INM_INPEQ9 = new MonType("INM_INPEQ9", 9);
	public static final MonType INM_INPEQ10 = new MonType("INM_INPEQ10", 10);
	public static final MonType INM_INPEQ11 = new MonType("INM_INPEQ11", 11);
	public static final MonType INM_INPEQ12 = new MonType("INM_INPEQ12", 12);
	public static final MonType INM_INPEQ13 = new MonType("INM_INPEQ13", 13);
	public static final MonType INM_INPEQ14 = new MonType("INM_INPEQ14", 14);
	public static final MonType INM_INPEQ15 = new MonType("INM_INPEQ15", 15);
	public static final MonType INM_INPEQ16 = new MonType("INM_INPEQ16", 16);
	public static final MonType INM_INPEQ17 = new MonType("INM_INPEQ17", 17);
    /**
     * Position of a constant within its indexed family. It is null for every constant built with
     * the one-argument constructor.
     */
    Integer monTypeIndex;
    
	/**
	 * Builds an unindexed constant, which getMonTypeIndex(MonType) skips because its index stays
	 * null.
	 */
	private MonType(String value) {
		super(value);
	}

	
	/**
	 * Builds an indexed constant. The int literals in the declarations are autoboxed, so they
	 * arrive as Integer.valueOf results.
	 */
	private MonType(String value , Integer index) {
		super(value);
		this.monTypeIndex = index;
	}

	public static MonType valueOf(String s) {
		// Passes the string and this class to the inherited getByValue and casts whatever entry it
		// returns to MonType.
		return ((MonType)getByValue(s,MonType.class));
	}


	 // Collects the indexes of all indexed values whose name starts with the given type's value
	 public static List<Integer>  getMonTypeIndex(MonType type) {
		  // The list starts empty and is returned empty when enumHash holds no list for MonType or
		  // when no label matches.
		  List <Integer> list = new ArrayList<Integer>();
		  forceInit(MonType.class);
		  // Only the list stored under MonType.class is read, and it is fetched after forceInit
		  // for the same class.
		  ArrayList<ObjectEnumerationType> enums = enumHash.get(MonType.class);
					
					if(enums!=null){
							
						for(int i=0 ; i< enums.size();i++)
						{ 
							
							ObjectEnumerationType objType  = enums.get(i);
							String enumStr=((String)objType.getValue());
							 // Prefix test: type INM_IAT matches itself and INM_IAT0 to INM_IAT7,
							 // while type INM_INPEQ1 matches INM_INPEQ1 and INM_INPEQ10 to
							 // INM_INPEQ17, giving 1 and 10 through 17. A null type throws
							 // NullPointerException here.
							 if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonType)) {
								 // Entries with a null index are left out, such as the base
								 // INM_IAT matching itself, so the list holds only numbered
								 // members. Its order follows the stored list.
								 if (((MonType) objType).getMonTypeIndex() != null)
								 list.add(((MonType) objType).getMonTypeIndex());
							 }
						}
					}
								
		  // A new list is built on each call, so changing it does not touch the constants.
		  return list;
		  
	  }
	 
	 public Integer getMonTypeIndex() {
		 return this.monTypeIndex;
	 }
	 
	 
		// Finds the value whose name starts with the given type's value and that carries the given index
		public static MonType  getMonTypeByIndex(MonType type , Integer index) {
			  forceInit(MonType.class);
			  ArrayList<ObjectEnumerationType> enums = enumHash.get(MonType.class);
						
				if(enums!=null){
					for(int i=0 ; i< enums.size();i++) {					
						
						ObjectEnumerationType objType  = enums.get(i);
						String enumStr=((String)objType.getValue());
						// The index test uses ==, which compares Integer references. It holds when
						// the caller's index is autoboxed like the stored 0 to 17, so
						// getMonTypeByIndex(INM_IAT, 3) returns INM_IAT3. With a null index, the
						// first prefix match whose index is null is returned, for example INM_IAT
						// for type INM_IAT.
						if (enumStr.startsWith(type.getValue().toString()) && (objType instanceof MonType) && 
								   ((MonType) objType).getMonTypeIndex() == index) {
									// The search returns on the first match, so later entries are
									// never examined. For INM_INPEQ1 with index 1 the result is
									// INM_INPEQ1 itself, because INM_INPEQ10 onward carry other
									// indexes.
									return (MonType) objType;
						 		}	
					}
				}
							
			  // Reached when enumHash holds no MonType list or when no entry passes both the
			  // prefix and index tests.
			  return null;
			  
		  }

}
