/*
 * Edits the CES clock timing references: the primary and secondary source, PLL tracking bandwidth,
 * source quality and system SSM flag. Most accessors pass straight through to the element's CES
 * clock or system parameters. performEdit pushes the clock to the agent depending on product
 * version, model and the sites of the HSLs. It writes the system parameters only when SSM was
 * changed through this model. getAvailablePortAIDs builds the source choices from enabled DSx1
 * ports, external clocks and SyncE-capable Ethernet ports. The HSL helpers scan indexes from
 * getFirstIndexOfHSL up to getHSLCount.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COLanPort;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ClkPLLTrackingBW;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.DialogModel;

import java.util.ArrayList;

public class CESTimingReferenceDialogModel extends DialogModel {
	/**
	 * Set by the SSM setter, which is oddly named getSysSSM(BoolYN). This lets performEdit skip
	 * the system parameter write when SSM was not touched.
	 */
	boolean ssmChanged = false;

	@Override
	public boolean performEdit() {
		boolean isupdateAgent = true;
		boolean isVersion7_0 = getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp();
		// On 7.0 and up, the clock goes to the agent only for a CO site or when every HSL is
		// disabled. Older versions always qualify.
		if ((isVersion7_0 && (isSiteCo() || isAllHslDisable())) || (!isVersion7_0)) {
			// On 69xxES models an extra gate applies: no HSL may be at site STU_R.
			if (getMetaLightNE().getIProductSupport().isModel69xxES()) {
				isupdateAgent = isAllHslCO();
			}
			if (isupdateAgent) {
				((COMetaLightNE) ne).getCesClock().updateAgent();
			}
		}

		if (isSupported(SupportItem.SSM) && ssmChanged) {
			getMetaLightNE().getSystemParams().doEditSystem(true);
		}
		
		return true;
	}

	public DS3Type getDS3Type() {
		return (DS3Type) ne.getSystemParams().getDS3Type();
	}

	public CAid[] getAvailablePortAIDs() {
		// Get DSx1 AIDs.
		ArrayList<CAid> aids = new ArrayList<CAid>();
		if (ne.isSupported(SupportItem.CES)) {
			int cesCount = ne.getCESPortCount();
			for (int i = 1; i <= cesCount; ++i) {
				int dsx1Count = ne.getDSx1PortCount();
				for (int j = 1; j <= dsx1Count; ++j) {
					DSx1Port port = ne.getDSx1Port(i, j);
					if (port.isEnabled()) {
						aids.add(port.getAid());
					}
				}
			}
		}

		if (ne.isSupported(SupportItem.EXTERNAL_CLOCK)) {
			int extCount = ((COMetaLightNE) ne).getExternlaClockCount();
			for (int i = 1; i <= extCount; ++i) {
				ExternalClock extClk = ((COMetaLightNE) ne).getExternalClock(i);
				if (extClk.isEnabled()) {
					aids.add(extClk.getAid());
				}
			}
			// Ethernet ports below getMinEthPortForClockCount are not offered here; only enabled
			// ports flagged as SyncE are added.
			int mintEthPort = ne.getMinEthPortForClockCount();
			int ethCount = ne.getEthPortCount();
			for (int i = mintEthPort; i <= ethCount; ++i) {
				EthernetPort ethPort = ne.getEthernetPort(i);
				if (ethPort.isEnabled() && ne.isPortSynchE(ethPort.getAid())) {
					aids.add(ethPort.getAid());
				}
			}
		}

		// These models rescan every Ethernet port from index 1. The contains check stops ports
		// already added above from being listed twice. The COLAN port is then added if it is
		// SyncE.
		if (getMetaLightNE().getIProductSupport().isModel69xxES() || getMetaLightNE().getIProductSupport().isModel2316()
				|| getMetaLightNE().getIProductSupport().isModel6916EN()) {
			int ethCount = ne.getEthPortCount();
			for (int i = 1; i <= ethCount; ++i) {
				EthernetPort ethPort = ne.getEthernetPort(i);
				if (ethPort.isEnabled() && ne.isPortSynchE(ethPort.getAid())) {
					if (!aids.contains(ethPort.getAid()))
						aids.add(ethPort.getAid());
				}
			}

			COLanPort colanPort = ne.getCOLanPort();
			if (colanPort.isEnabled() && ne.isPortSynchE(colanPort.getAid())) {
				aids.add(colanPort.getAid());
			}

			if (ne.getMLE() != null && ne.getMLE().getEthPort() != null) {
				// The loop walks from the last entry down, so every entry is checked against the
				// MLE Ethernet port.
				for (int k = aids.size() - 1; k >= 0; k--) {
					if (ne.getMLE().getEthPort().equals(aids.get(k))) {
						aids.remove(k);
					}
				}
			}
		}

		// On 7.0 and up at a non-CO site, the configured sources are added unless they are NONE or
		// already listed. This keeps the current selections in the choices even when the scans
		// above skipped them.
		if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp() && !isSiteCo()) {
			if (!getSecondarySource().toString().equalsIgnoreCase(Aid.NONE().toString())
					&& (!aids.contains(getSecondarySource())))
				aids.add(getSecondarySource());
			if (!getPrimarySource().toString().equalsIgnoreCase(Aid.NONE().toString())
					&& (!aids.contains(getPrimarySource())))
				aids.add(getPrimarySource());
		}

		// Copies into an array of exactly the list's size, so toArray fills it in place.
		CAid[] ret = new CAid[aids.size()];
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

	/**
	 * Despite the name, this is the SSM setter. It marks the change so that performEdit later
	 * saves the system parameters.
	 */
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

	/**
	 * When the system standard is supported, T1 means the ANSI standard; otherwise the DSx1 type
	 * decides.
	 */
	public boolean isTypeT1() {
		if (ne.isSupported(SupportItem.SYS_STANDARD)) {
			return Standard.ANSI.equals(getStandard());
		}
		return DSX1TYPE.isT1(getDsx1Type());
	}

	/**
	 * Returns true as soon as any HSL has site STU_C. Otherwise, when PWE or EXTCLOCK_SDU is
	 * supported, it counts HSLs with no site. For example, with first index 1, count 2 and both
	 * sites null, counter reaches 2 and the method returns true.
	 */
	public boolean isSiteCo() {
		int counter = 0;
		int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; ++i) {
			if(((COHSL) ne.getIHSL(i)).getSite() != null && ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_C)) {
				return true;
			}
			if(((COHSL) ne.getIHSL(i)).getSite() == null && (isSupported(SupportItem.PWE) || isSupported(SupportItem.EXTCLOCK_SDU))) {
				counter++;
			}
		}
		if((isSupported(SupportItem.PWE) || isSupported(SupportItem.EXTCLOCK_SDU)) && counter == hslCount) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Any single enabled HSL gives false. An empty index range gives true.
	 */
	public boolean isAllHslDisable() {
		int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; ++i) {
			if(((COHSL) ne.getIHSL(i)).isEnabled()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * True unless some HSL is at site STU_R; HSLs with a null site do not count against it.
	 */
	public boolean isAllHslCO() {
		int hslCount = ne.getHSLCount();
		int firstHsl = ne.getFirstIndexOfHSL();
		for (int i = firstHsl; i <= hslCount; ++i) {
			if(((COHSL) ne.getIHSL(i)).getSite() != null && ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_R)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Looks only at the HSL at the first index, not the rest.
	 */
	public boolean isFirstHslCpe() {
		int firstHsl = ne.getFirstIndexOfHSL();
			if(((COHSL) ne.getIHSL(firstHsl)).getSite()!=null && ((COHSL) ne.getIHSL(firstHsl)).getSite().equals(Site.STU_R)) {
				return true;
			}		
		return false;
	}

}
