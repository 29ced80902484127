/*
 * Presents the running, pending and backup software releases of a network element for one
 * configuration screen, built around the CopyRevProgress passed to the constructor. Most getters
 * delegate to copyRev. Peer, HSL and SDU queries read metaLightNE. initAgents registers copyRev
 * together with the element's HSLs and SDUs, so changes to any of them reach the model. cancelSW
 * and commitSW act on copyRev and then refresh it, so the screen reads the new state.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CopyRevProgress;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class SWReleaseModel extends ConfigScreenModel {
	private CopyRevProgress copyRev;

	public SWReleaseModel(CopyRevProgress newCopyRev, VersionNetworkElement newNetworkElement) {
		// The network element is taken from newCopyRev, so newCopyRev must not be null.
		super(ConfigViewTypeSpecifier.SWRELEASE, newCopyRev.getMetaLightNE(), newNetworkElement);
		copyRev = newCopyRev;
		treeLabelFormat = MessageFormatResources.SWReleaseModel;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		// Refreshes the copy state, then the first HSL, then the element's EQPT alarmed entities.
		copyRev.refresh();
		copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public String getPeerRev() {

		// When SW_DOWNLOAD_WITH_REV is supported, the peer revision is read from the first HSL;
		// otherwise it comes from copyRev's peer software.
		if (metaLightNE.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
			return copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev();
		else
			return copyRev.getPeerSW();
	}

	public String getRunningRelease() {
		return copyRev.getRunningRelease();
	}

	public Date getRunningDate() {
		// With FORMATER_PROPERTY_100 and no pending version, the last copy date is shown as the
		// running date; in every other case copyRev's running date is used.
		if (metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && (isPendingVersionExists() == false))
			return copyRev.getLastCopyDate();
		else
			return copyRev.getRunningDate();
	}

	public String getPendingRelease() {
		return copyRev.getPendingRelease();
	}

	public Date getPendingDate() {
		return copyRev.getPendingDate();
	}

	public String getBackupRelease() {
		return copyRev.getBackupRelease();
	}

	public boolean isBackupExisist() {
		boolean ret = false;

		// True only for a non-null, non-empty backup release; comparing to "" ignoring case is the
		// same as an emptiness test.
		if ((copyRev.getBackupRelease() != null) && (copyRev.getBackupRelease().equalsIgnoreCase("") == false)) {
			ret = true;
		}

		return ret;
	}

	public Date getBackupDate() {
		return copyRev.getBackupDate();
	}

	public SWStatus getStatus() {
		return SWStatus.getSWStatus(copyRev);
	}

	public Integer getPercentDone() {
		return copyRev.percentDone();
	}

	public boolean isPeerAvailable() {
		return (metaLightNE != null)
				&& metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
	}

	public NodeConfig getPeerConfig() {
		return ((metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO) ? NodeConfig.RT : NodeConfig.CO);
	}

	public String getPeerTID() {
		return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
	}

	public void doRefreshProgress() {
		copyRev.refresh();
	}

	public boolean isInProgress() {
		return this.copyRev.isInProgress();
	}

	public boolean isFailed() {
		return this.copyRev.isFailed();
	}

	public boolean isCompleted() {
		return this.copyRev.isCompleted();
	}

	public boolean isSDUAutoUPAndProtction() {
		return false;
	}

	public Date getLastDownload() {
		return this.copyRev.getLastCopyDate();
	}

	public String getDownloadingHostIP() {
		// getSWSource returns null when there is no source host.
		return getSWSource();
	}

	public String getDownloadingHostDir() {
		return this.copyRev.getFileName();
	}

	public String getPendingVersion() {
		return this.copyRev.getPendingRelease();
	}

	public String getTL1Version() {
		return this.copyRev.getTL1Version();
	}

	public String getPartNumber() {
		String rev = metaLightNE.getISystemParams().getRevision();
		// The part number is the text after the first dash. For example, "AB-123" gives indexOf 2,
		// so i is 3 and the result is "123". Without a dash, indexOf is -1, so i is 0 and the
		// result is "".
		int i = rev.indexOf("-") + 1;
		if (i > 0)
			return rev.substring(i);
		else
			return "";
	}

	public boolean isPendingVersionExists() {
		String s = getPendingVersion();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				// A pending version counts only if it has a letter or digit other than '0'.
				// "0.0.0" gives false and "0.1" gives true; null and "" give false.
				if ((Character.isLetterOrDigit(s.charAt(i))) && (s.charAt(i) != 0x30))
					return (true);
			}
		}
		return (false);
	}

	public void cancelSW() {
		this.copyRev.cancelSW();
		this.copyRev.refresh();
	}

	public void commitSW() {
		this.copyRev.commitSW();
		this.copyRev.refresh();
	}

	public CopyRevOperation getSWCopyOperation() {
		// Reads the operation from the element's own ICopyRevProgress rather than from the copyRev
		// field.
		return metaLightNE == null ? null
				: (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
	}

	public String getSWSource() {
		return (copyRev == null) || (copyRev.getSrcHost() == null) ? null : copyRev.getSrcHost().toString();
	}

	public boolean isAutoUpgrade() {
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		// Both bounds are inclusive. The method returns true at the first enabled HSL whose
		// secondary state includes AUPGRDIP.
		for (int i = firstIndex; i <= countHsl; i++) {
			if (metaLightNE != null) {
				IHSL hsl = metaLightNE.getIHSL(i);
				if (hsl != null && hsl.isEnabled()
						&& HSLStatus.hasStatus(hsl, HSLSecondaryState.AUPGRDIP/*- Auto upgrade in progress*/)) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Check Sdu Initial state
	 * 
	 * @return boolean
	 */
	public boolean isSDUsInInitState() {
		ICard activeSDU = getMetaLightNE().getActiveISDU();
		ICard nonActiveSDU = getMetaLightNE().getNonActiveSDU();
		// True only when both the active and the non-active SDU exist and the non-active card
		// reports INIT. The non-active card is cast to SDU to read that status.
		if (nonActiveSDU != null && activeSDU != null) {
			CardSST status = ((SDU) nonActiveSDU).getStatus();
			if (status != null && CardSST.INIT.equals(status)) {
				return true;
			}
		}
		return false;
	}

	public boolean isSDURedundant() {

		return getMetaLightNE().getIProductSupport().isSDU4xx();
	}



	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	public String getLoadflt() {
		return copyRev.getLaodflt();
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
	}

	@Override
	public void initAgents() {
		addAgent(copyRev);

		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		// HSL indices run inclusively from the first index to the count, and null HSLs are
		// skipped.
		for (int i = firstIndex; i <= countHsl; i++) {
			IHSL hsl = metaLightNE.getIHSL(i);
			if (hsl != null)
				addAgent(hsl);
		}
		// Every SDU index in the inclusive range is registered, so a change to any SDU reaches the
		// model.
		for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {
			addAgent(metaLightNE.getISDU(i));
		}
	}

	@Override
	public void registerExtraRefreshEntities() {
		// copyRev is registered for extra refreshes of the element.
		metaLightNE.registerExtraRefreshEntity(copyRev);
	}
}
