package com.talnoTec.metalight;

import com.dalmetro.mlenum.CommandModifier;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTINMProfileProperty;
import com.talnoTec.formatter.properties.DMTProfileProperty;
import com.talnoTec.mlenum.DMTINPEquivalent;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This object represents a list of INM profile entries of META-LIGHT NE.
 */
public class DMTINMProfilesSet  extends DMTParentProfilesSet {
    
    
    /**
     * The Minimum INM Time Step value.
     */
     public static final int MIN_TIME_STEP = 0;

    /**
     * The Maximum INM Time Step value.
     */
    public static final int MAX_TIME_STEP = 7;

    /**
     * The Minimum INM Cluster Continiation value.
     */
    public static final int MIN_CLUSTER_CONTINUATION = 0;    
    
    /**
     * The Maximum INM Cluster Continuation value.
     */
    public static final int MAX_CLUSTER_CONTINUATION = 64;

    /**
     * The constructor.
     */
    public DMTINMProfilesSet(MetaLightNE ne) {
        // The set is bound to one NE; entries it creates use the same NE.
        super(ne);
       
    }

    /**
     * Retrieve an array of Profile repository instances.
     *
     * @return the profilesEntries
     */
    @Override
    public DMTINMProfileEntry[] getProfilesEntries() {
        // The array is sized to the current list so toArray fills it in place and returns it typed
        // as INM entries.
        DMTINMProfileEntry[] monitor = new DMTINMProfileEntry[dmtProfilesEntries.size()];
	dmtProfilesEntries.toArray(monitor);
        return monitor;
    }

    
    /**
     * Clear the edited or non edited profile Entries.
     */
    @Override
    public void clearProfilesEntries() {
	// A null list is treated as already empty, so clearing never throws.
	if (dmtProfilesEntries == null) {
            return;
	}
	dmtProfilesEntries.clear();
	
    }

    public void updateProfileEntry(String profileAid,String name,Integer dsIntervalArrivaleTimeOffset,Integer dsIntervalArrivaleTimeStep,Integer dsClusterContinuation, DMTINPEquivalent dsEquivalentINPMode,
			     Integer usIntervalArrivaleTimeOffset,Integer usIntervalArrivaleTimeStep,Integer usClusterContinuation, DMTINPEquivalent usEquivalentINPMode){
	// The AID decides whether this is an update or a create. Only an entry already in the set is
	// marked as edited.
	DMTINMProfileEntry entry=(DMTINMProfileEntry)getProfile(profileAid);
	if(entry==null){
	    entry=new DMTINMProfileEntry( getMetaLightNE(), profileAid);
	}else{
	    entry.setEdit(true);
	}
	
	// All values go through setters that record set calls, so downstream and upstream values are
	// sent to the agent together.
	entry.setName(name);
	entry.setDsIntervalArrivaleTimeOffset(dsIntervalArrivaleTimeOffset);
	entry.setDsIntervalArrivaleTimeStep(dsIntervalArrivaleTimeStep);
	entry.setDsClusterContinuation(dsClusterContinuation);
	entry.setDsEquivalentINPMode(dsEquivalentINPMode);
	entry.setUsIntervalArrivaleTimeOffset(usIntervalArrivaleTimeOffset);
	entry.setUsIntervalArrivaleTimeStep(usIntervalArrivaleTimeStep);
	entry.setUsClusterContinuation(usClusterContinuation);
	entry.setUsEquivalentINPMode(usEquivalentINPMode);
	// This must come after all setters so the agent receives the full entry.
	updateProfileAgent(entry);
    }

    /**
     * Factory used by the parent set, since the entry constructor is private.
     */
    @Override
    public DMTParentProfileEntry createProfileEntry(MetaLightNE ne,String profileId){
	return new DMTINMProfileEntry(ne,profileId);
    }

    /**
     * Return the CommandModifier AID of the DMT INM Profiles.
     *
     * @return the command modifier AID
     */
    @Override
    public CommandModifier getCommandModifierAid() {
        return CommandModifier.DMT_INMPROFILE;
    }

    /**
     * An entry in the OLT core DMT INM PROFILES REPOSITORY.
     */
    public static class DMTINMProfileEntry extends DMTParentProfileEntry {

        /**
	 * This Property specifies the anticipated median interval value during impulse noise events. This parameter
	 * is used together with the IAT STEP ds parameter to determine the time interval between erroneous codewords
	 * in the case of bursty impulse noise correlated errors, that is, the probability of the next codeword being
	 * in error depends on the current codeword being in error. See complete description in the ITU-T G993.2
	 * [G993.2] specification.
	 * Downstrem Parameter.
	 */
        private Integer dsIntervalArrivaleTimeOffset;
        
        /**
	 * This Property is used by channels which place each FEC codeword in several bearer channel symbol
	 * positions to distribute clusters of errors and all related parameters are processed before the DMT
	 * symbol is mapped into the bearer channel.
	 */
        private Integer dsIntervalArrivaleTimeStep;
        
        /**
	 * This Property is used by channels which place each FEC codeword in several bearer channel symbol
	 * positions to distribute clusters of errors and all related parameters are processed before the DMT
	 * symbol is mapped into the bearer channel.
	 */
        private Integer dsClusterContinuation;
        
        /**
	 * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
	 * for the fast and slow channel slices.
	 * Downstrem Parameter.
	 */
        private DMTINPEquivalent dsEquivalentINPMode;
        
        /**
	 * This Property specifies the anticipated median interval value during impulse noise events. This parameter
	 * is used together with the IAT STEP ds parameter to determine the time interval between erroneous codewords
	 * in the case of bursty impulse noise correlated errors, that is, the probability of the next codeword being
	 * in error depends on the current codeword being in error. See complete description in the ITU-T G993.2
	 * [G993.2] specification.
	 * Upstrem Parameter.
	 */
        private Integer usIntervalArrivaleTimeOffset;

         /**
	 * This Property is used by channels which place each FEC codeword in several bearer channel symbol
	 * positions to distribute clusters of errors and all related parameters are processed before the DMT
	 * symbol is mapped into the bearer channel.
	 */
        private Integer usIntervalArrivaleTimeStep;
        
        /**
	 * This Property is used by channels which place each FEC codeword in several bearer channel symbol
	 * positions to distribute clusters of errors and all related parameters are processed before the DMT
	 * symbol is mapped into the bearer channel.
	 */
        private Integer usClusterContinuation;
        
        /**
	 * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
	 * for the fast and slow channel slices.
	 * Upstrem Parameter.
	 */
        private DMTINPEquivalent usEquivalentINPMode;

	/**
	 * Properties description.
	 */
        private static Map<Property, String> prop;

        
        
        /**
         * Private so that entries are only built by the enclosing set's factory methods.
         */
        private DMTINMProfileEntry(MetaLightNE ne,String profileAid){
	    super(ne,profileAid);
	}
        
	
        /**
         * Associate the properties with the names of the fields holding their values.
         */
        @Override
        public void assoicateProp() {
            // The map is static and shared by every INM entry. It is replaced with a fresh map
            // each time this runs.
            try {
                prop = new HashMap<Property, String>();

                // AID and name use the generic DMT profile properties, while the rest use
                // INM-specific ones. Each string must equal a declared field name, or the lookup
                // fails and is rethrown as InternalSoftwareException.
                associateProperty(prop, DMTProfileProperty.PROFILE_AID, "profileAid");
                associateProperty(prop, DMTProfileProperty.NAME, "name");
                associateProperty(prop, DMTINMProfileProperty.INMIATODS, "dsIntervalArrivaleTimeOffset");
                associateProperty(prop, DMTINMProfileProperty.INMIATSDS, "dsIntervalArrivaleTimeStep");
                associateProperty(prop, DMTINMProfileProperty.INMCCDS, "dsClusterContinuation");
                associateProperty(prop, DMTINMProfileProperty.INMINPEQMDS, "dsEquivalentINPMode");
                associateProperty(prop, DMTINMProfileProperty.INMIATOUS, "usIntervalArrivaleTimeOffset");
                associateProperty(prop, DMTINMProfileProperty.INMIATSUS, "usIntervalArrivaleTimeStep");
                associateProperty(prop, DMTINMProfileProperty.INMCCUS, "usClusterContinuation");
                associateProperty(prop, DMTINMProfileProperty.INMINPEQMUS, "usEquivalentINPMode");
                
            } catch (java.lang.NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the DMT Tempalte  fields not found");
            }

        }

        
        /**
         * Return the CommandModifier AID of the DMT Profile.
         *
         * @return the command modifier AID
         */
        @Override
        public CommandModifier getCommandModifierAid() {
            return CommandModifier.DMT_INMPROFILE;
        }
        
	
        /**
         * @return the dsIntervalArrivaleTimeOffset
         */
        public Integer getDsIntervalArrivaleTimeOffset() {
            return dsIntervalArrivaleTimeOffset;
        }

     
    /**
     * @return the dsIntervalArrivaleTimeOffset default value
     */
    public static Integer getDefaultDsIntervalArrivaleTimeOffset() {
        // Downstream and upstream use the same defaults: offset 3, step 1, continuation 0.
        return 3;
    }
    
    /**
     * @param dsIntervalArrivaleTimeOffset the dsIntervalArrivaleTimeOffset to set
     */
    public void setDsIntervalArrivaleTimeOffset(Integer dsIntervalArrivaleTimeOffset) {
        addSetCall("dsIntervalArrivaleTimeOffset", dsIntervalArrivaleTimeOffset);
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the dsIntervalArrivaleTimeStep
     */
    public Integer getDsIntervalArrivaleTimeStep() {
        return dsIntervalArrivaleTimeStep;
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the dsIntervalArrivaleTimeStep default
     */
    public static Integer getDefaultDsIntervalArrivaleTimeStep() {
        return 1;
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @param dsIntervalArrivaleTimeStep the dsIntervalArrivaleTimeStep to set
     */
    public void setDsIntervalArrivaleTimeStep(Integer dsIntervalArrivaleTimeStep) {
        addSetCall("dsIntervalArrivaleTimeStep", dsIntervalArrivaleTimeStep);
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the dsClusterContinuation
     */
    public Integer getDsClusterContinuation() {
        return dsClusterContinuation;
    }
    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the dsClusterContinuation default
     */
    public static Integer getDefaultDsClusterContinuation() {
        return 0;
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @param dsClusterContinuation the dsClusterContinuation to set
     */
    public void setDsClusterContinuation(Integer dsClusterContinuation) {
        addSetCall("dsClusterContinuation", dsClusterContinuation);
    }

    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @return the dsEquivalentINPMode
     */
    public DMTINPEquivalent getDsEquivalentINPMode() {
        return dsEquivalentINPMode;
    }
        
    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @return the dsEquivalentINPMode default
     */
    public static DMTINPEquivalent getDefaultDsEquivalentINPMode() {
        return DMTINPEquivalent.getDefaultValue();
    }

    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @param dsEquivalentINPMode the dsEquivalentINPMode to set
     */
    public void setDsEquivalentINPMode(DMTINPEquivalent dsEquivalentINPMode) {
        addSetCall("dsEquivalentINPMode", dsEquivalentINPMode);
    }

    /**
     * This Property specifies the anticipated median interval value during impulse noise events. This parameter
     * is used together with the IAT STEP ds parameter to determine the time interval between erroneous codewords
     * in the case of bursty impulse noise correlated errors, that is, the probability of the next codeword being
     * in error depends on the current codeword being in error. See complete description in the ITU-T G993.2
     * [G993.2] specification.
     * @return the usIntervalArrivaleTimeOffset
     */
    public Integer getUsIntervalArrivaleTimeOffset() {
        return usIntervalArrivaleTimeOffset;
    }
        
    /**
     * This Property specifies the anticipated median interval value during impulse noise events. This parameter
     * is used together with the IAT STEP ds parameter to determine the time interval between erroneous codewords
     * in the case of bursty impulse noise correlated errors, that is, the probability of the next codeword being
     * in error depends on the current codeword being in error. See complete description in the ITU-T G993.2
     * [G993.2] specification.
     * @return the usIntervalArrivaleTimeOffset default
     */
    public static Integer getDefaultUsIntervalArrivaleTimeOffset() {
        return 3;
    }

    /**
     * This Property specifies the anticipated median interval value during impulse noise events. This parameter
     * is used together with the IAT STEP ds parameter to determine the time interval between erroneous codewords
     * in the case of bursty impulse noise correlated errors, that is, the probability of the next codeword being
     * in error depends on the current codeword being in error. See complete description in the ITU-T G993.2
     * [G993.2] specification.
     * @param usIntervalArrivaleTimeOffset the usIntervalArrivaleTimeOffset to set
     */
    public void setUsIntervalArrivaleTimeOffset(Integer usIntervalArrivaleTimeOffset) {
        addSetCall("usIntervalArrivaleTimeOffset", usIntervalArrivaleTimeOffset);
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the usIntervalArrivaleTimeStep
     */
    public Integer getUsIntervalArrivaleTimeStep() {
        return usIntervalArrivaleTimeStep;
    }
    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the usIntervalArrivaleTimeStep default
     */
    public static Integer getDefaultUsIntervalArrivaleTimeStep() {
        return 1;
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @param usIntervalArrivaleTimeStep the usIntervalArrivaleTimeStep to set
     */
    public void setUsIntervalArrivaleTimeStep(Integer usIntervalArrivaleTimeStep) {
        addSetCall("usIntervalArrivaleTimeStep", usIntervalArrivaleTimeStep);
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the usClusterContinuation
     */
    public Integer getUsClusterContinuation() {
        return usClusterContinuation;
    }
    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @return the usClusterContinuation default
     */
    public static Integer getDefaultUsClusterContinuation() {
        return 0;
    }

    /**
     * This Property is used by channels which place each FEC codeword in several bearer channel symbol
     * positions to distribute clusters of errors and all related parameters are processed before the DMT
     * symbol is mapped into the bearer channel.
     * @param usClusterContinuation the usClusterContinuation to set
     */
    public void setUsClusterContinuation(Integer usClusterContinuation) {
        addSetCall("usClusterContinuation", usClusterContinuation);
    }

    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @return the usEquivalentINPMode
     */
    public DMTINPEquivalent getUsEquivalentINPMode() {
        return usEquivalentINPMode;
    }
    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @return the usEquivalentINPMode default
     */
    public static DMTINPEquivalent getDefaultUsEquivalentINPMode() {
        return DMTINPEquivalent.getDefaultValue();
    }

    /**
     * This Property indicates if the cluster continuation and interarrival time step are found to be equal or not
     * for the fast and slow channel slices.
     * @param usEquivalentINPMode the usEquivalentINPMode to set
     */
    public void setUsEquivalentINPMode(DMTINPEquivalent usEquivalentINPMode) {
        addSetCall("usEquivalentINPMode", usEquivalentINPMode);
    }

       
        /**
         * Return a map of all INM profile properties descriptions.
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
    }

    /**
     * Builds a throwaway entry filled with random values. The name and both equivalent INP modes
     * are left unset.
     */
    @Override
    public DMTParentProfileEntry createTempProfileEntry(MetaLightNE ne,String profileId){
            DMTINMProfileEntry entity=new DMTINMProfileEntry(ne,profileId);
            Random random=new Random();
            // nextInt(63)+1 yields 1 to 63. The constant's 0 and 64 are never produced.
            entity.setDsClusterContinuation(random.nextInt(MAX_CLUSTER_CONTINUATION-1)+1);
            // nextInt(100) yields 0 to 99.
            entity.setDsIntervalArrivaleTimeOffset(random.nextInt(100));
            // nextInt(6)+1 yields 1 to 6. The limits 0 and 7 are never produced.
            entity.setDsIntervalArrivaleTimeStep(random.nextInt(MAX_TIME_STEP-1)+1);
            entity.setUsClusterContinuation(random.nextInt(MAX_CLUSTER_CONTINUATION-1)+1);
            entity.setUsIntervalArrivaleTimeOffset(random.nextInt(100));
            entity.setUsIntervalArrivaleTimeStep(random.nextInt(MAX_TIME_STEP-1)+1);

            return entity;
    }
    
}
