/*
 * Supplies the TDM main screen with values read from the element: whether any HSL has the STU_C
 * site, how many DSx1 ports are enabled, which DSX1 type applies, and which tree label to show.
 * Its status is fixed and refreshing from the element does nothing, so each getter reads the
 * element's current state on every call. The DSX1 type is derived from the standard and framer
 * when SYS_STANDARD is supported, and it comes from the stored system parameter otherwise.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class TDMMainModel extends ConfigScreenModel
{

	public TDMMainModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.TDMMAIN, newMetaLightNE, newNetworkElement);	
	}
	
	@Override
	protected void recalculateSelfStatus()
	{
		// Fixed status, independent of whether an element is present or logged in.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE()
	{
	}

	public boolean isCO(){
		boolean isCo=false;
		// With no element or no login the result is false, and no HSL is read.
		if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
					
			// Runs from the first HSL index up to getHSLCount inclusive and never stops early; for
			// example, with HSLs 1 and 2 where only 2 has STU_C, the result is true.
			for(int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) 
			{
				if (((COHSL)metaLightNE.getIHSL(i)).getSite()!=null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
					isCo=true;					
			}
			
			if (isCo) return true;
		}
		return false;
	}

	@Override
	public void clearAgents() {
	}

	@Override
	public void initAgents() {
	}

	public int getEnabledPortsNumber() {
		int enabledPortsNumber=0;		
		// Counts ports 1 through getDSx1PortCount inclusive, always passing 1 as the first
		// argument; 4 ports with only 1 and 3 enabled gives 2. Precondition: metaLightNE is
		// non-null.
		for(int i=1; i<=metaLightNE.getDSx1PortCount(); i++)			
		{
			if(metaLightNE.getIDSx1Port(1, i).isEnabled()) 
				enabledPortsNumber++;

		}
		return enabledPortsNumber;
	
	}
	
	public DSX1TYPE getSystemDsx1Type()
	{
		// The SYS_STANDARD check alone decides whether the type is derived or read from the stored
		// system parameter.
		if (metaLightNE.isSupported(SupportItem.SYS_STANDARD))
				return getDSX1TypeFramerStandard();
		else
			return	((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
	}

	public DSX1TYPE getDSX1TypeFramerStandard(){
		// ANSI maps to T1 and ETSI to E1, FRM to framed and UNFRM to unframed; for example, ETSI
		// with UNFRM gives E1UNF. Any other pair, including a null standard or framer, gives null,
		// and both getters are read again for each test.
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
		{
			return DSX1TYPE.T1F;
		}else {
			if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
			{
				return DSX1TYPE.T1UNF;
				
			}else{
				if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
				{
					return DSX1TYPE.E1F;
				}
				else
				{
					if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
					{
						return DSX1TYPE.E1UNF;
					}
					else{
						return null;	
					}
				}
				
			}
			
		}

	}
	
	public Standard getStandard(){
		
		return (Standard)metaLightNE.getISystemParams().getStandard();
		
	}
	
	public SSMFramer getDsx1Framer(){
		return (SSMFramer)metaLightNE.getISystemParams().getDsx1Framer();
		
	}
	
	public MessageFormat getTreeLabelFormat()
	{
		//PWE-capable elements get their own tree label
		if (getMetaLightNE()==null)
			return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
		else
			if (getMetaLightNE().isSupported(SupportItem.PWE))
				return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat.PWE"));
			else
				return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));		
	}

	
}
