/*
 * Edits the CES clock timing references and the system SSM flag for a network element. Getters and
 * setters pass straight through to the element's CES clock and system parameters. performEdit then
 * pushes the clock to the agent and, if the SSM flag was set through the dialog, runs the edit
 * system command. getAvailablePortAIDs builds the selectable reference sources from enabled ports
 * and clocks, and isSiteCo picks the site rules both depend on.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.DSx1Port;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.mlenum.ClkPLLTrackingBW;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.model.DialogModel;

import java.util.ArrayList;

public class CESTimingReferenceDialogModel extends DialogModel {

	/**
	 * Set only by getSysSSM(BoolYN); performEdit reads it to decide whether the system command is
	 * needed.
	 */
	boolean ssmChanged = false;
	@Override
	public boolean performEdit() {
		
		boolean isVersion7_0 = getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp();
		// && binds before ||, so the agent is updated on versions below 7.0 and, on 7.0 and up,
		// only when the site is CO; for a 7.0 non-CO site the clock is not pushed.
		if(isVersion7_0&&isSiteCo() || isVersion7_0==false) {
			((COMetaLightNE)ne).getCesClock().updateAgent();
		}
		//a changed SSM setting is applied through the edit system command
		if (isSupported(SupportItem.SSM)) {
			if (ssmChanged) {
				getMetaLightNE().getSystemParams().doEditSystem(true);
			}
		}
		return true;
	}

	public DS3Type getDS3Type() {
		return(DS3Type) ne.getSystemParams().getDS3Type();
	}

	public CAid[] getAvailablePortAIDs() {
		// Sources are listed in this order: enabled DSx1 ports, then enabled external clocks and
		// Ethernet ports, then the current secondary and primary sources; without CES support the
		// array is empty.
		ArrayList<CAid> aids=new ArrayList<CAid>();
		if(ne.isSupported(SupportItem.CES)) {
			for(int i=1;i<=ne.getCESPortCount();i++) {
				// Every DSx1 index is checked under every CES port, so 2 CES ports with 4 DSx1
				// ports each means 8 ports are checked.
				for(int j=1;j<=ne.getDSx1PortCount();j++) {
					DSx1Port port = ne.getDSx1Port(i,j);
					if(port.isEnabled()) {
						aids.add(port.getAid());
					}
				}
			}
			if(ne.isSupported(SupportItem.EXTERNAL_CLOCK)) {
				for(int i=1;i<=((COMetaLightNE)ne).getExternlaClockCount();i++) {
					ExternalClock extClk=((COMetaLightNE)ne).getExternalClock(i);
					if(extClk.isEnabled()) {
						aids.add(extClk.getAid());
					}
				}
				// Ethernet ports start at getMinEthPortForClockCount rather than at 1.
				for(int i=ne.getMinEthPortForClockCount();i<=ne.getEthPortCount();i++) {
					EthernetPort ethPort=ne.getEthernetPort(i);
					if(ethPort.isEnabled()) {
						aids.add(ethPort.getAid());
					}
				}		
			}
			if(getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp() && !isSiteCo()) {
				//secondary source is added before the primary source
				aids.add(getSecondarySource());
				aids.add(getPrimarySource());
			}
		}
		CAid[] ret=new CAid[aids.size()];
		aids.toArray(ret);
		return ret;
	}

	public CAid getPrimarySource() {
		return ne.getCesClock().getPrimarySource();
	}

	public CAid getSecondarySource() {
		return ne.getCesClock().getSecondarySource();
	}

	public ClkPLLTrackingBW getClkPllTrkBW() {
		return ne.getCesClock().getClkPLLTrackingBW();
	}

	public void setPrimarySource(Object aid) {
		ne.getCesClock().setPrimarySource(aid);
	}

	public void setSecondarySource(Object aid) {
		ne.getCesClock().setSecondarySource(aid);
	}

	public void setClkPllTrkBW(ClkPLLTrackingBW clkPLLTrackingBW) {
		ne.getCesClock().setClkPllTrkBW(clkPLLTrackingBW);
	}	

	public ClkSourceQuality getCesClkSrcQual() {
		return ne.getCesClock().getClkSrcQuality();
	}

	public void setCesClkSrcQual(Object type) {

		ne.getCesClock().setClkSrcQual(type);
	}

	public BoolYN getSysSSM() {
		return ne.getSystemParams().getSSM();
	}

	public void getSysSSM(BoolYN ssm) {
		ssmChanged = true;
		ne.getSystemParams().setSSM(ssm);
	}

	public DSX1TYPE getDsx1Type() {
		return ne.getSystemParams().getDsx1Type();
	}

	public Standard getStandard() {
		return (Standard) ne.getSystemParams().getStandard();
	}

	public SSMFramer getDsx1Framer() {
		return (SSMFramer) ne.getSystemParams().getDsx1Framer();
	}

	public boolean isTypeT1()
	{
		// When the system standard item is supported, T1 means the ANSI standard; otherwise the
		// DSx1 type decides.
		if(ne.isSupported(SupportItem.SYS_STANDARD))
			return Standard.ANSI.equals(getStandard());
		else
			return  DSX1TYPE.isT1(getDsx1Type());
	}
	
	public boolean isSiteCo() {
		//the site is STU-C if at least one HSL is of STU-C type, or, with PWE support, if no HSL has a site set
		int counter=0;
		for(int i=ne.getFirstIndexOfHSL();i<=ne.getHSLCount();i++)
		{
			if(((COHSL)ne.getIHSL(i)).getSite()!=null && ((COHSL)ne.getIHSL(i)).getSite().equals(Site.STU_C))
				return true;
			else if(((COHSL)ne.getIHSL(i)).getSite()==null && isSupported(SupportItem.PWE))
				counter++;
		}
		// For example, with PWE supported and two HSLs that both lack a site, counter reaches 2,
		// equals the HSL count and the method returns true.
		if(isSupported(SupportItem.PWE)&&counter==ne.getHSLCount()) {
			return true;
		}
		else
			return false;
	}
}
