/*
 * Turns raw TL1 error response text into a user-facing message. It searches the text for known
 * four-letter error codes and returns the localized string stored under "ParserTL1Error." plus
 * that code. The checks are a chain of case-insensitive substring tests run top to bottom, so the
 * first listed code found in the text decides the result. The class holds no state.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;

public class ParserTl1Error {

	/**
	 * Has no fields to set up; getErrorDesc is static, so callers never need an instance.
	 */
	public ParserTl1Error() {
		
	}
	
	// Maps a TL1 error code found in the given text to its localized description;
	// returns the text unchanged when no known code is found.
	public static String getErrorDesc(String error){
		
		// Both sides are lowercased, so "saop", "SAOP" and "Saop" all match. Because contains
		// finds the code anywhere, "DENY SAOP" matches, and so does a longer token that merely
		// holds the letters. A null argument throws NullPointerException at toLowerCase.
		if (error.toLowerCase().trim().contains("SAOP".toLowerCase())){
			// Resource keys keep the code in upper case after the ParserTL1Error. prefix, so each
			// branch pairs a searched code with a key of this form.
			return GlobalResources.getLocalString("ParserTL1Error.SAOP");
		}
		else if (error.toLowerCase().trim().contains("SNVS".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SNVS");
		}
		
		else if (error.toLowerCase().trim().contains("ENEQ".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.ENEQ");
		}

		else if (error.toLowerCase().trim().contains("ICNV".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.ICNV");
		}
		
		else if (error.toLowerCase().trim().contains("IDNV".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IDNV");
		}
		else if (error.toLowerCase().trim().contains("IDRG".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IDRG");
		}
		else if (error.toLowerCase().trim().contains("IEAE".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IEAE");
		}
		else if (error.toLowerCase().trim().contains("IENE".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IENE");
		}
		else if (error.toLowerCase().trim().contains("IIAC".toLowerCase())){
			// Order decides ties: for text "IIAC SAIN" this branch returns first, since IIAC is
			// tested before SAIN further down.
			return GlobalResources.getLocalString("ParserTL1Error.IIAC");
		}
		else if (error.toLowerCase().trim().contains("IICM".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IICM");
		}
		else if (error.toLowerCase().trim().contains("IICT".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IICT");
		}
		else if (error.toLowerCase().trim().contains("IISP".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IISP");
		}
		else if (error.toLowerCase().trim().contains("IITA".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IITA");
		}
		else if (error.toLowerCase().trim().contains("INUP".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.INUP");
		}
		else if (error.toLowerCase().trim().contains("IPEX".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IPEX");
		}
		else if (error.toLowerCase().trim().contains("IPMS".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IPMS");
		}
		else if (error.toLowerCase().trim().contains("IPNV".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.IPNV");
		}		
		else if (error.toLowerCase().trim().contains("MERR".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.MERR");
		}
		
		else if (error.toLowerCase().trim().contains("PICC".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.PICC");
		}
		
		else if (error.toLowerCase().trim().contains("PIUI".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.PIUI");
		}
		
		else if (error.toLowerCase().trim().contains("PIVP".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.PIVP");
		}
		else if (error.toLowerCase().trim().contains("PLNA".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.PLNA");
		}

		else if (error.toLowerCase().trim().contains("ENEQ".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.ENEQ");
		}
		
		else if (error.toLowerCase().trim().contains("PPEX".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.PPEX");
		}
		else if (error.toLowerCase().trim().contains("SAAL".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SAAL");
		}		
		else if (error.toLowerCase().trim().contains("SAIN".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SAIN");
		}
		else if (error.toLowerCase().trim().contains("SAIS".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SAIS");
		}
		else if (error.toLowerCase().trim().contains("SAMS".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SAMS");
		}

		else if (error.toLowerCase().trim().contains("SDNC".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SDNC");
		}
		else if (error.toLowerCase().trim().contains("SROF".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.SROF");
		}
		else if (error.toLowerCase().trim().contains("STNA".toLowerCase())){
			return GlobalResources.getLocalString("ParserTL1Error.STNA");
		}

		else {
			// Reached when no listed code occurs. The caller gets its original string, not the
			// lowercased, trimmed copy used only for matching.
			return error;
		}
		
	}

}
