/*
 * Derives display statuses for an HSL from two sets of secondary-state flags: the HSL's own set
 * and the set of the system-parameters entity of the HSL's MetaLight network element.
 * getStatusList collects every matching status in a fixed check order, while getStatus walks a
 * similar priority chain and returns only the first match. Both read the same sets, apply the same
 * product-dependent SGEO rule and the same pair-dependent lines-shortage rule, but their orders
 * differ. hasStatus is a plain membership test on the HSL set.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.HSL;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.SysSST;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HSLStatus extends StringEnumeration
{
	
	public static final HSLStatus PLANFLT		= new HSLStatus("PLANFLT");
	public static final HSLStatus DS3MIS		= new HSLStatus("DS3MIS");
	public static final HSLStatus SWMIS			= new HSLStatus("SWMIS");
	public static final HSLStatus CTCMIS 		= new HSLStatus("CTCMIS");
	public static final HSLStatus CTCDS3MIS 	= new HSLStatus("CTCDS3MIS");
	public static final HSLStatus SYSMIS		= new HSLStatus("SYSMIS");
	public static final HSLStatus RCVRY			= new HSLStatus("RCVRY");
	public static final HSLStatus CALIB			= new HSLStatus("CALIB");
	public static final HSLStatus WAITPEER		= new HSLStatus("WAITPEER");
	public static final HSLStatus NOPEER		= new HSLStatus("NOPEER");
	public static final HSLStatus EQPTOUT		= new HSLStatus("EQPTOUT");
	public static final HSLStatus SWAPPED		= new HSLStatus("SWAPPED");
	public static final HSLStatus NOTENOUGHLINES= new HSLStatus("NOTENOUGHLINES");
	public static final HSLStatus CPEMIS        = new HSLStatus("CPEMIS");
	public static final HSLStatus CALIBPEND     = new HSLStatus("CALIBPEND");
	public static final HSLStatus CONMIS     	= new HSLStatus("CONMIS");
	public static final HSLStatus AUPGRDIP     	= new HSLStatus("AUPGRDIP");
	public static final HSLStatus LOWBW     	= new HSLStatus("LOWBW");
	public static final HSLStatus AINS      	= new HSLStatus("AINS");
	public static final HSLStatus COPPERMIS     = new HSLStatus("COPPERMIS");
	public static final HSLStatus CPEHWFLT      = new HSLStatus("CPEHWFLT");
	public static final HSLStatus SMODECONF     = new HSLStatus("SMODECONF");
	public static final HSLStatus RPWFLT     	= new HSLStatus("RPWFLT");
	public static final HSLStatus LOWBWUS       = new HSLStatus("LOWBWUS");
	public static final HSLStatus LOWBWDS       = new HSLStatus("LOWBWDS");
	public static final HSLStatus SGEO_ML700    = new HSLStatus("SGEO_ML700");
	public static final HSLStatus IDLE = new HSLStatus("IDLE");
	
	private HSLStatus( String value )
	{
		super( value );
	}
	
	public static HSLStatus valueOf( String value )
	{
		return(HSLStatus)getByValue( value, HSLStatus.class );
	}
	
	/**
	 * Returns null when either flag set is null; otherwise returns a list, possibly empty, whose
	 * entries follow the order of the checks below rather than any severity.
	 */
	public static List<HSLStatus> getStatusList(IHSL hsl,IVersionNetworkElement newNetworkElement) 
	{
		Set<Object> hsl_sstset = hsl.getSSTSet();
		// The HSL is cast to HSL and its system parameters to AlarmedAgentEntity before the null
		// test, so a different implementation fails with ClassCastException instead of returning
		// null.
		Set<Object> sys_sstset = ((AlarmedAgentEntity)((HSL)hsl).getMetaLightNE().getISystemParams()).getSSTSet();
		List<HSLStatus> list = new ArrayList<HSLStatus>();
		if(hsl_sstset != null && sys_sstset != null)
		{
			if(hsl_sstset.contains(HSLSecondaryState.SGEO))
			{
				// SGEO is reported as SGEO_ML700 only when the element supports TL1 7.1.4 or later
				// and is a model 700; any other element reports it as EQPTOUT.
				if(hsl.getIMetaLightNE().getIProductSupport().isTl1VerSupport_7_1_4andUp() && hsl.getIMetaLightNE().getIProductSupport().isModel700())
				{
					list.add(SGEO_ML700);
				}
				else
				{
					list.add(EQPTOUT);
				}

			}
			if(hsl_sstset.contains(HSLSecondaryState.IDLE))
			{
				list.add(IDLE);
			}	
			if(hsl_sstset.contains(HSLSecondaryState.COPPERMIS))
			{
				list.add(COPPERMIS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.MEA)) 
			{
				list.add(CPEMIS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.AUPGRDIP)) 
			{
				list.add(AUPGRDIP);
			}
			if(hsl_sstset.contains(HSLSecondaryState.EWLSMODCONF))
			{
				list.add(SMODECONF);
			}
			//a detached pair reports no lines shortage
			if (newNetworkElement != null && newNetworkElement.getPairModel() != null ) {
				if (newNetworkElement.getPairModel().getAttached() != null) {	
					if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive() < ((COHSL)hsl).getLines()) 
					{
						list.add(NOTENOUGHLINES);
					}
				}
			}
			else
			{
				if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive() < ((COHSL)hsl).getLines()) 
				{
					list.add(NOTENOUGHLINES);
				}
			}
			// SWAPPED is read from the system set, not the HSL set, and is matched against the HSL
			// secondary-state constant.
			if(sys_sstset.contains(HSLSecondaryState.SWAPPED))
			{
				list.add(SWAPPED);
			}
			if(hsl_sstset.contains(HSLSecondaryState.RCVRY))
			{
				list.add(RCVRY);
			}
			if(hsl_sstset.contains(HSLSecondaryState.RPWFLT))
			{
				list.add(RPWFLT);
			}
			if(hsl_sstset.contains(HSLSecondaryState.SYSMIS) || sys_sstset.contains(SysSST.SYSMIS))
			{
				list.add(SYSMIS);
			}
			// HUNT maps to WAITPEER only without NOPEER, so WAITPEER and NOPEER never appear
			// together.
			if(hsl_sstset.contains(HSLSecondaryState.HUNT) && !hsl_sstset.contains(HSLSecondaryState.NOPEER))
			{
				list.add(WAITPEER);
			}
			if(hsl_sstset.contains(HSLSecondaryState.NOPEER))
			{
				list.add(NOPEER);
			}
			if(hsl_sstset.contains(HSLSecondaryState.PLANFLT))
			{
				list.add(PLANFLT);
			}
			if(hsl_sstset.contains(HSLSecondaryState.LOWBWDS)) 
			{
				list.add(LOWBWDS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.LOWBWUS)) 
			{
				list.add(LOWBWUS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.LOWBW)) 
			{
				list.add(LOWBW);
			}
			if(hsl_sstset.contains(HSLSecondaryState.SWMIS) || sys_sstset.contains(SysSST.SWMIS))
			{
				list.add(SWMIS);
			}
			// When the system set has both CTCMIS and DS3MIS, the list gets CTCDS3MIS and also
			// CTCMIS and DS3MIS from the two checks that follow.
			if(sys_sstset.contains(SysSST.CTCMIS) && sys_sstset.contains(SysSST.DS3MIS))
			{
				list.add(CTCDS3MIS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.CTCMIS) || sys_sstset.contains(SysSST.CTCMIS))
			{
				list.add(CTCMIS);
			}
			if(sys_sstset.contains(SysSST.DS3MIS))
			{
				list.add(DS3MIS);
			}
			if(hsl_sstset.contains(HSLSecondaryState.CALIB))
			{
				list.add(CALIB);
			}
			 
			return list;
		}
		return null;
	}
	
	
	/**
	 * Returns the first status in priority order, or null when either set is null or no flag
	 * matches. Unlike getStatusList it never returns IDLE, puts LOWBW ahead of SWMIS, and tests
	 * LOWBWDS and LOWBWUS last; with both CTCMIS and DS3MIS in the system set it returns only
	 * CTCDS3MIS.
	 */
	public static HSLStatus getStatus(IHSL hsl,IVersionNetworkElement newNetworkElement) 
	{
		final Set<Object> hsl_sstset = hsl.getSSTSet();
		final Set<Object> sys_sstset = ((AlarmedAgentEntity)((HSL)hsl).getMetaLightNE().getISystemParams()).getSSTSet();
		if(hsl_sstset != null && sys_sstset != null)
		{
			if(hsl_sstset.contains(HSLSecondaryState.SGEO)) 
			{
			    if(hsl.getIMetaLightNE().getIProductSupport().isTl1VerSupport_7_1_4andUp() && hsl.getIMetaLightNE().getIProductSupport().isModel700())
			    {
			        return SGEO_ML700;
			    }
			    else
			    {
	                return EQPTOUT;
			    }
			   
			}
			else if(hsl_sstset.contains(HSLSecondaryState.COPPERMIS)) 
			{
				return COPPERMIS;
			}
			else if(hsl_sstset.contains(HSLSecondaryState.MEA)) 
			{
				return CPEMIS; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.AUPGRDIP)) 
			{
				return AUPGRDIP; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.EWLSMODCONF))
			{
				return SMODECONF; 
			}
			//a detached pair reports no lines shortage
			if (newNetworkElement != null && newNetworkElement.getPairModel() != null ){		
				if (newNetworkElement.getPairModel().getAttached() != null) {			
					if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive() < ((COHSL)hsl).getLines()) 
					{
						return NOTENOUGHLINES;
					}
				}
			}
			else
			{
				if(hsl_sstset.contains(HSLSecondaryState.CALIBPEND) && hsl instanceof COHSL && hsl.getLinesActive() < ((COHSL)hsl).getLines()) 
				{
					return NOTENOUGHLINES;
				}
			}
			if(sys_sstset.contains(HSLSecondaryState.SWAPPED))
			{
				return SWAPPED; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.RCVRY))
			{
				return RCVRY; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.RPWFLT))
			{
				return RPWFLT; 
			}

			else if(hsl_sstset.contains(HSLSecondaryState.SYSMIS) || sys_sstset.contains(SysSST.SYSMIS))
			{
				return SYSMIS; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.HUNT) && !hsl_sstset.contains(HSLSecondaryState.NOPEER))
			{
				return WAITPEER; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.NOPEER))
			{
				return NOPEER; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.PLANFLT))
			{
				return PLANFLT; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.LOWBW))
			{
				return LOWBW; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.SWMIS) || sys_sstset.contains(SysSST.SWMIS))
			{
				return SWMIS;
			}
			else if(sys_sstset.contains(SysSST.CTCMIS) && sys_sstset.contains(SysSST.DS3MIS))
			{
				return CTCDS3MIS; 
			}
		    else if(hsl_sstset.contains(HSLSecondaryState.CTCMIS) || sys_sstset.contains(SysSST.CTCMIS))
			{
				return CTCMIS; 
			}
			else if(sys_sstset.contains(SysSST.DS3MIS)) 
			{
				return DS3MIS; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.CALIB))
			{
				return CALIB; 
			}
			else if(hsl_sstset.contains(HSLSecondaryState.LOWBWDS))
            {
                return LOWBWDS; 
            }
            else if(hsl_sstset.contains(HSLSecondaryState.LOWBWUS))
            {
                return LOWBWUS; 
            }
			
			
		}
		return null;
	}
	/**
	 * A null HSL flag set counts as not having the state.
	 */
	public static boolean hasStatus(IHSL hsl,HSLSecondaryState status) 
	{
		final Set<Object> hsl_sstset = hsl.getSSTSet();
		if(hsl_sstset == null)
		{
			return false;
		}
		else if(hsl_sstset.contains(status))
		{
			return true;
		}
		return false;
	}
}
