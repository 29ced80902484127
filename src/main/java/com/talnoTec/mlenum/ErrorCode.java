package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * The class ErrorCode is an enumeration of all possible TL1 response Error Code Types.
 * The types are represented by 4 capital letters according to the ANSI TL1 standard.
 * In the ML only part of these error codes are used and listes below:
 * 
 */
public class ErrorCode extends StringEnumeration {
	
	/**
	 * All possible enumeration options:
	 */
	public static final ErrorCode EATN = new ErrorCode("EATN");
	/**
	 * Every code here is exactly four capital letters; a longer one could never be matched because
	 * valueOf cuts input to four.
	 */
	public static final ErrorCode ENEQ = new ErrorCode("ENEQ");
	public static final ErrorCode ICNC = new ErrorCode("ICNC");
	public static final ErrorCode ICNV = new ErrorCode("ICNV");
	public static final ErrorCode IDNV = new ErrorCode("IDNV");
	public static final ErrorCode IDRG = new ErrorCode("IDRG");
	public static final ErrorCode IEAE = new ErrorCode("IEAE");
	public static final ErrorCode IENE = new ErrorCode("IENE");
	public static final ErrorCode IIAC = new ErrorCode("IIAC");
	public static final ErrorCode IICM = new ErrorCode("IICM");
	public static final ErrorCode IICT = new ErrorCode("IICT");
	public static final ErrorCode IISP = new ErrorCode("IISP");
	public static final ErrorCode IITA = new ErrorCode("IITA");
	public static final ErrorCode INUP = new ErrorCode("INUP");
	public static final ErrorCode IPEX = new ErrorCode("IPEX");
	public static final ErrorCode IPMS = new ErrorCode("IPMS");
	public static final ErrorCode IPNV = new ErrorCode("IPNV");
	public static final ErrorCode MERR = new ErrorCode("MERR");
	public static final ErrorCode PICC = new ErrorCode("PICC");
	public static final ErrorCode PIUC = new ErrorCode("PIUC");
	public static final ErrorCode PIUI = new ErrorCode("PIUI");
	public static final ErrorCode PIVP = new ErrorCode("PIVP");
	public static final ErrorCode PLNA = new ErrorCode("PLNA");
	public static final ErrorCode PPEX = new ErrorCode("PPEX");
	public static final ErrorCode SAAL = new ErrorCode("SAAL");
	public static final ErrorCode SAIN = new ErrorCode("SAIN");
	public static final ErrorCode SAIS = new ErrorCode("SAIS");
	public static final ErrorCode SAMS = new ErrorCode("SAMS");
	public static final ErrorCode SAOP = new ErrorCode("SAOP");
	public static final ErrorCode SDNC = new ErrorCode("SDNC");
	public static final ErrorCode SNVR = new ErrorCode("SNVR");
	public static final ErrorCode SNVS = new ErrorCode("SNVS");
	public static final ErrorCode SPIU = new ErrorCode("SPIU");
	public static final ErrorCode SRCI = new ErrorCode("SRCI");
	public static final ErrorCode SROF = new ErrorCode("SROF");
	public static final ErrorCode STNA = new ErrorCode("STNA");

	
	
	private ErrorCode(String tl1String) {
		super(tl1String);
	}
	
	/**
	 * Only the first four characters are matched, so "IIACxyz" maps to IIAC; null or shorter than
	 * four returns null without a lookup.
	 */
	public static ErrorCode valueOf(String value) {
		
		// use only the first 4 letters of the error code:
		if (value == null || value.length()<4){
				return null;
		}	
		// A four-letter prefix that matches no constant yields whatever getByValue returns for a
		// miss.
		return (ErrorCode) getByValue(value.substring(0,4), ErrorCode.class);
	}

}
