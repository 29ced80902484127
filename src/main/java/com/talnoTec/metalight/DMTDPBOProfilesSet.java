package com.talnoTec.metalight;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTDpboProfileProperty;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This object represents a list of DPBO profile entries of META-LIGHT NE.
 */
public class DMTDPBOProfilesSet extends DMTParentProfilesSet {


    /**
     * The constructor.
     */
    public DMTDPBOProfilesSet(MetaLightNE ne) {
        // The set is bound to one NE; entries created later by this set are built against the same
        // NE.
        super(ne);

    }

    /**
     * Retrieve an array of Profile repository instances.
     *
     * @return the profilesEntries
     */
    @Override
    public DMTDPBOProfileEntry[] getProfilesEntries() {
        // The array is sized to the current list so toArray fills it in place and returns this
        // same typed array, not a new Object[].
        DMTDPBOProfileEntry[] monitor = new DMTDPBOProfileEntry[dmtProfilesEntries.size()];
        dmtProfilesEntries.toArray(monitor);
        return monitor;
    }

    /**
     * Clear all of the edited or non edited profile Entries.
     */
    @Override
    public void clearProfilesEntries() {
        // A null list is treated as already empty, so clearing never throws.
        if (dmtProfilesEntries == null) {
            return;
        }
        dmtProfilesEntries.clear();
    }
    
    
    public void updateProfileEntry(String profileAid,String name,String dpboRegulator,DMTPSDMask psdMaskUsStr,Integer dpboEscmA, Integer dpboEscmB, Integer dpboEscmC,
    	    Integer dpboFreqMin, Integer dpboFreqMax,Integer dpboMinUsableSignal){
	// The AID decides whether this is an update or a create. Only an entry already known to the
	// set is marked as edited; a new one keeps its default edit state.
	DMTDPBOProfileEntry entry=(DMTDPBOProfileEntry)getProfile(profileAid);

	if(entry==null){
	    entry=new DMTDPBOProfileEntry( getMetaLightNE(), profileAid);
	}else{
	    entry.setEdit(true);
	}

	// Every value goes through its setter, which records a set call rather than writing the field,
	// so all nine values reach the agent together in one update.
	entry.setName(name);
	entry.setDpboRegulator(dpboRegulator);
	entry.setDpboEscmA(dpboEscmA);
	entry.setDpboEscmB(dpboEscmB);
	entry.setDpboEscmC(dpboEscmC);
	entry.setPsdMaskUsStr(psdMaskUsStr);
	entry.setDpboFreqMin(dpboFreqMin);
	entry.setDpboFreqMax(dpboFreqMax);
	entry.setDpboMinUsableSignal(dpboMinUsableSignal);
	// This must come after all setters so the agent sees the complete entry.
	updateProfileAgent(entry);
    }

    /**
     * Factory used by the parent set, so it can build entries even though the entry constructor is
     * private.
     */
    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,String profileId){
	return new DMTDPBOProfileEntry(ne,profileId);
    }

    /**
     * Return the CommandModifier AID of the DMT DPBO Profiles.
     *
     * @return the command modifier AID
     */
    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_DPBOPROFILE;
    }

    
    /**
     * An entry in the OLT core DMT PROFILES REPOSITORY.
     */
    public static class DMTDPBOProfileEntry extends DMTParentProfileEntry {
    	
        /**
         * Properties description.
         */
        private static Map<Property, String> prop;
        
	/**
	 * This attribute represent the name of the Regulator definition.
	 */
	private String dpboRegulator;
	
	/**
	 * This the ESCM A Coefficient with units of 4 significant bits after the binary decimal point. This value is
	 * stored as a 2’s complement value.
	 */
	private Integer dpboEscmA;
	
	/**
	 * This the ESCM B Coefficient with units of 4 significant bits after the binary decimal point. This value is
	 * stored as a 2’s complement value.
	 */
	private Integer dpboEscmB;
	
	/**
	 * This the ESCM C Coefficient with units of 4 significant bits after the binary decimal point. This value is
	 * stored as a 2’s complement value.
	 */
	private Integer dpboEscmC;

	/**
	 * This attribute specifies the PSD mask that CPE devices can transmit in the upstream usable carriers.
	 */
	private DMTPSDMask psdMaskUsStr;

	/**
	 * This attribute represent the lowest frequency where the computed DPBO PSD reduction is applied.
	 */
	private Integer dpboFreqMin;

	/**
	 * This attribute represent the highest frequency where the computed DPBO PSD reduction is limited.
	 */
	private Integer dpboFreqMax;

	/**
	 * This attribute is used only when the piecewise_linear or cable_model EPSD calculation model is enabled.
	 * The FMIN and FMAX breakpoints in the band from 0Hz to 1.1MHz are defined by the length of the cable
	 * (in Km) where the transmission has the lower usable receive signal (set DPBOMUS Reference Points PCMA
	 * OCTet*). This length must be converted in FMIN and FMAX breakpoints which are used in the EPSD
	 * calculation.
	 */
	private Integer dpboMinUsableSignal;

	/**
	 * Limits and scale values for validating DPBO input. They are public so other code can check
	 * ranges against the same numbers.
	 */
	public static final int MAX_SUB_CARRIER_INDEX = 4095;
	
	public static final int SUB_CARRIERS_COUNT = 16;
	
	public static final double MIN_PSD_MASK_VALUE=0;
	
	public static final double MAX_PSD_MASK_VALUE=190;
	
	public static final double PSD_MASK_VALUE_MULTIPLE=-1d/2d;
	
	public static final float PSD_MASK_VALID_VALUE_RANGE=1f/2f; 

	public static final int ESCM_VALUE=256;

	public static final double MIN_ESCM_VALUE=-1;
	
	public static final double MAX_ESCM_VALUE=3d/2d;

	public static final int MAXIMUM_MIN_FREQ_VLAUE=2048;

	public static final int MAXIMUM_MAX_FREQ_VLAUE=4095;

	public static final int MINIMUM_MAX_FREQ_VLAUE=32;
	
	public final static int MINIMUM_MIN_USABLE_SIGNAL_VLAUE=0;

	public final static double MAXIMUM_MIN_USABLE_SIGNAL_VLAUE=(double)255;


		
	/**
	 * Private so that entries are only built by the enclosing set's factory methods.
	 */
	private DMTDPBOProfileEntry(MetaLightNE ne,String profileAid){
	    super(ne,profileAid);

	}


	
        /**
         * Associate the properties with the names of the fields holding their values.
         */
        @Override
        public void assoicateProp() {
            // The map is static, so one table serves every DPBO entry. It is rebuilt from scratch
            // on each call.
            try {
                prop = new HashMap<Property, String>();
		// Each string must match a declared field name exactly. Renaming a field without updating
		// its string throws NoSuchFieldException, which is rethrown below as
		// InternalSoftwareException.
		associateProperty(prop, DMTDpboProfileProperty.PROFILE_AID, "profileAid");                
		associateProperty(prop, DMTDpboProfileProperty.NAME, "name");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_REGULATOR, "dpboRegulator");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_EPSD, "psdMaskUsStr");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_A, "dpboEscmA");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_B, "dpboEscmB");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_ESCM_C, "dpboEscmC");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_FMIN, "dpboFreqMin");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_FMAX, "dpboFreqMax");
		associateProperty(prop, DMTDpboProfileProperty.DPBO_MUS, "dpboMinUsableSignal");
		
            } catch (java.lang.NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the DMTDPBOProfileEntry  fields not found");
            }



        }

        /**
         * Return the CommandModifier AID of the DMT Profile.
         *
         * @return the command modifier AID
         */
        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_DPBOPROFILE;
        }

        /**
         * Return a map of all DPBO profile properties descriptions.
         *
         * @return the properties descriptions
         */
        @Override
        public Map<Property, String> getProperties() {
            // The shared map is built lazily on the first request from any entry.
            if (prop == null) {
                assoicateProp();
            }
            return prop;
        }

	/**
	 * Lists the AIDs of HSLs that use this DPBO profile, separated by commas, for example "A, B".
	 * It returns an empty string when no HSL uses it.
	 */
	@Override
	public String getUsedByHSL(){
	    StringBuffer buff=new StringBuffer();
	    int firstHsl=getMetaLightNE().getFirstIndexOfHSL();
	    int hslCount=getMetaLightNE().getHSLCount();
	    COHSL hsl;
	    // The upper bound is inclusive, so the count is used as the last index.
	    for(int i=firstHsl;i<=hslCount;i++){
		hsl=(COHSL)getMetaLightNE().getHSL(i);
		// Only HSLs in DMT mode are considered; others are skipped even if they name this profile.
		// Null slots are skipped too.
		if(hsl!=null&&BoolYN.YES.equals(hsl.getDmt())){
		    if(hsl.getDpboProfile()!=null && hsl.getDpboProfile().equals(profileAid)){
			if(buff.length()>0){
			    buff.append(", ");
			}
			buff.append(hsl.getAid().toString());
		    }
		}
	    }

	    return buff.toString();
	}
         
    /**
     * This attribute represent the name of the Regulator definition.
     * @return the dpboRegulator
     */
    public String getDpboRegulator() {
        return dpboRegulator;
    }
    
    /**
     * This attribute represent the name of the Regulator definition.
     * @return the dpboRegulator default value
     */
    public static String getDefaultDpboRegulator() {
        // The regulator defaults to the NONE prefix name, not to null or an empty string.
        return AIDPrefix.NONE.toString();
    }

    /**
     * This attribute represent the name of the Regulator definition.
     * @param dpboRegulator the dpboRegulator to set
     */
    public void setDpboRegulator(String dpboRegulator) {
        // Goes through addSetCall, like the other setters, so the change is recorded for the agent
        // rather than only stored.
        addSetCall("dpboRegulator", dpboRegulator);
    }

    /**
     * This the ESCM A Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @return the dpboEscmA
     */
    public Integer getDpboEscmA() {
        return dpboEscmA;
    }
    
    /**
     * @return the dpboEscmA default value
     */
    public static Integer getDefaultDpboEscmA() {
        return 0;
    }

    /**
     * This the ESCM A Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @param dpboEscmA the dpboEscmA to set
     */
    public void setDpboEscmA(Integer dpboEscmA) {
        addSetCall("dpboEscmA", dpboEscmA);
    }

    /**
     * This the ESCM B Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @return the dpboEscmB
     */
    public Integer getDpboEscmB() {
        return dpboEscmB;
    }
    
    /**
     * This the ESCM B Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @return the dpboEscmB default
     */
    public static Integer getDefaultDpboEscmB() {
        return 0;
    }

    /**
     * This the ESCM B Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @param dpboEscmB the dpboEscmB to set
     */
    public void setDpboEscmB(Integer dpboEscmB) {
        addSetCall("dpboEscmB", dpboEscmB);
    }

    /**
     * This the ESCM C Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @return the dpboEscmC
     */
    public Integer getDpboEscmC() {
        return dpboEscmC;
    }
    
    /**
     * This the ESCM C Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @return the dpboEscmC default
     */
    public static Integer getDefaultDpboEscmC() {
        return 0;
    }

    /**
     * This the ESCM C Coefficient with units of 4 significant bits after the binary decimal point. This value is
     * stored as a 2’s complement value.
     * @param dpboEscmC the dpboEscmC to set
     */
    public void setDpboEscmC(Integer dpboEscmC) {
        addSetCall("dpboEscmC", dpboEscmC);
    }


    
    /**
     * This attribute specifies the PSD mask that CPE devices can transmit in the upstream usable carriers.
     * @return the psdMaskUsStr
     */
    public DMTPSDMask getPsdMaskUsStr() {
        return psdMaskUsStr;
    }

    /**
     * @param psdMaskUsStr the psdMaskUsStr to set
     */
    public void setPsdMaskUsStr(DMTPSDMask psdMaskUsStr) {
        addSetCall("psdMaskUsStr", psdMaskUsStr);
    }
    
    /**
     * This attribute represent the lowest frequency where the computed DPBO PSD reduction is applied.
     * @return the dpboFreqMin
     */
    public Integer getDpboFreqMin() {
        return dpboFreqMin;
    }

    /**
     * This attribute represent the lowest frequency where the computed DPBO PSD reduction is applied.
     * @return the dpboFreqMin default value
     */
    public static Integer getDefaultDpboFreqMin() {
        return 32;
    }

    /**
     * This attribute represent the lowest frequency where the computed DPBO PSD reduction is applied.
     * @param dpboFreqMin the dpboFreqMin to set
     */
    public void setDpboFreqMin(Integer dpboFreqMin) {
        addSetCall("dpboFreqMin", dpboFreqMin);
    }

    /**
     * This attribute represent the highest frequency where the computed DPBO PSD reduction is limited.
     * @return the dpboFreqMax
     */
    public Integer getDpboFreqMax() {
        return dpboFreqMax;
    }

    /**
     * This attribute represent the highest frequency where the computed DPBO PSD reduction is limited.
     * @return the dpboFreqMax default value
     */
    public static Integer getDefaultDpboFreqMax() {
        return 512;
    }

    /**
     * This attribute represent the highest frequency where the computed DPBO PSD reduction is limited.
     * @param dpboFreqMax the dpboFreqMax to set
     */
    public void setDpboFreqMax(Integer dpboFreqMax) {
        addSetCall("dpboFreqMax", dpboFreqMax);
    }
    
    /**
     * @return the dpboMinUsableSignal default value
     */
    public static Integer getDefaultDpboMinUsableSignal() {
        return 200;
    }

    /**
     * This attribute is used only when the piecewise_linear or cable_model EPSD calculation model is enabled. The FMIN and FMAX breakpoints in the band from 0Hz to 1.1MHz are defined by the length of the cable (in Km)
     * where the transmission has the lower usable receive signal (set DPBOMUS Reference Points PCMA OCTet*). This length must be converted in FMIN and FMAX breakpoints which are used in the EPSD calculation.
     * @return the dpboMinUsableSignal
     */
    public Integer getDpboMinUsableSignal() {
        return dpboMinUsableSignal;
    }

    /**
     * This attribute is used only when the piecewise_linear or cable_model EPSD calculation model is enabled. The FMIN and FMAX breakpoints in the band from 0Hz to 1.1MHz are defined by the length of the cable (in Km)
     * where the transmission has the lower usable receive signal (set DPBOMUS Reference Points PCMA OCTet*). This length must be converted in FMIN and FMAX breakpoints which are used in the EPSD calculation.
     * @param dpboMinUsableSignal the dpboMinUsableSignal to set
     */
    public void setDpboMinUsableSignal(Integer dpboMinUsableSignal) {
        addSetCall("dpboMinUsableSignal", dpboMinUsableSignal);
    }
        }

    /**
     * Builds a throwaway entry filled with random values. The name and PSD mask are left unset.
     */
    @Override
    public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne,String profileId){
        DMTDPBOProfileEntry entity = new DMTDPBOProfileEntry(ne,profileId);
        Random random = new Random();
        entity.setDpboRegulator(AIDPrefix.NONE.toString());
        // nextInt(640) yields 0 to 639.
        entity.setDpboEscmA(random.nextInt(640));
        entity.setDpboEscmB(random.nextInt(640));
        entity.setDpboEscmC(random.nextInt(640));
        // nextInt(2047) yields 0 to 2046, drawn independently for min and max, so min can exceed
        // max.
        entity.setDpboFreqMin(random.nextInt(2047) );
        entity.setDpboFreqMax(random.nextInt(2047) );
        // nextInt(255) yields 0 to 254.
        entity.setDpboMinUsableSignal(random.nextInt(255));
        return entity;
	}


}
