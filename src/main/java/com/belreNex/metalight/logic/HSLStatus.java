/*
 * Turns an HSL's own secondary-state set, together with the state set of its NE's system
 * parameters, into display statuses taken from the fixed string enumeration below. getStatusList
 * adds every status whose test matches. getStatus walks a similar chain of tests and returns only
 * the first hit, so its test order acts as a priority. Both read the two sets at call time. Both
 * return null, rather than an empty result, when either set is missing. hasStatus is a plain
 * membership test on the HSL set alone.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.HSL;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.SysSST;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Instances exist only as the constants below, because the constructor is private. Each constant
 * wraps its string value, and valueOf passes a string to StringEnumeration.getByValue to look up
 * the matching constant.
 */
public class HSLStatus extends StringEnumeration{
	public static final HSLStatus PLANFLT = new HSLStatus("PLANFLT");
	public static final HSLStatus DS3MIS = new HSLStatus("DS3MIS");
	public static final HSLStatus SWMIS = new HSLStatus("SWMIS");
	public static final HSLStatus CTCMIS = new HSLStatus("CTCMIS");
	public static final HSLStatus CTCDS3MIS = new HSLStatus("CTCDS3MIS");
	public static final HSLStatus SYSMIS = new HSLStatus("SYSMIS");
	public static final HSLStatus RCVRY = new HSLStatus("RCVRY");
	public static final HSLStatus CALIB = new HSLStatus("CALIB");
	public static final HSLStatus WAITPEER = new HSLStatus("WAITPEER");
	public static final HSLStatus NOPEER = new HSLStatus("NOPEER");
	public static final HSLStatus EQPTOUT = new HSLStatus("EQPTOUT");
	public static final HSLStatus SWAPPED = new HSLStatus("SWAPPED");
	public static final HSLStatus NOTENOUGHLINES = new HSLStatus("NOTENOUGHLINES");
	public static final HSLStatus CPEMIS = new HSLStatus("CPEMIS");
	public static final HSLStatus CALIBPEND = new HSLStatus("CALIBPEND");
	public static final HSLStatus CONMIS = new HSLStatus("CONMIS");
	public static final HSLStatus AUPGRDIP = new HSLStatus("AUPGRDIP");
	public static final HSLStatus LOWBW = new HSLStatus("LOWBW");
	public static final HSLStatus AINS = new HSLStatus("AINS");
	public static final HSLStatus COPPERMIS = new HSLStatus("COPPERMIS");
	public static final HSLStatus CPEHWFLT = new HSLStatus("CPEHWFLT");
	public static final HSLStatus SMODECONF = new HSLStatus("SMODECONF");
	public static final HSLStatus RPWFLT = new HSLStatus("RPWFLT");
	public static final HSLStatus LOWBWUS = new HSLStatus("LOWBWUS");
	public static final HSLStatus LOWBWDS = new HSLStatus("LOWBWDS");
	public static final HSLStatus SGEO_ML700=new HSLStatus("SGEO_ML700");;
	public static final HSLStatus IDLE=new HSLStatus("IDLE");;

    private HSLStatus(String value) { super(value); }

	/**
	 * Casts whatever getByValue returns for this class; what an unmatched string yields is decided
	 * by getByValue.
	 */
	public static HSLStatus valueOf(String s) { return (HSLStatus) getByValue(s, HSLStatus.class); }
	
	/**
	 * Builds the full list in a fixed order, so several statuses can appear together. For example,
	 * a system set holding both SysSST.CTCMIS and SysSST.DS3MIS adds CTCDS3MIS, CTCMIS and DS3MIS.
	 */
	public static List<HSLStatus> getStatusList(IHSL hsl, IVersionNetworkElement newNetworkElement){
        Set<Object> hsl_sstset = hsl.getSSTSet();
        // Both casts assume hsl is an HSL and that its NE's system params object is an
        // AlarmedAgentEntity; otherwise a ClassCastException is thrown before any null check runs.
        Set<Object> sys_sstset = ((AlarmedAgentEntity)((HSL)hsl).getMetaLightNE().getISystemParams()).getSSTSet();
        List<HSLStatus> list = new ArrayList<HSLStatus>();
        
        // Returns null, not an empty list, so callers must tell an unknown state apart from having
        // no status.
        if (hsl_sstset==null || sys_sstset==null )
        	return null;
   
        // SGEO maps to SGEO_ML700 only when the NE reports both isTl1VerSupport_7_1_4andUp and
        // isModel700; any other product gets EQPTOUT.
        if (hsl_sstset.contains(HSLSecondaryState.SGEO))
		{
        	if((hsl.getIMetaLightNE().getIProductSupport().isTl1VerSupport_7_1_4andUp())
        	   &&(hsl.getIMetaLightNE().getIProductSupport().isModel700()))
       	 		list.add(SGEO_ML700);                        //SGEO for ML700
       	 	else
       	 		list.add(EQPTOUT);                           //EQPTOUT 
		}
    	 
    	if (hsl_sstset.contains(HSLSecondaryState.IDLE))
    		list.add(IDLE);                          //IDLE
    	
        if (hsl_sstset.contains(HSLSecondaryState.COPPERMIS))
        	list.add(COPPERMIS);

        if (hsl_sstset.contains(HSLSecondaryState.MEA))
            list. add(CPEMIS);

        if (hsl_sstset.contains(HSLSecondaryState.AUPGRDIP))
    		list.add(AUPGRDIP);
            
        if (hsl_sstset.contains(HSLSecondaryState.EWLSMODCONF))
    		list.add(SMODECONF);
            
        // NOTENOUGHLINES needs CALIBPEND, a COHSL, and fewer active lines than configured. For
        // example, 3 active of 4 adds it, while 4 of 4 does not. The test on newNetworkElement's
        // pair model chooses between two arms that apply this same rule.
        if (newNetworkElement != null
        		&& (newNetworkElement.getPairModel() != null)
        		        && (newNetworkElement.getPairModel().getAttached() != null))
        {
            if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
                if (hsl instanceof COHSL)
                	if (hsl.getLinesActive()<((COHSL) hsl).getLines())
                		list.add(NOTENOUGHLINES);
        }else{
        	if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
                if (hsl instanceof COHSL)
                	if (hsl.getLinesActive()<((COHSL) hsl).getLines())
                		list.add(NOTENOUGHLINES);
        }

        if (sys_sstset.contains(HSLSecondaryState.SWAPPED))
    		list.add(SWAPPED);
        
        if (hsl_sstset.contains(HSLSecondaryState.RCVRY))
    		list.add(RCVRY);             //RCVRY

        if (hsl_sstset.contains(HSLSecondaryState.RPWFLT))
            	list.add(RPWFLT);
     
      
        // SYSMIS is added once, whether it comes from the HSL set, the system set or both.
        if (hsl_sstset.contains(HSLSecondaryState.SYSMIS)||
                sys_sstset.contains(SysSST.SYSMIS))
        		list.add(SYSMIS);                // SYSMIS

        // HUNT alone gives WAITPEER. When NOPEER is also set, only NOPEER is reported, so the two
        // never appear together.
        if (hsl_sstset.contains(HSLSecondaryState.HUNT)
                && !hsl_sstset.contains(HSLSecondaryState.NOPEER))
    		list.add(WAITPEER);        //WAITPEER

        if (hsl_sstset.contains(HSLSecondaryState.NOPEER))
    		list.add(NOPEER);            //NOPEER

        if (hsl_sstset.contains(HSLSecondaryState.PLANFLT))
    		list.add(PLANFLT);            //PLANFLT

        if (hsl_sstset.contains(HSLSecondaryState.LOWBWDS))
    		list.add(LOWBWDS);
       
        if (hsl_sstset.contains(HSLSecondaryState.LOWBWUS))
    		list.add(LOWBWUS);
        
        if (hsl_sstset.contains(HSLSecondaryState.LOWBW))
    		list.add(LOWBW);

        if (hsl_sstset.contains(HSLSecondaryState.SWMIS)||
                sys_sstset.contains(SysSST.SWMIS))
    		list.add(SWMIS);
        // The combined CTCDS3MIS does not suppress the separate CTCMIS and DS3MIS entries added
        // below.
        if (sys_sstset.contains(SysSST.CTCMIS)&& sys_sstset.contains(SysSST.DS3MIS))
    		list.add(CTCDS3MIS);
   
        if (hsl_sstset.contains(HSLSecondaryState.CTCMIS)||
                sys_sstset.contains(SysSST.CTCMIS))
    		list.add(CTCMIS);

        if (sys_sstset.contains(SysSST.DS3MIS))
            		list.add(DS3MIS);

        if (hsl_sstset.contains(HSLSecondaryState.CALIB))
            		list.add(CALIB);             //CALIB        

      return list;
    }

	
	
	
	 /**
	  * Returns the single highest-priority status by testing in order and stopping at the first
	  * match, or null when nothing matches. The order differs from getStatusList: IDLE is never
	  * returned, LOWBW ranks above the SWMIS group, and LOWBWDS and LOWBWUS rank last, below
	  * CALIB.
	  */
	 public static HSLStatus getStatus(IHSL hsl, IVersionNetworkElement newNetworkElement)
    {
        Set<Object> hsl_sstset = hsl.getSSTSet();
        Set<Object> sys_sstset = ((AlarmedAgentEntity)((HSL)hsl).getMetaLightNE().getISystemParams()).getSSTSet();
   
        // A missing set also yields null, so a null result does not by itself mean the HSL has no
        // status.
        if (hsl_sstset==null || sys_sstset==null )
        	return null;
        
        // SGEO outranks every other state. For example, an HSL with both SGEO and COPPERMIS
        // reports only EQPTOUT or SGEO_ML700.
        if (hsl_sstset.contains(HSLSecondaryState.SGEO))
		{
        	if((hsl.getIMetaLightNE().getIProductSupport().isTl1VerSupport_7_1_4andUp())
        	   &&(hsl.getIMetaLightNE().getIProductSupport().isModel700()))
       	 		return SGEO_ML700;                   //SGEO for ML700
       	 	else
       	 		return EQPTOUT;                      //EQPTOUT 
		}

            if (hsl_sstset.contains(HSLSecondaryState.COPPERMIS))
            	return COPPERMIS;

      
            if (hsl_sstset.contains(HSLSecondaryState.MEA))
                	return CPEMIS;

          
            if (hsl_sstset.contains(HSLSecondaryState.AUPGRDIP))
            		return AUPGRDIP;

          
            if (hsl_sstset.contains(HSLSecondaryState.EWLSMODCONF))
            		return SMODECONF;
        
 
        if (newNetworkElement != null
        		&& (newNetworkElement.getPairModel() != null)
        		        && (newNetworkElement.getPairModel().getAttached() != null))
        {
            if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
                if (hsl instanceof COHSL)
                	if (hsl.getLinesActive()<((COHSL) hsl).getLines())
                		return NOTENOUGHLINES;
        }else{
        	 if (hsl_sstset.contains(HSLSecondaryState.CALIBPEND))
                 if (hsl instanceof COHSL)
                 	if (hsl.getLinesActive()<((COHSL) hsl).getLines())
                 		return NOTENOUGHLINES;
        }

        if (sys_sstset.contains(HSLSecondaryState.SWAPPED))
        	return SWAPPED;
        	
        if (hsl_sstset.contains(HSLSecondaryState.RCVRY))
        		return RCVRY;                // RCVRY

        if (hsl_sstset.contains(HSLSecondaryState.RPWFLT))
                return RPWFLT;
      
      
            if (hsl_sstset.contains(HSLSecondaryState.SYSMIS)||
                sys_sstset.contains(SysSST.SYSMIS))
                return SYSMIS;                // SYSMIS

            // An HSL with both HUNT and NOPEER passes this test and returns NOPEER on the next
            // one.
            if (hsl_sstset.contains(HSLSecondaryState.HUNT)
                && !hsl_sstset.contains(HSLSecondaryState.NOPEER))
                return WAITPEER;                  //WAITPEER

            if (hsl_sstset.contains(HSLSecondaryState.NOPEER))
                return NOPEER;                 //NOPEER

            if (hsl_sstset.contains(HSLSecondaryState.PLANFLT))
                return PLANFLT;                //PLANFLT

            if (hsl_sstset.contains(HSLSecondaryState.LOWBW))
            		return LOWBW;

            if (hsl_sstset.contains(HSLSecondaryState.SWMIS)||
                sys_sstset.contains(SysSST.SWMIS)){
                return SWMIS;
            }

            // With both system CTCMIS and DS3MIS present this returns CTCDS3MIS, so the single
            // CTCMIS and DS3MIS results below are reached only when at most one of the two is set.
            if (sys_sstset.contains(SysSST.CTCMIS)&& sys_sstset.contains(SysSST.DS3MIS))
            		return CTCDS3MIS;
          
            if (hsl_sstset.contains(HSLSecondaryState.CTCMIS)||
                sys_sstset.contains(SysSST.CTCMIS))
                	return CTCMIS;

            if (sys_sstset.contains(SysSST.DS3MIS))
                	return DS3MIS;

            if (hsl_sstset.contains(HSLSecondaryState.CALIB))
                	return CALIB;                 //CALIB

            if (hsl_sstset.contains(HSLSecondaryState.LOWBWDS))
	                return LOWBWDS;                 
           
            if (hsl_sstset.contains(HSLSecondaryState.LOWBWUS))
	                return LOWBWUS;                 
          
            
      return null;
    }
    
	/**
	 * Looks only at the HSL's own set. A null set counts as not having the state, and system-level
	 * states are never consulted.
	 */
	@SuppressWarnings("unchecked")
	public static boolean hasStatus(IHSL hsl, HSLSecondaryState status){
        Set<Object> hsl_sstset = hsl.getSSTSet();
   
        if (hsl_sstset==null )
        	return false;
        
        if (hsl_sstset.contains(status))
        	return true;
        else
        	return false;	
	}




}
