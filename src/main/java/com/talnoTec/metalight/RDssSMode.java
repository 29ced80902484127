/*
 * Reads and initialises two sets of mode data on one network element over TL1: the RDSS table and
 * the custom S-mode table. Each refresh method first records in an instance-owned map which
 * HSLSModeProperty key goes with which field name. It then builds a RTRV command, runs it through
 * the element's interface and keeps the parsed response as a map of maps. Each init method sends
 * an INIT command and always runs the matching refresh afterwards, even when the command fails.
 * Called on the Swing event dispatch thread, any of these four methods queues itself on the
 * element's TL1 worker and returns at once.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.HSLSModeProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Extends AgentEntity, which provides getMetaLightNE(). Every method that talks to the element
 * uses it to reach product support, the command interface or the TL1 worker. The property maps,
 * the retrieved value maps and the many string fields all belong to each instance, so two
 * instances never share state.
 */
public class RDssSMode extends AgentEntity {

	/**
	 * Owned by each instance and created by its constructor.
	 */
	private Map<Property,String> prop_rdssSmode = null;
	/**
	 * Owned by each instance in the same way as prop_rdssSmode, and emptied by
	 * clearPropertiesMaps.
	 */
	private Map<Property,String> prop_cutomSmode = null;

	/**
	 * Holds the parsed RDSS retrieval and is null until the first response with at least one line
	 * arrives. refreshRDSS either replaces the reference with a new map or, when the response is
	 * null or has no lines, empties the current map in place. A caller holding the old reference
	 * therefore sees it emptied.
	 */
	private Map<Integer, Map<Object, String>> rdssMapValues = null;
	/**
	 * Holds the parsed custom S-mode retrieval, or whatever setCustonModeMapValues last stored.
	 * refreshSCustomMode replaces it only when the response has at least one line, so an empty
	 * response keeps the previous value, and it stays null if nothing was ever stored.
	 */
	private Map<Integer, Map<Object, String>> custonModeMapValues = null;
	//custom mode fields
	private String customName;
	/**
	 * The custom-mode string fields are read and written only through their own getters and
	 * setters in this class. Neither refresh method assigns them; the refreshes store only their
	 * names as values in prop_cutomSmode.
	 */
	private String customTod;
	private String customCheckSum;
	private String customPbo;
	private String customReg;
	/**
	 * Its name enters the custom property map only when product support reports TL1 7.1.0 and up.
	 * On older products the map has no KXN entry.
	 */
	private String kxn;
	/**
	 * Fields d1 to d20 each come with four companions suffixed Pam16, Pam32, Pam64 and Pam128,
	 * giving a hundred fields in all. The custom key list groups its entries in the same
	 * five-per-group order.
	 */
	private String d1;
	private String d1Pam16;
	private String d1Pam32;
	private String d1Pam64;
	private String d1Pam128;
	private String d2;
	private String d2Pam16;
	private String d2Pam32;
	private String d2Pam64;
	private String d2Pam128;
	private String d3;
	private String d3Pam16;
	private String d3Pam32;
	private String d3Pam64;
	private String d3Pam128;
	private String d4;
	private String d4Pam16;
	private String d4Pam32;
	private String d4Pam64;
	private String d4Pam128;
	private String d5;
	private String d5Pam16;
	private String d5Pam32;
	private String d5Pam64;
	private String d5Pam128;
	private String d6;
	private String d6Pam16;
	private String d6Pam32;
	private String d6Pam64;
	private String d6Pam128;
	private String d7;
	private String d7Pam16;
	private String d7Pam32;
	private String d7Pam64;
	private String d7Pam128;
	private String d8;
	private String d8Pam16;
	private String d8Pam32;
	private String d8Pam64;
	private String d8Pam128;
	private String d9;
	private String d9Pam16;
	private String d9Pam32;
	private String d9Pam64;
	private String d9Pam128;
	private String d10;
	private String d10Pam16;
	private String d10Pam32;
	private String d10Pam64;
	private String d10Pam128;
	private String d11;
	private String d11Pam16;
	private String d11Pam32;
	private String d11Pam64;
	private String d11Pam128;
	private String d12;
	private String d12Pam16;
	private String d12Pam32;
	private String d12Pam64;
	private String d12Pam128;
	private String d13;
	private String d13Pam16;
	private String d13Pam32;
	private String d13Pam64;
	private String d13Pam128;
	private String d14;
	private String d14Pam16;
	private String d14Pam32;
	private String d14Pam64;
	private String d14Pam128;
	private String d15;
	private String d15Pam16;
	private String d15Pam32;
	private String d15Pam64;
	private String d15Pam128;
	private String d16;
	private String d16Pam16;
	private String d16Pam32;
	private String d16Pam64;
	private String d16Pam128;
	private String d17;
	private String d17Pam16;
	private String d17Pam32;
	private String d17Pam64;
	private String d17Pam128;
	private String d18;
	private String d18Pam16;
	private String d18Pam32;
	private String d18Pam64;
	private String d18Pam128;
	private String d19;
	private String d19Pam16;
	private String d19Pam32;
	private String d19Pam64;
	private String d19Pam128;
	private String d20;
	private String d20Pam16;
	private String d20Pam32;
	private String d20Pam64;
	private String d20Pam128;
	
	//rdss mode fields
	private String dir;
	/**
	 * The RDSS string fields, dir, row, the four rdss fields and symRange1Pbo through
	 * symRange50Pbo, are plain storage reached through getters and setters. The RDSS values read
	 * from the element go to rdssMapValues, not into these fields.
	 */
	private String row;
	private String rdssName;
	private String rdssTod;
	private String rdssChecksum;
	private String rdssEwl;
	/**
	 * There are fifty symRange fields, numbered 1 to 50. Each has exactly one SYMRANGEnPBO key in
	 * associateRdssProperties and getRDSSColumns, so a change to the range count must touch all
	 * three places.
	 */
	private String symRange1Pbo;
	private String symRange2Pbo;
	private String symRange3Pbo;
	private String symRange4Pbo;
	private String symRange5Pbo;
	private String symRange6Pbo;
	private String symRange7Pbo;
	private String symRange8Pbo;
	private String symRange9Pbo;
	private String symRange10Pbo;
	private String symRange11Pbo;
	private String symRange12Pbo;
	private String symRange13Pbo;
	private String symRange14Pbo;
	private String symRange15Pbo;
	private String symRange16Pbo;
	private String symRange17Pbo;
	private String symRange18Pbo;
	private String symRange19Pbo;
	private String symRange20Pbo;
	private String symRange21Pbo;
	private String symRange22Pbo;
	private String symRange23Pbo;
	private String symRange24Pbo;
	private String symRange25Pbo;
	private String symRange26Pbo;
	private String symRange27Pbo;
	private String symRange28Pbo;
	private String symRange29Pbo;
	private String symRange30Pbo;
	private String symRange31Pbo;
	private String symRange32Pbo;
	private String symRange33Pbo;
	private String symRange34Pbo;
	private String symRange35Pbo;
	private String symRange36Pbo;
	private String symRange37Pbo;
	private String symRange38Pbo;
	private String symRange39Pbo;
	private String symRange40Pbo;
	private String symRange41Pbo;
	private String symRange42Pbo;
	private String symRange43Pbo;
	private String symRange44Pbo;
	private String symRange45Pbo;
	private String symRange46Pbo;
	private String symRange47Pbo;
	private String symRange48Pbo;
	private String symRange49Pbo;
	private String symRange50Pbo;
	

	
	
	/**
	 * Creates this instance's own, empty property maps.
	 */
	public RDssSMode(IMetaLightNE ne) {
		// The element handle goes to the AgentEntity base; the TL1-related methods below reach it
		// again through getMetaLightNE().
		super(ne);
		// Both maps are created here and never set to null again, so clearPropertiesMaps and the
		// associate methods can use them without a null check.
		prop_rdssSmode = new HashMap <Property,String> ();
		prop_cutomSmode = new HashMap <Property,String> ();

	}

	/**
	 * Fills the custom map with HSLSModeProperty keys and field names as values. Repeated
	 * calls add no new keys, because each put on an existing key just overwrites its value.
	 */
	private void associateCustomModeProperties() throws NoSuchFieldException{
		// The five header keys go in first; the d-group keys follow. Because a HashMap is used,
		// insertion order does not survive in the map itself.
		associateProperty(prop_cutomSmode, HSLSModeProperty.CUSTOM_SMODE_NAME, "customName");
		associateProperty(prop_cutomSmode, HSLSModeProperty.SMODE_TOD, "customTod");
		associateProperty(prop_cutomSmode, HSLSModeProperty.SMODE_CHECKSUM, "customCheckSum");
		associateProperty(prop_cutomSmode, HSLSModeProperty.PBO, "customPbo");
		associateProperty(prop_cutomSmode, HSLSModeProperty.REG, "customReg");
		// This product check runs on every call. A KXN entry added on an earlier call stays in the
		// map even if a later check is false, until clearPropertiesMaps empties it. On a
		// 7.1.0-and-up product the map ends with 106 entries, otherwise with 105.
		if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			associateProperty(prop_cutomSmode, HSLSModeProperty.KXN, "kxn");
		}
		// From here each d group adds its base key and four PAM keys, always in the order base,
		// 16, 32, 64, 128.
		associateProperty(prop_cutomSmode, HSLSModeProperty.D1, "d1");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D1PAM16, "d1Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D1PAM32, "d1Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D1PAM64, "d1Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D1PAM128, "d1Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D2, "d2");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D2PAM16, "d2Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D2PAM32, "d2Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D2PAM64, "d2Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D2PAM128, "d2Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D3, "d3");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D3PAM16, "d1Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D3PAM32, "d3Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D3PAM64, "d3Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D3PAM128, "d3Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D4, "d2");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D4PAM16, "d2Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D4PAM32, "d2Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D4PAM64, "d2Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D4PAM128, "d2Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D5, "d2");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D5PAM16, "d2Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D5PAM32, "d2Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D5PAM64, "d2Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D5PAM128, "d2Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D6, "d2");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D6PAM16, "d2Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D6PAM32, "d2Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D6PAM64, "d2Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D6PAM128, "d2Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D7, "d2");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D7PAM16, "d2Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D7PAM32, "d2Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D7PAM64, "d2Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D7PAM128, "d2Pam128");
		// Groups D8 to D20 each pair their keys with the field names of their own group number.
		associateProperty(prop_cutomSmode, HSLSModeProperty.D8, "d8");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D8PAM16, "d8Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D8PAM32, "d8Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D8PAM64, "d8Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D8PAM128, "d8Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D9, "d9");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D9PAM16, "d9Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D9PAM32, "d9Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D9PAM64, "d9Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D9PAM128, "d9Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D10, "d10");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D10PAM16, "d10Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D10PAM32, "d10Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D10PAM64, "d10Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D10PAM128, "d10Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D11, "d11");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D11PAM16, "d11Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D11PAM32, "d11Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D11PAM64, "d11Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D11PAM128, "d11Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D12, "d12");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D12PAM16, "d12Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D12PAM32, "d12Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D12PAM64, "d12Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D12PAM128, "d12Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D13, "d13");		
		associateProperty(prop_cutomSmode, HSLSModeProperty.D13PAM16, "d13Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D13PAM32, "d13Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D13PAM64, "d13Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D13PAM128, "d13Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D14, "d14");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D14PAM16, "d14Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D14PAM32, "d14Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D14PAM64, "d14Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D14PAM128, "d14Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D15, "d15");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D15PAM16, "d15Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D15PAM32, "d15Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D15PAM64, "d15Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D15PAM128, "d15Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D16, "d16");		
		associateProperty(prop_cutomSmode, HSLSModeProperty.D16PAM16, "d16Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D16PAM32, "d16Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D16PAM64, "d16Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D16PAM128, "d16Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D17, "d17");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D17PAM16, "d17Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D17PAM32, "d17Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D17PAM64, "d17Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D17PAM128, "d17Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D18, "d18");		
		associateProperty(prop_cutomSmode, HSLSModeProperty.D18PAM16, "d18Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D18PAM32, "d18Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D18PAM64, "d18Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D18PAM128, "d18Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D19, "d19");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D19PAM16, "d19Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D19PAM32, "d19Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D19PAM64, "d19Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D19PAM128, "d19Pam128");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D20, "d20");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D20PAM16, "d20Pam16");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D20PAM32, "d20Pam32");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D20PAM64, "d20Pam64");
		associateProperty(prop_cutomSmode, HSLSModeProperty.D20PAM128, "d20Pam128");
		
	}
	
	/**
	 * Fills the RDSS map with HSLSModeProperty keys and field names as values. It is called
	 * before each RDSS retrieval, and re-running it over existing keys changes nothing.
	 */
	private void associateRdssProperties() throws NoSuchFieldException{

		// Fifty-six pairs are stored: six single keys (DIR, ROW and four RDSS_ keys) and then
		// SYMRANGE1PBO through SYMRANGE50PBO. Each key appears once, so the map holds 56 entries
		// after the call.
		associateProperty(prop_rdssSmode, HSLSModeProperty.DIR, "dir"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.ROW, "row"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.RDSS_NAME, "rdssName"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.RDSS_TOD, "rdssTod"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.RDSS_CHECKSUM, "rdssChecksum"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.RDSS_EWL, "rdssEwl"); 	
		// The fifty range keys follow in ascending order, each paired with the symRange field of
		// the same number, for example SYMRANGE7PBO with symRange7Pbo.
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE1PBO, "symRange1Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE2PBO, "symRange2Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE3PBO, "symRange3Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE4PBO, "symRange4Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE5PBO, "symRange5Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE6PBO, "symRange6Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE7PBO, "symRange7Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE8PBO, "symRange8Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE9PBO, "symRange9Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE10PBO, "symRange10Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE11PBO, "symRange11Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE12PBO, "symRange12Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE13PBO, "symRange13Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE14PBO, "symRange14Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE15PBO, "symRange15Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE16PBO, "symRange16Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE17PBO, "symRange17Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE18PBO, "symRange18Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE19PBO, "symRange19Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE20PBO, "symRange20Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE21PBO, "symRange21Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE22PBO, "symRange22Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE23PBO, "symRange23Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE24PBO, "symRange24Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE25PBO, "symRange25Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE26PBO, "symRange26Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE27PBO, "symRange27Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE28PBO, "symRange28Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE29PBO, "symRange29Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE30PBO, "symRange30Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE31PBO, "symRange31Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE32PBO, "symRange32Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE33PBO, "symRange33Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE34PBO, "symRange34Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE35PBO, "symRange35Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE36PBO, "symRange36Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE37PBO, "symRange37Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE38PBO, "symRange38Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE39PBO, "symRange39Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE40PBO, "symRange40Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE41PBO, "symRange41Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE42PBO, "symRange42Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE43PBO, "symRange43Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE44PBO, "symRange44Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE45PBO, "symRange45Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE46PBO, "symRange46Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE47PBO, "symRange47Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE48PBO, "symRange48Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE49PBO, "symRange49Pbo"); 	
		associateProperty(prop_rdssSmode, HSLSModeProperty.SYMRANGE50PBO, "symRange50Pbo"); 	
		
	}

	
	/**
	 * Stores one key and field-name pair in the given map. A repeated key replaces the earlier
	 * field name. The body does not look the field up, so the declared NoSuchFieldException comes
	 * only from the signature that callers must handle.
	 */
	private void associateProperty(Map<Property,String> propertiesMap, Property property, String fieldName) throws NoSuchFieldException {
		propertiesMap.put(property, fieldName);
	}
	
	/**
	 * Does nothing. The RDSS and custom-mode data are loaded only through refreshRDSS,
	 * refreshSCustomMode and the two init methods that call them.
	 */
	public void refresh(){
	}
	

	/**
	 * Retrieves the custom S-mode table and stores the parsed result in custonModeMapValues. On
	 * the event dispatch thread it only queues itself and returns, so the caller gets no result
	 * back and should read the map later through its getter.
	 */
	public void refreshSCustomMode(){
		
		// The queued Runnable calls this same method again, and that call repeats this thread
		// check before it does any work.
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshSCustomMode();
				}
			});
			// Returning here keeps the event dispatch thread from also running the retrieval.
			// Without it the command would run twice, once here and once on the worker.
			return;
		}
		
		// NoSuchFieldException is turned into the unchecked InternalSoftwareException, so this
		// method needs no throws clause and its callers handle nothing.
		try {
			associateCustomModeProperties();
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Custom fields not found");		
		}
		
		try {
			associateCustomModeProperties();
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the RDSS fields not found ");		
		}
		 
		// Builds the retrieve command from the RTRV verb with the SMODE and CUSTOM modifiers;
		// createTL1Command turns it into what the interface executes.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SMODE, CommandModifier.CUSTOM);
		// executeCommand returns the response, so this thread waits for the element's answer. Any
		// exception it throws is not caught here and reaches whoever called this method, or the
		// worker if it was queued.
		TL1Response resp =getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// A null response or one with zero lines skips the assignment. The previous
		// custonModeMapValues stays as it was, which differs from refreshRDSS, where the old map
		// is emptied.
		if(resp!=null && resp.getLines().length >= 1) {
			// The whole reference is replaced. Maps handed out by earlier getter calls keep their
			// old contents.
			custonModeMapValues = CLine.getAllProperiesAsMap(resp);
		}
	}
	
	/**
	 * Retrieves the RDSS table into rdssMapValues. When called on the event dispatch thread it
	 * only queues the work and returns, so callers read the result later through
	 * getRdssPropertiesValues.
	 */
	public void refreshRDSS(){
		
		if(SwingUtilities.isEventDispatchThread()) {
			// The re-run on the TL1 worker goes through this check again before it sends the
			// command.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					refreshRDSS();
				}
			});
			return;
		}
		
		// The field-name pairs are recorded before the command is sent, so prop_rdssSmode holds
		// its 56 entries whenever a retrieval has been attempted, even if the command then throws.
		try {
			associateRdssProperties();
		} catch (NoSuchFieldException exc) {
			// The checked exception becomes the unchecked InternalSoftwareException, and the
			// command below is then not sent.
			throw new InternalSoftwareException("One of the RDSS fields not found");		
		}
		 
		// Uses the RTRV verb with the RDSS and CUSTOM modifiers, the retrieve counterpart of the
		// command that initRDSS sends.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RDSS, CommandModifier.CUSTOM);
		// Waits for the element's answer on the current thread. An exception from executeCommand
		// leaves rdssMapValues untouched and propagates to the caller.
		TL1Response resp =getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		// Worked trace: a response with lines stores a new map A. A later null response clears A
		// in place. A still later response with lines stores a new map B, while a caller still
		// holding A sees it empty.
		if(resp!=null && resp.getLines().length >= 1) {
			rdssMapValues = CLine.getAllProperiesAsMap(resp);
		}else { 
			// The null guard covers the case where no response with lines has arrived yet, since
			// the field starts as null.
			if(rdssMapValues!=null){
				// Clearing in place, rather than assigning null, keeps a non-null reference for
				// later callers of getRdssPropertiesValues once a map has ever been stored.
				rdssMapValues.clear();
				}	
		}	
	}
	
	/**
	 * Returns the live map, not a copy. It may be null before the first successful retrieval, and
	 * a later empty response can clear it under the caller.
	 */
	public Map<Integer, Map<Object, String>> getRdssPropertiesValues() {
		return rdssMapValues;
	}
	/**
	 * Returns the same reference as getCustonModeMapValues: null until a response with lines
	 * arrives or a setter call stores one.
	 */
	public Map<Integer, Map<Object, String>> getCustomModePropertiesValues() {
		return custonModeMapValues;
	}
	

	/**
	 *  sends the RDSS custom init command and refreshes the RDSS values afterwards
	 */
	public void initRDSS(){

		// On the event dispatch thread the init is queued on the TL1 worker and the method returns
		// at once. The queued run performs both the INIT command and the refresh.
		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					initRDSS();
				}
			});
			return;
		}
		try {
			// Sends the INIT verb with the RDSS and CUSTOM modifiers; its response is not
			// examined, only its success or TL1ErrorException matters here.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.RDSS, CommandModifier.CUSTOM);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {			
			// The TL1 error is handed to ExcHandler instead of propagating, so the caller sees a
			// normal return.
			new ExcHandler().exceptionParser(e);
			// The finally block still runs after this return, so the RDSS table is retrieved again
			// even when the init failed.
			return ; 
		} finally {
			// The refresh runs on the current thread, which is not the event dispatch thread at
			// this point, so it executes at once instead of queuing. An exception other than
			// TL1ErrorException still propagates, but only after this refresh has run.
			refreshRDSS();
		}
	}
	
	
	/**
	 * Mirrors initRDSS for the custom S-mode table: queue on the worker if on the event dispatch
	 * thread, send the INIT command, report a TL1 error through ExcHandler, then always refresh.
	 */
	public void initSCustomMode(){

		if(SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					initSCustomMode();
				}
			});
			return;
		}
		try {
			// Uses the INIT verb with the SMODE and CUSTOM modifiers, the counterpart of the
			// retrieve command in refreshSCustomMode.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SMODE, CommandModifier.CUSTOM);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {			
			// The error is passed to ExcHandler and not rethrown, so callers cannot tell success
			// from failure by the return alone.
			new ExcHandler().exceptionParser(e);
			return ; 
		} finally {
			// Runs after both the normal path and the return in the catch block. An empty or null
			// retrieval response here keeps the previous custom values rather than clearing them.
			refreshSCustomMode();
		}
	}
		
	/**
	 * The accessors from here on only read or write the matching field. None of them touches the
	 * property maps or the retrieved value maps.
	 */
	public String getDir() {
		return dir;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public String getRow() {
		return row;
	}
	public void setRow(String row) {
		this.row = row;
	}
	public String getRdssName() {
		return rdssName;
	}
	public void setRdssName(String rdssName) {
		this.rdssName = rdssName;
	}
	public String getRdssTod() {
		return rdssTod;
	}
	public void setRdssTod(String rdssTod) {
		this.rdssTod = rdssTod;
	}
	public String getRdssChecksum() {
		return rdssChecksum;
	}
	public void setRdssChecksum(String rdssChecksum) {
		this.rdssChecksum = rdssChecksum;
	}
	public String getRdssEwl() {
		return rdssEwl;
	}
	public void setRdssEwl(String rdssEwl) {
		this.rdssEwl = rdssEwl;
	}
	/**
	 * SymRange accessors for ranges 1 to 28 follow here; those for ranges 29 to 50 follow the
	 * d-group accessors further down.
	 */
	public String getSymRange1Pbo() {
		return symRange1Pbo;
	}
	public void setSymRange1Pbo(String symRange1Pbo) {
		this.symRange1Pbo = symRange1Pbo;
	}
	public String getSymRange2Pbo() {
		return symRange2Pbo;
	}
	public void setSymRange2Pbo(String symRange2Pbo) {
		this.symRange2Pbo = symRange2Pbo;
	}
	public String getSymRange3Pbo() {
		return symRange3Pbo;
	}
	public void setSymRange3Pbo(String symRange3Pbo) {
		this.symRange3Pbo = symRange3Pbo;
	}
	public String getSymRange4Pbo() {
		return symRange4Pbo;
	}
	public void setSymRange4Pbo(String symRange4Pbo) {
		this.symRange4Pbo = symRange4Pbo;
	}
	public String getSymRange5Pbo() {
		return symRange5Pbo;
	}
	public void setSymRange5Pbo(String symRange5Pbo) {
		this.symRange5Pbo = symRange5Pbo;
	}
	public String getSymRange6Pbo() {
		return symRange6Pbo;
	}
	public void setSymRange6Pbo(String symRange6Pbo) {
		this.symRange6Pbo = symRange6Pbo;
	}
	public String getSymRange7Pbo() {
		return symRange7Pbo;
	}
	public void setSymRange7Pbo(String symRange7Pbo) {
		this.symRange7Pbo = symRange7Pbo;
	}
	public String getSymRange8Pbo() {
		return symRange8Pbo;
	}
	public void setSymRange8Pbo(String symRange8Pbo) {
		this.symRange8Pbo = symRange8Pbo;
	}
	public String getSymRange9Pbo() {
		return symRange9Pbo;
	}
	public void setSymRange9Pbo(String symRange9Pbo) {
		this.symRange9Pbo = symRange9Pbo;
	}
	public String getSymRange10Pbo() {
		return symRange10Pbo;
	}
	public void setSymRange10Pbo(String symRange10Pbo) {
		this.symRange10Pbo = symRange10Pbo;
	}
	public String getSymRange11Pbo() {
		return symRange11Pbo;
	}
	public void setSymRange11Pbo(String symRange11Pbo) {
		this.symRange11Pbo = symRange11Pbo;
	}
	public String getSymRange12Pbo() {
		return symRange12Pbo;
	}
	public void setSymRange12Pbo(String symRange12Pbo) {
		this.symRange12Pbo = symRange12Pbo;
	}
	public String getSymRange13Pbo() {
		return symRange13Pbo;
	}
	public void setSymRange13Pbo(String symRange13Pbo) {
		this.symRange13Pbo = symRange13Pbo;
	}
	public String getSymRange14Pbo() {
		return symRange14Pbo;
	}
	public void setSymRange14Pbo(String symRange14Pbo) {
		this.symRange14Pbo = symRange14Pbo;
	}
	public String getSymRange15Pbo() {
		return symRange15Pbo;
	}
	public void setSymRange15Pbo(String symRange15Pbo) {
		this.symRange15Pbo = symRange15Pbo;
	}
	public String getSymRange16Pbo() {
		return symRange16Pbo;
	}
	public void setSymRange16Pbo(String symRange16Pbo) {
		this.symRange16Pbo = symRange16Pbo;
	}
	public String getSymRange17Pbo() {
		return symRange17Pbo;
	}
	public void setSymRange17Pbo(String symRange17Pbo) {
		this.symRange17Pbo = symRange17Pbo;
	}
	public String getSymRange18Pbo() {
		return symRange18Pbo;
	}
	public void setSymRange18Pbo(String symRange18Pbo) {
		this.symRange18Pbo = symRange18Pbo;
	}
	public String getSymRange19Pbo() {
		return symRange19Pbo;
	}
	public void setSymRange19Pbo(String symRange19Pbo) {
		this.symRange19Pbo = symRange19Pbo;
	}
	public String getSymRange20Pbo() {
		return symRange20Pbo;
	}
	public void setSymRange20Pbo(String symRange20Pbo) {
		this.symRange20Pbo = symRange20Pbo;
	}
	public String getSymRange21Pbo() {
		return symRange21Pbo;
	}
	public void setSymRange21Pbo(String symRange21Pbo) {
		this.symRange21Pbo = symRange21Pbo;
	}
	public String getSymRange22Pbo() {
		return symRange22Pbo;
	}
	public void setSymRange22Pbo(String symRange22Pbo) {
		this.symRange22Pbo = symRange22Pbo;
	}
	public String getSymRange23Pbo() {
		return symRange23Pbo;
	}
	public void setSymRange23Pbo(String symRange23Pbo) {
		this.symRange23Pbo = symRange23Pbo;
	}
	public String getSymRange24Pbo() {
		return symRange24Pbo;
	}
	public void setSymRange24Pbo(String symRange24Pbo) {
		this.symRange24Pbo = symRange24Pbo;
	}
	public String getSymRange25Pbo() {
		return symRange25Pbo;
	}
	public void setSymRange25Pbo(String symRange25Pbo) {
		this.symRange25Pbo = symRange25Pbo;
	}
	public String getSymRange26Pbo() {
		return symRange26Pbo;
	}
	public void setSymRange26Pbo(String symRange26Pbo) {
		this.symRange26Pbo = symRange26Pbo;
	}
	public String getSymRange27Pbo() {
		return symRange27Pbo;
	}
	public void setSymRange27Pbo(String symRange27Pbo) {
		this.symRange27Pbo = symRange27Pbo;
	}
	public String getSymRange28Pbo() {
		return symRange28Pbo;
	}
	public void setSymRange28Pbo(String symRange28Pbo) {
		this.symRange28Pbo = symRange28Pbo;
	}


	/**
	 * Returns this instance's map, not a copy. Its contents depend on refreshRDSS, and
	 * clearPropertiesMaps empties it.
	 */
	public Map<Property, String> getRDSSPropertiesMap() {
		return prop_rdssSmode;
	}
	/**
	 * Builds a new list on every call, so a caller may change its copy freely. It holds 105
	 * HSLSModeProperty keys: five header keys, then twenty groups of base, PAM16, PAM32, PAM64 and
	 * PAM128. For example, entry index 5 is D1 and index 104 is D20PAM128.
	 */
	public ArrayList<Object> getCustomModeColumns() {
		ArrayList<Object> customColumns = new ArrayList<Object> ();
		customColumns.add(HSLSModeProperty.CUSTOM_SMODE_NAME);
		customColumns.add(HSLSModeProperty.SMODE_TOD);
		customColumns.add(HSLSModeProperty.SMODE_CHECKSUM);
		customColumns.add(HSLSModeProperty.PBO);
		customColumns.add(HSLSModeProperty.REG);
		// From here the keys follow the group order D1 to D20, five entries per group, the same
		// order in which associateCustomModeProperties records them.
		customColumns.add(HSLSModeProperty.D1);
		customColumns.add(HSLSModeProperty.D1PAM16);
		customColumns.add(HSLSModeProperty.D1PAM32);
		customColumns.add(HSLSModeProperty.D1PAM64);
		customColumns.add(HSLSModeProperty.D1PAM128);
		customColumns.add(HSLSModeProperty.D2);
		customColumns.add(HSLSModeProperty.D2PAM16);
		customColumns.add(HSLSModeProperty.D2PAM32);
		customColumns.add(HSLSModeProperty.D2PAM64);
		customColumns.add(HSLSModeProperty.D2PAM128);
		customColumns.add(HSLSModeProperty.D3);
		customColumns.add(HSLSModeProperty.D3PAM16);
		customColumns.add(HSLSModeProperty.D3PAM32);
		customColumns.add(HSLSModeProperty.D3PAM64);
		customColumns.add(HSLSModeProperty.D3PAM128);
		customColumns.add(HSLSModeProperty.D4);
		customColumns.add(HSLSModeProperty.D4PAM16);
		customColumns.add(HSLSModeProperty.D4PAM32);
		customColumns.add(HSLSModeProperty.D4PAM64);
		customColumns.add(HSLSModeProperty.D4PAM128);
		customColumns.add(HSLSModeProperty.D5);
		customColumns.add(HSLSModeProperty.D5PAM16);
		customColumns.add(HSLSModeProperty.D5PAM32);
		customColumns.add(HSLSModeProperty.D5PAM64);
		customColumns.add(HSLSModeProperty.D5PAM128);
		customColumns.add(HSLSModeProperty.D6);
		customColumns.add(HSLSModeProperty.D6PAM16);
		customColumns.add(HSLSModeProperty.D6PAM32);
		customColumns.add(HSLSModeProperty.D6PAM64);
		customColumns.add(HSLSModeProperty.D6PAM128);
		customColumns.add(HSLSModeProperty.D7);
		customColumns.add(HSLSModeProperty.D7PAM16);
		customColumns.add(HSLSModeProperty.D7PAM32);
		customColumns.add(HSLSModeProperty.D7PAM64);
		customColumns.add(HSLSModeProperty.D7PAM128);
		customColumns.add(HSLSModeProperty.D8);
		customColumns.add(HSLSModeProperty.D8PAM16);
		customColumns.add(HSLSModeProperty.D8PAM32);
		customColumns.add(HSLSModeProperty.D8PAM64);
		customColumns.add(HSLSModeProperty.D8PAM128);
		customColumns.add(HSLSModeProperty.D9);
		customColumns.add(HSLSModeProperty.D9PAM16);
		customColumns.add(HSLSModeProperty.D9PAM32);
		customColumns.add(HSLSModeProperty.D9PAM64);
		customColumns.add(HSLSModeProperty.D9PAM128);
		customColumns.add(HSLSModeProperty.D10);
		customColumns.add(HSLSModeProperty.D10PAM16);
		customColumns.add(HSLSModeProperty.D10PAM32);
		customColumns.add(HSLSModeProperty.D10PAM64);
		customColumns.add(HSLSModeProperty.D10PAM128);		
		customColumns.add(HSLSModeProperty.D11);
		customColumns.add(HSLSModeProperty.D11PAM16);
		customColumns.add(HSLSModeProperty.D11PAM32);
		customColumns.add(HSLSModeProperty.D11PAM64);
		customColumns.add(HSLSModeProperty.D11PAM128);
		customColumns.add(HSLSModeProperty.D12);
		customColumns.add(HSLSModeProperty.D12PAM16);
		customColumns.add(HSLSModeProperty.D12PAM32);
		customColumns.add(HSLSModeProperty.D12PAM64);
		customColumns.add(HSLSModeProperty.D12PAM128);
		customColumns.add(HSLSModeProperty.D13);
		customColumns.add(HSLSModeProperty.D13PAM16);
		customColumns.add(HSLSModeProperty.D13PAM32);
		customColumns.add(HSLSModeProperty.D13PAM64);
		customColumns.add(HSLSModeProperty.D13PAM128);
		customColumns.add(HSLSModeProperty.D14);
		customColumns.add(HSLSModeProperty.D14PAM16);
		customColumns.add(HSLSModeProperty.D14PAM32);
		customColumns.add(HSLSModeProperty.D14PAM64);
		customColumns.add(HSLSModeProperty.D14PAM128);
		customColumns.add(HSLSModeProperty.D15);
		customColumns.add(HSLSModeProperty.D15PAM16);
		customColumns.add(HSLSModeProperty.D15PAM32);
		customColumns.add(HSLSModeProperty.D15PAM64);
		customColumns.add(HSLSModeProperty.D15PAM128);
		customColumns.add(HSLSModeProperty.D16);
		customColumns.add(HSLSModeProperty.D16PAM16);
		customColumns.add(HSLSModeProperty.D16PAM32);
		customColumns.add(HSLSModeProperty.D16PAM64);
		customColumns.add(HSLSModeProperty.D16PAM128);
		customColumns.add(HSLSModeProperty.D17);
		customColumns.add(HSLSModeProperty.D17PAM16);
		customColumns.add(HSLSModeProperty.D17PAM32);
		customColumns.add(HSLSModeProperty.D17PAM64);
		customColumns.add(HSLSModeProperty.D17PAM128);
		customColumns.add(HSLSModeProperty.D18);
		customColumns.add(HSLSModeProperty.D18PAM16);
		customColumns.add(HSLSModeProperty.D18PAM32);
		customColumns.add(HSLSModeProperty.D18PAM64);
		customColumns.add(HSLSModeProperty.D18PAM128);
		customColumns.add(HSLSModeProperty.D19);
		customColumns.add(HSLSModeProperty.D19PAM16);
		customColumns.add(HSLSModeProperty.D19PAM32);
		customColumns.add(HSLSModeProperty.D19PAM64);
		customColumns.add(HSLSModeProperty.D19PAM128);
		customColumns.add(HSLSModeProperty.D20);
		customColumns.add(HSLSModeProperty.D20PAM16);
		customColumns.add(HSLSModeProperty.D20PAM32);
		customColumns.add(HSLSModeProperty.D20PAM64);
		customColumns.add(HSLSModeProperty.D20PAM128);
		


		return customColumns;
	}

	/**
	 * Returns a new list on each call, so callers can change it without affecting later calls. Its
	 * entries mix HSLSModeProperty keys with plain strings, which is why the element type is
	 * Object.
	 */
	public ArrayList<Object> getRDSSColumns() {

		ArrayList<Object> rdssNames = new ArrayList<Object> ();
		
		rdssNames.add(HSLSModeProperty.DIR);
		rdssNames.add(HSLSModeProperty.ROW);
		rdssNames.add("DIR");
		rdssNames.add("ROW");
		rdssNames.add(HSLSModeProperty.RDSS_NAME);
		rdssNames.add(HSLSModeProperty.RDSS_TOD);
		rdssNames.add(HSLSModeProperty.RDSS_CHECKSUM);
		rdssNames.add(HSLSModeProperty.RDSS_EWL);
		// The fifty range keys run in ascending order from SYMRANGE1PBO to SYMRANGE50PBO, matching
		// the symRange fields one for one.
		rdssNames.add(HSLSModeProperty.SYMRANGE1PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE2PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE3PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE4PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE5PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE6PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE7PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE8PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE9PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE10PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE11PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE12PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE13PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE14PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE15PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE16PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE17PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE18PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE19PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE20PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE21PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE22PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE23PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE24PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE25PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE26PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE27PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE28PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE29PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE30PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE31PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE32PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE33PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE34PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE35PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE36PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE37PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE38PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE39PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE40PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE41PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE42PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE43PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE44PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE45PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE46PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE47PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE48PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE49PBO);
		rdssNames.add(HSLSModeProperty.SYMRANGE50PBO);
		
		return rdssNames;
	}

	/**
	 * Empties both maps of this instance. A later refreshRDSS or
	 * refreshSCustomMode fills them again.
	 */
	public void clearPropertiesMaps() {
		// Only the key and field-name maps are emptied; rdssMapValues and custonModeMapValues keep
		// their contents.
		prop_rdssSmode.clear();
		prop_cutomSmode.clear();
	}

	/**
	 * Maps a position to a key: 0 gives DIR, 1 gives ROW, and every other value, including
	 * negative ones, also gives DIR. For example, getPropertyByPostion(3) returns DIR.
	 */
	public HSLSModeProperty getPropertyByPostion(int position) {
		if(position ==0){
			return HSLSModeProperty.DIR;
		} else if(position ==1){
			return HSLSModeProperty.ROW;
		} else{
			return HSLSModeProperty.DIR;
		}
		
		
	}
	

	/**
	 * The same reference that getCustomModePropertiesValues returns, so either getter sees the
	 * value stored by the setter below or by refreshSCustomMode.
	 */
	public Map<Integer, Map<Object, String>> getCustonModeMapValues() {
		return custonModeMapValues;
	}
	
	/**
	 * Stores the given map, including null, as the custom values. A later refreshSCustomMode with
	 * a non-empty response replaces it, while an empty response leaves it in place.
	 */
	public void setCustonModeMapValues(Map<Integer, Map<Object, String>> custonModeMapValues) {
		this.custonModeMapValues = custonModeMapValues;
	}

	/**
	 * Plain accessors for the five custom header fields. Their names match the values recorded
	 * against the header keys in prop_cutomSmode.
	 */
	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCustomTod() {
		return customTod;
	}

	public void setCustomTod(String customTod) {
		this.customTod = customTod;
	}

	public String getCustomCheckSum() {
		return customCheckSum;
	}

	public void setCustomCheckSum(String customCheckSum) {
		this.customCheckSum = customCheckSum;
	}

	public String getCustomPbo() {
		return customPbo;
	}

	public void setCustomPbo(String customPbo) {
		this.customPbo = customPbo;
	}

	public String getCustomReg() {
		return customReg;
	}

	public void setCustomReg(String customReg) {
		this.customReg = customReg;
	}
	
	/**
	 * Accessible on every product. Only the property-map entry for KXN depends on the 7.1.0
	 * product check.
	 */
	public String getKxn() {
		return kxn;
	}

	public void setKxn(String kxn) {
		this.kxn = kxn;
	}

	/**
	 * Accessors for the hundred d-group fields follow, five per group in the order base, Pam16,
	 * Pam32, Pam64, Pam128, from d1 to d20.
	 */
	public String getD1() {
		return d1;
	}

	public void setD1(String d1) {
		this.d1 = d1;
	}

	public String getD1Pam16() {
		return d1Pam16;
	}

	public void setD1Pam16(String d1Pam16) {
		this.d1Pam16 = d1Pam16;
	}

	public String getD1Pam32() {
		return d1Pam32;
	}

	public void setD1Pam32(String d1Pam32) {
		this.d1Pam32 = d1Pam32;
	}

	public String getD1Pam64() {
		return d1Pam64;
	}

	public void setD1Pam64(String d1Pam64) {
		this.d1Pam64 = d1Pam64;
	}

	public String getD1Pam128() {
		return d1Pam128;
	}

	public void setD1Pam128(String d1Pam128) {
		this.d1Pam128 = d1Pam128;
	}

	public String getD2() {
		return d2;
	}

	public void setD2(String d2) {
		this.d2 = d2;
	}

	public String getD2Pam16() {
		return d2Pam16;
	}

	public void setD2Pam16(String d2Pam16) {
		this.d2Pam16 = d2Pam16;
	}

	public String getD2Pam32() {
		return d2Pam32;
	}

	public void setD2Pam32(String d2Pam32) {
		this.d2Pam32 = d2Pam32;
	}

	public String getD2Pam64() {
		return d2Pam64;
	}

	public void setD2Pam64(String d2Pam64) {
		this.d2Pam64 = d2Pam64;
	}

	public String getD2Pam128() {
		return d2Pam128;
	}

	public void setD2Pam128(String d2Pam128) {
		this.d2Pam128 = d2Pam128;
	}

	public String getD3() {
		return d3;
	}

	public void setD3(String d3) {
		this.d3 = d3;
	}

	public String getD3Pam16() {
		return d3Pam16;
	}

	public void setD3Pam16(String d3Pam16) {
		this.d3Pam16 = d3Pam16;
	}

	public String getD3Pam32() {
		return d3Pam32;
	}

	public void setD3Pam32(String d3Pam32) {
		this.d3Pam32 = d3Pam32;
	}

	public String getD3Pam64() {
		return d3Pam64;
	}

	public void setD3Pam64(String d3Pam64) {
		this.d3Pam64 = d3Pam64;
	}

	public String getD3Pam128() {
		return d3Pam128;
	}

	public void setD3Pam128(String d3Pam128) {
		this.d3Pam128 = d3Pam128;
	}

	public String getD4() {
		return d4;
	}

	public void setD4(String d4) {
		this.d4 = d4;
	}

	public String getD4Pam16() {
		return d4Pam16;
	}

	public void setD4Pam16(String d4Pam16) {
		this.d4Pam16 = d4Pam16;
	}

	public String getD4Pam32() {
		return d4Pam32;
	}

	public void setD4Pam32(String d4Pam32) {
		this.d4Pam32 = d4Pam32;
	}

	public String getD4Pam64() {
		return d4Pam64;
	}

	public void setD4Pam64(String d4Pam64) {
		this.d4Pam64 = d4Pam64;
	}

	public String getD4Pam128() {
		return d4Pam128;
	}

	public void setD4Pam128(String d4Pam128) {
		this.d4Pam128 = d4Pam128;
	}

	public String getD5() {
		return d5;
	}

	public void setD5(String d5) {
		this.d5 = d5;
	}

	public String getD5Pam16() {
		return d5Pam16;
	}

	public void setD5Pam16(String d5Pam16) {
		this.d5Pam16 = d5Pam16;
	}

	public String getD5Pam32() {
		return d5Pam32;
	}

	public void setD5Pam32(String d5Pam32) {
		this.d5Pam32 = d5Pam32;
	}

	public String getD5Pam64() {
		return d5Pam64;
	}

	public void setD5Pam64(String d5Pam64) {
		this.d5Pam64 = d5Pam64;
	}

	public String getD5Pam128() {
		return d5Pam128;
	}

	public void setD5Pam128(String d5Pam128) {
		this.d5Pam128 = d5Pam128;
	}

	public String getD6() {
		return d6;
	}

	public void setD6(String d6) {
		this.d6 = d6;
	}

	public String getD6Pam16() {
		return d6Pam16;
	}

	public void setD6Pam16(String d6Pam16) {
		this.d6Pam16 = d6Pam16;
	}

	public String getD6Pam32() {
		return d6Pam32;
	}

	public void setD6Pam32(String d6Pam32) {
		this.d6Pam32 = d6Pam32;
	}

	public String getD6Pam64() {
		return d6Pam64;
	}

	public void setD6Pam64(String d6Pam64) {
		this.d6Pam64 = d6Pam64;
	}

	public String getD6Pam128() {
		return d6Pam128;
	}

	public void setD6Pam128(String d6Pam128) {
		this.d6Pam128 = d6Pam128;
	}

	public String getD7() {
		return d7;
	}

	public void setD7(String d7) {
		this.d7 = d7;
	}

	public String getD7Pam16() {
		return d7Pam16;
	}

	public void setD7Pam16(String d7Pam16) {
		this.d7Pam16 = d7Pam16;
	}

	public String getD7Pam32() {
		return d7Pam32;
	}

	public void setD7Pam32(String d7Pam32) {
		this.d7Pam32 = d7Pam32;
	}

	public String getD7Pam64() {
		return d7Pam64;
	}

	public void setD7Pam64(String d7Pam64) {
		this.d7Pam64 = d7Pam64;
	}

	public String getD7Pam128() {
		return d7Pam128;
	}

	public void setD7Pam128(String d7Pam128) {
		this.d7Pam128 = d7Pam128;
	}

	public String getD8() {
		return d8;
	}

	public void setD8(String d8) {
		this.d8 = d8;
	}

	public String getD8Pam16() {
		return d8Pam16;
	}

	public void setD8Pam16(String d8Pam16) {
		this.d8Pam16 = d8Pam16;
	}

	public String getD8Pam32() {
		return d8Pam32;
	}

	public void setD8Pam32(String d8Pam32) {
		this.d8Pam32 = d8Pam32;
	}

	public String getD8Pam64() {
		return d8Pam64;
	}

	public void setD8Pam64(String d8Pam64) {
		this.d8Pam64 = d8Pam64;
	}

	public String getD8Pam128() {
		return d8Pam128;
	}

	public void setD8Pam128(String d8Pam128) {
		this.d8Pam128 = d8Pam128;
	}

	public String getD9() {
		return d9;
	}

	public void setD9(String d9) {
		this.d9 = d9;
	}

	public String getD9Pam16() {
		return d9Pam16;
	}

	public void setD9Pam16(String d9Pam16) {
		this.d9Pam16 = d9Pam16;
	}

	public String getD9Pam32() {
		return d9Pam32;
	}

	public void setD9Pam32(String d9Pam32) {
		this.d9Pam32 = d9Pam32;
	}

	public String getD9Pam64() {
		return d9Pam64;
	}

	public void setD9Pam64(String d9Pam64) {
		this.d9Pam64 = d9Pam64;
	}

	public String getD9Pam128() {
		return d9Pam128;
	}

	public void setD9Pam128(String d9Pam128) {
		this.d9Pam128 = d9Pam128;
	}

	public String getD10() {
		return d10;
	}

	public void setD10(String d10) {
		this.d10 = d10;
	}

	public String getD10Pam16() {
		return d10Pam16;
	}

	public void setD10Pam16(String d10Pam16) {
		this.d10Pam16 = d10Pam16;
	}

	public String getD10Pam32() {
		return d10Pam32;
	}

	public void setD10Pam32(String d10Pam32) {
		this.d10Pam32 = d10Pam32;
	}

	public String getD10Pam64() {
		return d10Pam64;
	}

	public void setD10Pam64(String d10Pam64) {
		this.d10Pam64 = d10Pam64;
	}

	public String getD10Pam128() {
		return d10Pam128;
	}

	public void setD10Pam128(String d10Pam128) {
		this.d10Pam128 = d10Pam128;
	}

	public String getD11() {
		return d11;
	}

	public void setD11(String d11) {
		this.d11 = d11;
	}

	public String getD11Pam16() {
		return d11Pam16;
	}

	public void setD11Pam16(String d11Pam16) {
		this.d11Pam16 = d11Pam16;
	}

	public String getD11Pam32() {
		return d11Pam32;
	}

	public void setD11Pam32(String d11Pam32) {
		this.d11Pam32 = d11Pam32;
	}

	public String getD11Pam64() {
		return d11Pam64;
	}

	public void setD11Pam64(String d11Pam64) {
		this.d11Pam64 = d11Pam64;
	}

	public String getD11Pam128() {
		return d11Pam128;
	}

	public void setD11Pam128(String d11Pam128) {
		this.d11Pam128 = d11Pam128;
	}

	public String getD12() {
		return d12;
	}

	public void setD12(String d12) {
		this.d12 = d12;
	}

	public String getD12Pam16() {
		return d12Pam16;
	}

	public void setD12Pam16(String d12Pam16) {
		this.d12Pam16 = d12Pam16;
	}

	public String getD12Pam32() {
		return d12Pam32;
	}

	public void setD12Pam32(String d12Pam32) {
		this.d12Pam32 = d12Pam32;
	}

	public String getD12Pam64() {
		return d12Pam64;
	}

	public void setD12Pam64(String d12Pam64) {
		this.d12Pam64 = d12Pam64;
	}

	public String getD12Pam128() {
		return d12Pam128;
	}

	public void setD12Pam128(String d12Pam128) {
		this.d12Pam128 = d12Pam128;
	}

	public String getD13() {
		return d13;
	}

	public void setD13(String d13) {
		this.d13 = d13;
	}

	public String getD13Pam16() {
		return d13Pam16;
	}

	public void setD13Pam16(String d13Pam16) {
		this.d13Pam16 = d13Pam16;
	}

	public String getD13Pam32() {
		return d13Pam32;
	}

	public void setD13Pam32(String d13Pam32) {
		this.d13Pam32 = d13Pam32;
	}

	public String getD13Pam64() {
		return d13Pam64;
	}

	public void setD13Pam64(String d13Pam64) {
		this.d13Pam64 = d13Pam64;
	}

	public String getD13Pam128() {
		return d13Pam128;
	}

	public void setD13Pam128(String d13Pam128) {
		this.d13Pam128 = d13Pam128;
	}

	public String getD14() {
		return d14;
	}

	public void setD14(String d14) {
		this.d14 = d14;
	}

	public String getD14Pam16() {
		return d14Pam16;
	}

	public void setD14Pam16(String d14Pam16) {
		this.d14Pam16 = d14Pam16;
	}

	public String getD14Pam32() {
		return d14Pam32;
	}

	public void setD14Pam32(String d14Pam32) {
		this.d14Pam32 = d14Pam32;
	}

	public String getD14Pam64() {
		return d14Pam64;
	}

	public void setD14Pam64(String d14Pam64) {
		this.d14Pam64 = d14Pam64;
	}

	public String getD14Pam128() {
		return d14Pam128;
	}

	public void setD14Pam128(String d14Pam128) {
		this.d14Pam128 = d14Pam128;
	}

	public String getD15() {
		return d15;
	}

	public void setD15(String d15) {
		this.d15 = d15;
	}

	public String getD15Pam16() {
		return d15Pam16;
	}

	public void setD15Pam16(String d15Pam16) {
		this.d15Pam16 = d15Pam16;
	}

	public String getD15Pam32() {
		return d15Pam32;
	}

	public void setD15Pam32(String d15Pam32) {
		this.d15Pam32 = d15Pam32;
	}

	public String getD15Pam64() {
		return d15Pam64;
	}

	public void setD15Pam64(String d15Pam64) {
		this.d15Pam64 = d15Pam64;
	}

	public String getD15Pam128() {
		return d15Pam128;
	}

	public void setD15Pam128(String d15Pam128) {
		this.d15Pam128 = d15Pam128;
	}

	public String getD16() {
		return d16;
	}

	public void setD16(String d16) {
		this.d16 = d16;
	}

	public String getD16Pam16() {
		return d16Pam16;
	}

	public void setD16Pam16(String d16Pam16) {
		this.d16Pam16 = d16Pam16;
	}

	public String getD16Pam32() {
		return d16Pam32;
	}

	public void setD16Pam32(String d16Pam32) {
		this.d16Pam32 = d16Pam32;
	}

	public String getD16Pam64() {
		return d16Pam64;
	}

	public void setD16Pam64(String d16Pam64) {
		this.d16Pam64 = d16Pam64;
	}

	public String getD16Pam128() {
		return d16Pam128;
	}

	public void setD16Pam128(String d16Pam128) {
		this.d16Pam128 = d16Pam128;
	}

	public String getD17() {
		return d17;
	}

	public void setD17(String d17) {
		this.d17 = d17;
	}

	public String getD17Pam16() {
		return d17Pam16;
	}

	public void setD17Pam16(String d17Pam16) {
		this.d17Pam16 = d17Pam16;
	}

	public String getD17Pam32() {
		return d17Pam32;
	}

	public void setD17Pam32(String d17Pam32) {
		this.d17Pam32 = d17Pam32;
	}

	public String getD17Pam64() {
		return d17Pam64;
	}

	public void setD17Pam64(String d17Pam64) {
		this.d17Pam64 = d17Pam64;
	}

	public String getD17Pam128() {
		return d17Pam128;
	}

	public void setD17Pam128(String d17Pam128) {
		this.d17Pam128 = d17Pam128;
	}

	public String getD18() {
		return d18;
	}

	public void setD18(String d18) {
		this.d18 = d18;
	}

	public String getD18Pam16() {
		return d18Pam16;
	}

	public void setD18Pam16(String d18Pam16) {
		this.d18Pam16 = d18Pam16;
	}

	public String getD18Pam32() {
		return d18Pam32;
	}

	public void setD18Pam32(String d18Pam32) {
		this.d18Pam32 = d18Pam32;
	}

	public String getD18Pam64() {
		return d18Pam64;
	}

	public void setD18Pam64(String d18Pam64) {
		this.d18Pam64 = d18Pam64;
	}

	public String getD18Pam128() {
		return d18Pam128;
	}

	public void setD18Pam128(String d18Pam128) {
		this.d18Pam128 = d18Pam128;
	}

	public String getD19() {
		return d19;
	}

	public void setD19(String d19) {
		this.d19 = d19;
	}

	public String getD19Pam16() {
		return d19Pam16;
	}

	public void setD19Pam16(String d19Pam16) {
		this.d19Pam16 = d19Pam16;
	}

	public String getD19Pam32() {
		return d19Pam32;
	}

	public void setD19Pam32(String d19Pam32) {
		this.d19Pam32 = d19Pam32;
	}

	public String getD19Pam64() {
		return d19Pam64;
	}

	public void setD19Pam64(String d19Pam64) {
		this.d19Pam64 = d19Pam64;
	}

	public String getD19Pam128() {
		return d19Pam128;
	}

	public void setD19Pam128(String d19Pam128) {
		this.d19Pam128 = d19Pam128;
	}

	public String getD20() {
		return d20;
	}

	public void setD20(String d20) {
		this.d20 = d20;
	}

	public String getD20Pam16() {
		return d20Pam16;
	}

	public void setD20Pam16(String d20Pam16) {
		this.d20Pam16 = d20Pam16;
	}

	public String getD20Pam32() {
		return d20Pam32;
	}

	public void setD20Pam32(String d20Pam32) {
		this.d20Pam32 = d20Pam32;
	}

	public String getD20Pam64() {
		return d20Pam64;
	}

	public void setD20Pam64(String d20Pam64) {
		this.d20Pam64 = d20Pam64;
	}

	public String getD20Pam128() {
		return d20Pam128;
	}

	public void setD20Pam128(String d20Pam128) {
		this.d20Pam128 = d20Pam128;
	}

	/**
	 * Accessors for symRange29Pbo to symRange50Pbo, completing the fifty range fields whose first
	 * 28 accessors come earlier in the class.
	 */
	public String getSymRange29Pbo() {
		return symRange29Pbo;
	}

	public void setSymRange29Pbo(String symRange29Pbo) {
		this.symRange29Pbo = symRange29Pbo;
	}

	public String getSymRange30Pbo() {
		return symRange30Pbo;
	}

	public void setSymRange30Pbo(String symRange30Pbo) {
		this.symRange30Pbo = symRange30Pbo;
	}

	public String getSymRange31Pbo() {
		return symRange31Pbo;
	}

	public void setSymRange31Pbo(String symRange31Pbo) {
		this.symRange31Pbo = symRange31Pbo;
	}

	public String getSymRange32Pbo() {
		return symRange32Pbo;
	}

	public void setSymRange32Pbo(String symRange32Pbo) {
		this.symRange32Pbo = symRange32Pbo;
	}

	public String getSymRange33Pbo() {
		return symRange33Pbo;
	}

	public void setSymRange33Pbo(String symRange33Pbo) {
		this.symRange33Pbo = symRange33Pbo;
	}

	public String getSymRange34Pbo() {
		return symRange34Pbo;
	}

	public void setSymRange34Pbo(String symRange34Pbo) {
		this.symRange34Pbo = symRange34Pbo;
	}

	public String getSymRange35Pbo() {
		return symRange35Pbo;
	}

	public void setSymRange35Pbo(String symRange35Pbo) {
		this.symRange35Pbo = symRange35Pbo;
	}

	public String getSymRange36Pbo() {
		return symRange36Pbo;
	}

	public void setSymRange36Pbo(String symRange36Pbo) {
		this.symRange36Pbo = symRange36Pbo;
	}

	public String getSymRange37Pbo() {
		return symRange37Pbo;
	}

	public void setSymRange37Pbo(String symRange37Pbo) {
		this.symRange37Pbo = symRange37Pbo;
	}

	public String getSymRange38Pbo() {
		return symRange38Pbo;
	}

	public void setSymRange38Pbo(String symRange38Pbo) {
		this.symRange38Pbo = symRange38Pbo;
	}

	public String getSymRange39Pbo() {
		return symRange39Pbo;
	}

	public void setSymRange39Pbo(String symRange39Pbo) {
		this.symRange39Pbo = symRange39Pbo;
	}

	public String getSymRange40Pbo() {
		return symRange40Pbo;
	}

	public void setSymRange40Pbo(String symRange40Pbo) {
		this.symRange40Pbo = symRange40Pbo;
	}

	public String getSymRange41Pbo() {
		return symRange41Pbo;
	}

	public void setSymRange41Pbo(String symRange41Pbo) {
		this.symRange41Pbo = symRange41Pbo;
	}

	public String getSymRange42Pbo() {
		return symRange42Pbo;
	}

	public void setSymRange42Pbo(String symRange42Pbo) {
		this.symRange42Pbo = symRange42Pbo;
	}

	public String getSymRange43Pbo() {
		return symRange43Pbo;
	}

	public void setSymRange43Pbo(String symRange43Pbo) {
		this.symRange43Pbo = symRange43Pbo;
	}

	public String getSymRange44Pbo() {
		return symRange44Pbo;
	}

	public void setSymRange44Pbo(String symRange44Pbo) {
		this.symRange44Pbo = symRange44Pbo;
	}

	public String getSymRange45Pbo() {
		return symRange45Pbo;
	}

	public void setSymRange45Pbo(String symRange45Pbo) {
		this.symRange45Pbo = symRange45Pbo;
	}

	public String getSymRange46Pbo() {
		return symRange46Pbo;
	}

	public void setSymRange46Pbo(String symRange46Pbo) {
		this.symRange46Pbo = symRange46Pbo;
	}

	public String getSymRange47Pbo() {
		return symRange47Pbo;
	}

	public void setSymRange47Pbo(String symRange47Pbo) {
		this.symRange47Pbo = symRange47Pbo;
	}

	public String getSymRange48Pbo() {
		return symRange48Pbo;
	}

	public void setSymRange48Pbo(String symRange48Pbo) {
		this.symRange48Pbo = symRange48Pbo;
	}

	public String getSymRange49Pbo() {
		return symRange49Pbo;
	}

	public void setSymRange49Pbo(String symRange49Pbo) {
		this.symRange49Pbo = symRange49Pbo;
	}

	/**
	 * The last range accessor pair. SYMRANGE50PBO is also the final entry both in
	 * associateRdssProperties and in getRDSSColumns.
	 */
	public String getSymRange50Pbo() {
		return symRange50Pbo;
	}

	public void setSymRange50Pbo(String symRange50Pbo) {
		this.symRange50Pbo = symRange50Pbo;
	}

	

}
