/*
 * Backs the CES timing reference dialog. Its getters and setters pass the primary and secondary
 * clock sources and the source quality to the element's CES clock, and performEdit sends them to
 * the agent. getAvailablePortAIDs builds the list of ports that can be chosen as a source, and
 * isSiteCo tells whether any HSL reports the STU_C site.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.mlenum.ClkSourceQuality;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.model.DialogModel;

import java.util.ArrayList;

public class CESTimingReferenceDialogModel extends DialogModel {

	@Override
	public boolean performEdit() {
		((COMetaLightNE) ne).getCesClock().updateAgent();
		return true;
	}

	public DS3Type getDS3Type() {
		return ne.getSystemParams().getDS3Type();
	}

	public CAid[] getAvailablePortAIDs() {
		ArrayList<CAid> aids = new ArrayList<CAid>();

		// Without CES support the result is an empty array, not null. With 2 CES ports of 4 DSx1
		// ports each, 8 ports are checked in i-then-j order and only enabled ones are kept.
		if (ne.isSupported(SupportItem.CES)) {
			for (int i = 1; i <= ne.getCESPortCount(); i++) {
				for (int j = 1; j <= ne.getDSx1PortCount(); j++) {
					DSx1Port port = ne.getDSx1Port(i, j);
					if (port.isEnabled()) {
						aids.add(port.getAid());
					}
				}
			}
		}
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

	/**
	 * The value goes to the clock as an Object; no type check happens here.
	 */
	public void setPrimarySource(Object aid) {
		ne.getCesClock().setPrimarySource(aid);
	}

	public void setSecondarySource(Object aid) {
		ne.getCesClock().setSecondarySource(aid);
	}

	public ClkSourceQuality getCesClkSrcQual() {
		return ne.getCesClock().getClkSrcQuality();
	}

	public void setCesClkSrcQual(Object type) {
		ne.getCesClock().setClkSrcQual(type);
	}

	public DSX1TYPE getDsx1Type() {
		return ne.getSystemParams().getDsx1Type();
	}

	public boolean isSiteCo() {
		// Scans HSL indices from getFirstIndexOfHSL to getHSLCount inclusive and stops at the
		// first STU_C site, skipping HSLs with no site. Each HSL visited must be a COHSL, or the
		// cast throws.
		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
			if (((COHSL) ne.getIHSL(i)).getSite() != null && ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_C)) {
				return true;
			}

		}
		return false;
	}
}
