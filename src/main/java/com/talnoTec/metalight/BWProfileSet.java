package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWProfile;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.BWProfileProperty;

/**
 *	DO NOT USE THIS CLASS DIRECTLY. ALWAYS USE THE AbstractAgentSet or the BWProfileSet INTERFACES
 * 
 *	BWProfileSet class defines a set of bandwidth profiles
 * @see         AbstractAgentSet
 */

public class BWProfileSet 
	extends AbstractAgentSet 
	implements IBWProfileSet, AgentChangeListener {

    /**
     *	constants
     */
    public static final int MAX_PROFILES = 33;
	/* new defaults*/
	public static final int MIN_CIR_INTERVAL = 0;
    /**
     * Default limits for products that match none of the special cases in the getters below.
     */
    public static final int MAX_CIR_INTERVAL = 100000;
    public static final int MIN_CBS_INTERVAL = 0;
    public static final int MAX_CBS_INTERVAL = 16000;
	public static final int MIN_EIR_INTERVAL = 0;
    public static final int MAX_EIR_INTERVAL = 100000;
    public static final int MIN_EBS_INTERVAL = 0;
    public static final int MAX_EBS_INTERVAL = 16000;

	/*SDU4xx new defaults */
	public static final int MIN_CIR_INTERVAL_SDU4xx = 100;
    /**
     * The SDU4xx limits are used whenever isSDU4xx() is true, unless an earlier check in the
     * getter matches first.
     */
    public static final int MAX_CIR_INTERVAL_SDU4xx = 500000;
    public static final int MIN_CBS_INTERVAL_SDU4xx = 1632;
    public static final int MAX_CBS_INTERVAL_SDU4xx = 100000;
	public static final int MIN_EIR_INTERVAL_SDU4xx = 100;
    public static final int MAX_EIR_INTERVAL_SDU4xx = 500000;
    public static final int MIN_EBS_INTERVAL_SDU4xx = 1632;
    public static final int MAX_EBS_INTERVAL_SDU4xx = 100000;

	/*ML700  */
	public static final int MAX_CIR_INTERVAL_ML700_CO = 280000;
	public static final int MAX_CIR_INTERVAL_ML700_CPE = 180000;
	public static final int MAX_EIR_INTERVAL_ML700_CO = 280000;
	public static final int MAX_EIR_INTERVAL_ML700_CPE = 180000;


	/**
	 * These ML700 maximums replace the ones above when the element reports TL1 8.2.0 or later.
	 */
	public static final int MAX_CIR_INTERVAL_ML700_CO_TL1_8_20 = 500000;
	public static final int MAX_CIR_INTERVAL_ML700_CPE_TL1_8_20 = 250000;
	public static final int MAX_EIR_INTERVAL_ML700_CO_TL1_8_20 = 500000;
	public static final int MAX_EIR_INTERVAL_ML700_CPE_TL1_8_20 = 250000;


	/*ML540E */

	public static final int  MIN_EBS_INTERVAL_ML540E=10240;
	public static final int  MIN_CBS_INTERVAL_ML540E=10240;

    /* NGN support*/
    public static final int MIN_CBS_INTERVAL_NGN=2048;
    public static final int MAX_CBS_INTERVAL_NGN=256000;



	   /* add default   */
        public static final String CIR_DEFAULT_SDU4xx="100";
    public static final String CBS_DEFAULT_SDU4xx="3300";
	public static final String CIR_DEFAULT_MBPS_SDU4xx="0.1";

	public static final String EIR_DEFAULT="0";
    public static final String EBS_DEFAULT="0";
    public static final String CIR_DEFAULT="0";
    public static final String CBS_DEFAULT="0";

    /**
     * This is a fixed limit, returned by getMaxShaper() on every product.
     */
    private final static int  MAX_INTERVAL_FOR_SHAPER = 45000;

	/*CES reserved profiles */

	public final int [] cesReservedProfileAwfqY={29,30,31,32};


	/**
	 * 	Create the bandwidth profile set.
	 *
	 *	 @param ne the network element owning the set.
	 *
	 */
	public BWProfileSet(MetaLightNE ne) {
		super(ne);
	}


	/*
	Not part of Abstract agent:
	Returns the interface for a given profile id.
	Not implemented, always returns null.
	@param profileId String
	@return IBWProfile BW profile interface
	*/
	public IBWProfile getBWProfile(String profileId) {
         return null;
	}
	
	/**
	 *	Returns the array of BW Profiles; not implemented, always null
	 *
	 *	@return an array of BW Profiles
	 */
    public IBWProfile[] getProfiles() {
         return null;
    }

	/**
	 *	Returns the array of BW Profiles as Agent Entities; not implemented, always null
	 *
	 *	@return an array of BW Profiles as Agent Entities
	 */

	public IAgentEntity[] getProfilesAgents() {
		return null;
	}

  /**
	 * 	Returns an array of BW Profiles with the interface CAgentEntity; not implemented, always null
	 *
	 *	@return an array of BW Profiles with the interface CAgentEntity
	 */
	public CAgentEntity[] getBWProfileAsAgentEntity() {
		return null;
  }

	/**
	 *	Create or edit a bandwidth profile.
	 *	@param profileId the profile identifier.
	 *	@param cir  committed Information Rate.
	 *	@param cbs  committed Burst Size.
	 *	@param eir Excess Information Rate.
	 *	@param ebs excess Burst Size.
	 * @param isEdit true if its edit command
     * @param descr Description of the BW profile
	 */
	public void updateBwProfile(String profileId, Integer cir, Integer cbs,
					Integer eir, Integer ebs, boolean isEdit, String descr) {

		// A profile not yet known in the set is built fresh, so an edit of an unknown id still
		// sends its command through a new object.
		IBWProfile profile =(BWProfile)getEntity(profileId);

		if(profile==null)
			profile = new BWProfile(getMetaLightNE(), profileId);
		profile.setTl1BWProfileId(profileId);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		profile.setEdit(isEdit);
		profile.setTl1Descr(descr);
        
        // The finally block runs even after the catch returns: an ENT is added to the map and the
        // set is refreshed whether or not the device accepted the command.
        try{
		    profile.updateAgent();
       		
		} catch (Exception e){
            (new ExcHandler()).handle(e);
            return;
        } finally{
            // if it is ENT -> add it in
            if (!isEdit){
                // Only ENT adds to the map; an edited profile is already in it.
                addAgentToMap(profileId, profile, true);
                
            }
			
            refresh();
        }
		
		
	}
	/**
	 *	Create or edit a bandwidth profile.
	 *	@param profileId the profile identifier.
	 *	@param cir  committed Information Rate.
	 *	@param cbs  committed Burst Size.
	 *	@param eir Excess Information Rate.
	 *	@param ebs excess Burst Size.
	 * @param isEdit true if its edit command
	 */
	public void updateBwProfile(String profileId, Integer cir, Integer cbs,
					Integer eir, Integer ebs, boolean isEdit) {

		// Same flow as the overload above, except that no description is set.
		IBWProfile profile =(BWProfile)getEntity(profileId);

		if(profile==null)
			profile = new BWProfile(getMetaLightNE(), profileId);
		profile.setTl1BWProfileId(profileId);
		profile.setTl1Cbs(cbs);
		profile.setTl1Cir(cir);
		profile.setTl1Ebs(ebs);
		profile.setTl1Eir(eir);
		profile.setEdit(isEdit);

        
        // As above, the finally block adds new profiles and refreshes even when the update failed.
        try{
		    profile.updateAgent();
       		
		} catch (Exception e){
            (new ExcHandler()).handle(e);
            return;
        } finally{
            // if it is ENT -> add it in
            if (!isEdit){
                addAgentToMap(profileId, profile, true);
                
            }
			
            refresh();
        }
		
		
	}

		

    /**
     *	Delete a BWProfile.
     */
	public void deleteBWProfile(String profileId) {

		// An unknown id is ignored without error.
		IBWProfile profile = ((BWProfile)getEntity(profileId));
		
		if(profile==null)
			return;

		else {
          try {
              profile.delete();
              // The local entry is removed only after delete() returns. An IENE inside delete is
              // absorbed there, so the entry is removed in that case too.
              removeEntityFromMap(profileId, true);
          } catch (Throwable e){
              throw e; // re-throw
          }
			
		}
	}

	public void agentChanged(AgentChangeEvent agentE) {
			// Any change to an agent triggers a full reload of the profile set.
			refresh();
	}

	/**	
    *get max profile
       */
    public int getMaxProfile(){
	return MAX_PROFILES;

    }
	/**
    *check if BWProfile is attached to any model
    *@param String bwProfile 
    *@return boolean  	   	 
       */
	   public boolean isBWProfileAttachedOtherModel(String bwProfile){
		   boolean bwProfileAttach=false;
		   // Without service support the answer is always false. Matching ignores case and does
		   // not check whether the service is enabled.
		   if(getMetaLightNE().isSupported(SupportItem.SERVICE)) {
			  IAgentEntity[] services = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
			  for(int i=0;i<services.length;i++){
				  if(((IService)services[i]).getBWProfileId()!=null
						  && ((IService)services[i]).getBWProfileId().equalsIgnoreCase(bwProfile)){
					 bwProfileAttach=true;
					 break;
				  }
			  }
			}
		  return bwProfileAttach;
		}
	 /**	
    *get ces reserved profile
    *@return int []  	   	 
       */
        public int [] getCesReservedProfileAwfqY(){
		// This returns the live array, so a caller that changes it changes the set's reserved ids.
		return cesReservedProfileAwfqY;
	    }
		/**
	 * 	Returns the command for retrieving the bandwidth profile set.
	 *
	 * 	@return the command for retrieving the bandwidth profile set.
	*/
	protected MetaLightCommand getRefreshCommand() {

        return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.BWPROFILE);
	}

	protected IAgentEntity createEntity(CLine line) {
    	// The profile id from the line serves as both the map key and the constructor argument.
    	// The entity is created enabled.
    	String strPid=(String)line.getPropertyValue(BWProfileProperty.PROFILE_ID);	
        IBWProfile bwProfile = new BWProfile(getMetaLightNE(), strPid);
        line.applyProperties(bwProfile, bwProfile.getProperties());
		((EnabledAgentEntity)bwProfile).updateEnabledState(true);
        return bwProfile;
	}


	/**
	 *	Gets the string associated with the profile identifier associated
	 * 	of the <code>line</code>.
	 *
	 * 	@param line the line of interest. cannot be <code>null</code>.
	 *
	 * 	@return the Profile Identifier
	 */
	protected Object getAidFromLine(CLine line) {
		String strPid=(String)line.getPropertyValue(BWProfileProperty.PROFILE_ID);
		return strPid;
	}

	
	/* Convert String into a CAID; not implemented, always null
	 */

	protected CAid getAid(String aid) 
	{
		return null;
	};

  /**
	 * 	Returns the command modifier for retrieving the bandwidth profile set.
	 *
	 * 	@return the command modifier for retrieving the bandwidth profile set.
	*/
	public CommandModifier getCommandModifier() {
		return CommandModifier.BWPROFILE;
	}

		protected Object getAidStr(Object aid){
		return aid;
	}

	
	/**
	 * This overload always returns null.
	 */
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	public int getMinCir() { 	
		if(ne.getIProductSupport().isSDU4xx()) return MIN_CIR_INTERVAL_SDU4xx; 	
		else { return MIN_CIR_INTERVAL;	}	
	}

	
	public int getMaxCir() { 	
		 // The order of checks matters, since the first match wins: SDU45x on TL1 8.0 or later
		 // comes before the general SDU4xx case, then ML700 by CO or CPE side and TL1 version,
		 // then 6416, then NGN.
		 if(ne.getIProductSupport().isTl1VerSupport_8_0andUp() && ne.getIProductSupport().isSDU45x()) return 999000;
		 else 	if(ne.getIProductSupport().isSDU4xx()) return MAX_CIR_INTERVAL_SDU4xx; 	
		 else 	if(ne.getIProductSupport().isModel700()){
			 	if(getMetaLightNE().isML700CO()){
			 	      if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()) return MAX_CIR_INTERVAL_ML700_CO_TL1_8_20;
			 	      else return MAX_CIR_INTERVAL_ML700_CO; 	
				}else{
					if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()) return MAX_CIR_INTERVAL_ML700_CPE_TL1_8_20;
					else return MAX_CIR_INTERVAL_ML700_CPE;
				}
					
		}
	     else if(ne.getIProductSupport().isModel6416()){return 230000;}
		 else if(ne.getIProductSupport().isModelNgn()) { return 999000;	}
		 else { return MAX_CIR_INTERVAL; }	
	}

	public int getMinCbs() { 	
		// SDU45x on TL1 8.0 or later takes the NGN minimum (2048) before the SDU4xx check. On NGN,
		// 540E is excluded from the NGN minimum so that it gets its own 10240.
		if (ne.getIProductSupport().isTl1VerSupport_8_0andUp() && ne.getIProductSupport().isSDU45x()) return MIN_CBS_INTERVAL_NGN;	
		else if(ne.getIProductSupport().isSDU4xx()) return MIN_CBS_INTERVAL_SDU4xx;
		else if ( ne.getIProductSupport().isModelNgn() && !ne.getIProductSupport().isModel540E()) return MIN_CBS_INTERVAL_NGN;
		else if ( ne.getIProductSupport().isModel540E()) return MIN_CBS_INTERVAL_ML540E;
		else { return MIN_CBS_INTERVAL; }	
	}

	public int getMaxCbs() { 	
		// On NGN the maximum grows with the TL1 version: 256000 from 8.2.0, 128000 from 8.1.0,
		// otherwise the SDU4xx maximum of 100000.
		if(ne.getIProductSupport().isSDU4xx()) return MAX_CBS_INTERVAL_SDU4xx; 	
		else if (ne.getIProductSupport().isModelNgn()){
			if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()){ return MAX_CBS_INTERVAL_NGN;	}
			else if(ne.getIProductSupport().isTl1VerSupport_8_1_0andUp()){ return 128000; }
			else {return MAX_CBS_INTERVAL_SDU4xx;}
		}
		else { return MAX_CBS_INTERVAL; }	
	}

	public int getMinEir() { 	
		if(ne.getIProductSupport().isSDU4xx()) return MIN_EIR_INTERVAL_SDU4xx; 	
		else { return MIN_EIR_INTERVAL; }	
	}

	public int getMaxEir() {
		// Follows the same order of checks as getMaxCir, with the EIR constants in place of the
		// CIR ones.
		if(ne.getIProductSupport().isTl1VerSupport_8_0andUp() && ne.getIProductSupport().isSDU45x()) return 999000;
		else if(ne.getIProductSupport().isSDU4xx()) {return MAX_EIR_INTERVAL_SDU4xx; }
		else if( ne.getIProductSupport().isModel700()){
			if(getMetaLightNE().isML700CO()){
				if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()) return MAX_EIR_INTERVAL_ML700_CO_TL1_8_20;
				else return MAX_EIR_INTERVAL_ML700_CO; 	
				}else{
					if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()) return MAX_EIR_INTERVAL_ML700_CPE_TL1_8_20;
					else return MAX_EIR_INTERVAL_ML700_CPE;
				}
		   	}
		   else if(ne.getIProductSupport().isModel6416()){return 230000;}
		   else if(ne.getIProductSupport().isModelNgn()) { return 999000;	}
		   else { return MAX_EIR_INTERVAL; }
	}


	public int getMinEbs() { 	
		  // Reuses the CBS minimums for NGN and for SDU45x on TL1 8.0 or later, and the
		  // 540E-specific EBS minimum.
		  if(ne.getIProductSupport().isTl1VerSupport_8_0andUp() && ne.getIProductSupport().isSDU45x()) return MIN_CBS_INTERVAL_NGN;	
		  else if(ne.getIProductSupport().isSDU4xx()) return MIN_EBS_INTERVAL_SDU4xx;
		  else if (ne.getIProductSupport().isModelNgn()  && !ne.getIProductSupport().isModel540E() ) return MIN_CBS_INTERVAL_NGN;
		  else if ( ne.getIProductSupport().isModel540E()) return MIN_EBS_INTERVAL_ML540E;
		  else { return MIN_EBS_INTERVAL; }	
	}

	public int getMaxEbs() {
		  // Mirrors getMaxCbs, including the reuse of MAX_CBS_INTERVAL_NGN from TL1 8.2.0.
		  if(ne.getIProductSupport().isSDU4xx()) return MAX_EBS_INTERVAL_SDU4xx;
		  else 	if (ne.getIProductSupport().isModelNgn()) {
					if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp())
						return MAX_CBS_INTERVAL_NGN;
					else if(ne.getIProductSupport().isTl1VerSupport_8_1_0andUp()){
						return 128000;			
					}else return MAX_EBS_INTERVAL_SDU4xx;
				}
				else return MAX_EBS_INTERVAL;
	}


	public int getMaxShaper()
	{
		return MAX_INTERVAL_FOR_SHAPER;
	}

	/**
		* @return the default Committed Burst Size (CBS) string
		*/
	public String getDefaultCbs(){
		// NGN is checked before SDU45x here, the reverse of the getters above. Each default equals
		// the product's CBS maximum on TL1 8.1.0 and later.
		if (ne.getIProductSupport().isModelNgn()){
			 if(ne.getIProductSupport().isTl1VerSupport_8_2_0andUp()){
					return Integer.toString(MAX_CBS_INTERVAL_NGN);	
				}else if(ne.getIProductSupport().isTl1VerSupport_8_1_0andUp()){
					return "128000";			
				}else
					return "6000"; 
				 }
		else if (ne.getIProductSupport().isTl1VerSupport_8_0andUp() && ne.getIProductSupport().isSDU45x()) {
			 return "6000";					
		}else if( ne.getIProductSupport().isSDU4xx()){ 
			return CBS_DEFAULT_SDU4xx;
		}
		else return CBS_DEFAULT;
	}

	/**
		* @return the default Excess Burst Size (EBS) string
		*/
	public String getDefaultEbs(){
		return EBS_DEFAULT;
	}

		/**
		* @return the default Committed Information Rate (CIR) string
		*/
	public String getDefaultCir(){
		// NGN shares the SDU4xx CIR default of "100"; every other product gets "0".
		if (ne.getIProductSupport().isSDU4xx() || ne.getIProductSupport().isModelNgn() ) return CIR_DEFAULT_SDU4xx;
		else return CIR_DEFAULT;
	}

	/**
		* @return the default Excess Information Rate (EIR) string
		*/

	public String getDefaultEir(){
		  return EIR_DEFAULT;
	}
}
