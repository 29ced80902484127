/*
 * Backs a dialog that edits one or more selected MLP entities of a network element, and optionally
 * the matching MLPs on its peer. initFromView must run first: it builds a MLPsGroup over the
 * selected AIDs and, only when the peer is editable, a second group over the peer AIDs. Setters
 * queue values on one of these groups, and performEdit pushes both groups through update, turning
 * TL1 failures into dialogs or an OperationFailedException. Several getters merge one field across
 * the enabled entities into a single shared value, or a fallback when they differ. The remaining
 * queries inspect the NE, its peer and its cards to decide which dialog options apply.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLPsGroup;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.PFUPortAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The entities array from the parent model holds MLP objects, and many methods here cast each
 * element to MLP.
 */
public class MLPDialogModel extends MultipleEntitiesDialogModel {
	/**
	 * The local group and the peer group collect pending changes until update is called;
	 * peerHandler stays null unless initFromView found the peer editable.
	 */
	private MLPsGroup handler;
	private MLPsGroup peerHandler;
	private boolean applyToPeer;
	private static final int DEFAULT_SNR_MARGIN = 2;
	private static final int DEFAULT_LOOP_ATTENUATION = 50;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		handler = new MLPsGroup(ne);
		// AIDs are copied index for index, walking backwards from the last entity, so aids[i]
		// always belongs to entities[i].
		CAid[] aids = new CAid[entities.length];
		int i = aids.length;
		while (i-- > 0)
			aids[i] = entities[i].getAid();
		handler.setAIDs(aids);

		if (isPeerEditable()) {
			// The peer group is bound to the peer NE of this NE's pair, cast to MetaLightNE.
			peerHandler = new MLPsGroup((MetaLightNE) ne.getPair().getPeer(ne));
			CAid[] peerAids = new CAid[entities.length];
			// The counter is reset to the local array length; both arrays have entities.length
			// slots, so peerAids[i] lines up with entities[i].
			i = aids.length;
			while (i-- > 0) {
				// When an MLP has no recorded peer MLP, its own AID is used on the peer NE
				// instead.
				if (((MLP) entities[i]).getPeerMLP() == null) {
					peerAids[i] = ((MLP) entities[i]).getAid();
				} else {
					peerAids[i] = ((MLP) entities[i]).getPeerMLP();
				}
			}
			peerHandler.setAIDs(peerAids);
		}
	}

	public boolean hasQualifiedModems() {
		return hasQualifiedModems(1);
	}

	public boolean hasQualifiedModems(int hslId) {
		// Returns true only when HSL hslId is calibrated (mode not NOTCALIB) and at least one
		// selected entity is qualified; an uncalibrated HSL gives false whatever the modems
		// report.
		if (HSLCalibMode.getCalibMode(ne.getHSL(hslId)) != HSLCalibMode.NOTCALIB) {
			for (int i = 0; i < entities.length; ++i) {
				if (((MLP) entities[i]).isQual()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasNonQualifiedModems() {
		boolean ret = false;
		for (int i = 0; i < entities.length; ++i) {
			if (!((MLP) entities[i]).isQual()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean hasNonExecModems() {
		boolean ret = false;
		for (int i = 0; i < entities.length; ++i) {
			// The check is against YES, so a NO or null exec state both count as non-exec.
			if (((MLP) entities[i]).isExec() != BoolYN.YES) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public boolean hasNonQualOKModems() {
		boolean ret = false;
		for (int i = 0; i < entities.length; ++i) {
			if (((MLP) entities[i]).isQualOK() != BoolYN.YES) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public void setMaxRate(MaxRate rate) {
		handler.setMaxRate(rate);
	}

	public void setMaxRateInPeer(MaxRate rate) {
		peerHandler.setMaxRate(rate);
	}

	public void setCircuitID(String circID) {
		handler.setCircuitID(circID);
	}

	public void setCircuitIDInPeer(String circID) {
		peerHandler.setCircuitID(circID);
	}

	public void setHSL(HSLAid hsl) {
		handler.setHSL(hsl);
	}

	public void setPFUPort(String pfuport) {
		handler.setPFUPort(pfuport);
	}

	public void setDuo(String mlp) {
		handler.setDuo(mlp);
	}

	public String getDuo() {
		// Reads only the first entity, so an empty selection throws; a disabled first MLP yields
		// the localized NONE label.
		MLP mlp = (MLP) entities[0];
		if (mlp != null && mlp.isEnabled()) {
			return mlp.getDuo();
		}
		return GlobalResources.getLocalString(AIDPrefix.NONE);
	}

	public void setApplyToPeer(boolean applyToPeer) {
		this.applyToPeer = applyToPeer;
	}

	/**
	 * First non-null circuit ID of an enabled entity becomes the candidate; a later enabled entity
	 * with a different ID, including null, clears it and stops the scan. Example: "A","A" gives
	 * "A"; "A","B" gives "". Disabled entities are ignored, and no common value yields the empty
	 * string.
	 */
	public String getCircuitID() {
		String ret = null;
		for (int i = 0; i < entities.length; ++i) {
			MLP mlp = (MLP) entities[i];
			String cid = mlp.getCircuitID();
			if (mlp.isEnabled()) {
				if (ret == null) {
					if (cid != null)
						ret = cid;
				} else {
					if (!ret.equals(cid)) {
						ret = null;
						break;
					}
				}
			}
		}
		if (ret == null)
			ret = "";

		return ret;
	}

	/**
	 * Same merge as getCircuitID, but a mismatch or no enabled value yields null instead of an
	 * empty string.
	 */
	public HSLAid getHSL() {
		HSLAid ret = null;
		for (int i = 0; i < entities.length; ++i) {
			MLP mlp = (MLP) entities[i];
			HSLAid hsl = mlp.getHSLAid();
			if (mlp.isEnabled()) {
				if (ret == null) {
					if (hsl != null)
						ret = hsl;
				} else {
					if (!ret.equals(hsl)) {
						ret = null;
						return ret;
					}
				}
			}
		}

		return ret;
	}

	public boolean isMLPgrops() {
		if (entities.length > 1)
			return true;
		else
			return false;
	}

	/**
	 * Scans the MLPs the shared MetalightAdditional reports for PFU use, skipping the first
	 * selected MLP, disabled ones and ones whose port is NONE in any letter case. Returns true
	 * when another MLP already holds port (eqpt, port).
	 */
	public boolean isPFUPortUsed(int eqpt, int port) {
		MLP[] mlps = MetalightAdditional.getInstance().getMlpsForPFU(ne);
		MLP mlp = (MLP) entities[0];
		int mlpsCount = mlps.length;

		for (int i = 0; i < mlpsCount; i++) {
			MLP mlpPfu = mlps[i];

			if ((mlpPfu != null) && (mlpPfu.isEnabled()) && (!mlpPfu.getPFUPort().equalsIgnoreCase("NONE"))
					&& (!mlpPfu.equals(mlp))) {
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (pfuport.equals(PFUPortAid.MLP(eqpt, port)))
					return true;
			}
		}
		return false;
	}

	public boolean isPFUwithIdlePorts(int eqpt) {
		// Ports 1 to 8 are checked; the first free one makes the result true.
		for (int port = 1; port <= 8; port++) {
			if (!isPFUPortUsed(eqpt, port))
				return true;
		}
		return false;
	}

	public boolean isPFUfull(int eqpt) {
		// Any listed MLP with port NONE makes the answer false at once; otherwise another enabled
		// MLP triggers a scan of ports 1 to 8, and any idle port gives false. An empty list gives
		// true.
		MLP[] mlps = MetalightAdditional.getInstance().getMlps(ne);
		MLP mlp = (MLP) entities[0];
		int mlpsCount = mlps.length;

		for (int i = 0; i < mlpsCount; i++) {
			MLP mlpPfu = mlps[i];
			if (mlpPfu != null) {
				if (mlpPfu.getPFUPort().equalsIgnoreCase("NONE"))
					return false;
				PFUPortAid pfuport = PFUPortAid.valueOf(mlps[i].getPFUPort());
				if (!mlpPfu.equals(mlp) && mlpPfu.isEnabled()) {
					for (int port = 1; port <= 8; port++) {
						if (!isPFUPortUsed(eqpt, port))
							return false;
					}
				}
			}
		}
		return true;
	}

	public PFUPortAid getPFUPortAid() {
		PFUPortAid ret = null;
		for (int i = 0; i < entities.length; ++i) {
			MLP mlp = (MLP) entities[i];
			// An entity whose port is NONE returns null immediately, even if disabled; among
			// enabled entities the first port is the candidate and any mismatch returns null.
			// Entities with a null port are skipped.
			if (mlp.getPFUPort() != null) {
				if (mlp.getPFUPort().equalsIgnoreCase("NONE")) {
					return null;
				}
				PFUPortAid pfuport = PFUPortAid.valueOf(mlp.getPFUPort());
				if (mlp.isEnabled()) {
					if (ret == null) {
						if (pfuport != null)
							ret = pfuport;
					} 
					else {
						if (!ret.equals(pfuport)) {
							ret = null;
							return ret;
						}
					}
				}

			}
		}
		return ret;
	}

	public String getPFUPort() {
		return ((MLP) entities[0]).getPFUPort();
	}

	@Override
	public boolean performEdit() {
		LinkedList<Exception> excList = null;
		boolean ifaddexc = false;
		boolean ifdelexc = false;
		// When the NE is attached the peer is updated before the local NE; when it is not, the
		// local NE goes first and the peer second.
		if (ne.isAttached()) {
			if (applyToPeer) {
				try {
					updatePeer();
				} catch (TL1ErrorException e) {
					if (excList == null) {
						excList = new LinkedList<Exception>();
					}
					excList.addLast(e);

				} catch (TimeoutException e) {
					if (excList == null) {
						excList = new LinkedList<Exception>();
					}
					excList.addLast(e);

				}
			}
			try {
				update();
			} catch (TL1ErrorException e) {
				// An MERR whose first response line has a second block shows every response line,
				// last first, with ":SNVS" replaced by a space; this case records no exception, so
				// nothing is thrown for it.
				if ((e.getTL1Error().getErrorCode().equals(ErrorCode.MERR))
						&& (e.getTL1Error().getLines()[0].getBlocks()[1] != null)) {
					String error = "";
					for (int i = (e.getTL1Error().getLines().length) - 1; i >= 0; i--) {
						error += e.getTL1Error().getLines()[i].toString().replace(":SNVS", " ");
						error += "\n";
					}
					MessageDialog.showErrorDialog(error);
				}  else if(((e.getTL1Error().getErrorCode().equals(ErrorCode.SAOP)) 
						&& (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Another modem in Progress"))
							|| (e.getTL1Error().getErrorCode().equals(ErrorCode.MERR)))) {
					ifaddexc = true;
				} else if ((e.getTL1Error().getErrorCode().equals(ErrorCode.SNVS)
			        && (e.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Can not delete last calibrated modem")))) {
					ifdelexc = true;
				}else {
					if (excList == null) {
						excList = new LinkedList<Exception>();
					}
					excList.addLast(e);
				}
			} catch (TimeoutException e) {
				if (excList == null) {
					excList = new LinkedList<Exception>();
				}
				excList.addLast(e);

			}
		} else {
			// In the detached branch every TL1 error and timeout is collected unfiltered, with no
			// special messages.
			try {
				update();
			} catch (TL1ErrorException e) {
				if (excList == null) {
					excList = new LinkedList<Exception>();
				}
				excList.addLast(e);

			} catch (TimeoutException e) {
				if (excList == null) {
					excList = new LinkedList<Exception>();
				}
				excList.addLast(e);

			}
			if (applyToPeer) {
				try {
					updatePeer();
				} catch (TL1ErrorException e) {
					if (excList == null) {
						excList = new LinkedList<Exception>();
					}
					excList.addLast(e);

				} catch (TimeoutException e) {
					if (excList == null) {
						excList = new LinkedList<Exception>();
					}
					excList.addLast(e);

				}
			}
		}
		// The add-modem message wins over the delete-modem message, and either one returns true
		// without throwing, even when exceptions were collected from the peer update.
		if (ifaddexc) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.AddModem"), true);
		} else if (ifdelexc) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPDialogModel.ErrorMsg.DelModem"), true);
		} else if (excList != null) {
			// Only the first collected exception is shown, and only when it is a TL1 error;
			// timeouts go straight to the thrown exception.
			if (excList.getFirst() instanceof TL1ErrorException) {
				MessageDialog.showErrorDialog(
						((TL1ErrorException) excList.getFirst()).getTL1Error().getErrorDescription(), true);
			}
			throw new OperationFailedException(excList, "A failure occured during this operation");
		}
		return true;
	}

	public void update() {
		handler.update();
	}

	public void updatePeer() {
		peerHandler.update();
	}

	@Override
	public boolean isPeerAvailable() {
		// Requires a non-null NE, this NE logged in, a peer present and the peer logged in too.
		return ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN && ne.getPair().getPeer(ne) != null &&
		ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	@Override
	@Deprecated
	public boolean isPeerEditable() {
		// Editable additionally demands a peer session privilege other than R.
		return isPeerAvailable() && ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
	}

	@Override
	public void setEnabled(Boolean b) {
		handler.setEnabled(b);
		// The peer group is touched only when it was created in initFromView and the peer is still
		// available.
		if (isPeerAvailable() && peerHandler != null) {
			peerHandler.setEnabled(b);
		}
		this.enabled = b;
	}

	/**
	 * Counts MLPs on hsl by probing every AID from MLU firstMLU to mluCount inclusive and MLP 1 to
	 * mlpCount. Example: firstMLU 1, mluCount 2, mlpCount 4 probes 8 AIDs; missing entities and
	 * MLPs without HSL are skipped.
	 */
	public int getNumOfMlpOnHsl(HSLAid hsl) {
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		int firstMLU = ne.getFirstIndexOfMLU();
		CAid mlpAid;
		MLP mlp;
		int ret = 0;
		for (int i = firstMLU; i <= mluCount; ++i) {
			for (int j = 1; j <= mlpCount; j++) {
				mlpAid = MLPAid.MLP(i, j);
				mlp = (MLP) ne.getEntity(mlpAid);
				if ((mlp != null) && (mlp.getHSL() != null) && (mlp.getHSL().equals(hsl)))
					ret++;
			}
		}
		return ret;
	}

	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	public void setHighAttenuationThresholdInPeer(Integer highAttThreshold) {
		peerHandler.setHighAttenuationThreshold(highAttThreshold);
	}

	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		handler.setHighAttenuationThreshold(highAttThreshold);
	}

	/**
	 * Returns the shared threshold of the enabled entities. A mismatch gives the default of 50; a
	 * disabled entity sets the result to 0 only while no enabled value is found, and a later
	 * enabled entity replaces it.
	 */
	public Integer getHighAttenuationThreshold() {
		Integer defaultValue = new Integer(DEFAULT_LOOP_ATTENUATION);
		Integer off = new Integer(0);
		Integer ret = null;
		for (int i = 0; i < entities.length; ++i) {
			MLP mlp = (MLP) entities[i];
			Integer currentHighAttThreshold = mlp.getHighAttenuationThreshold();
			if (mlp.isEnabled()) {
				// The "off" marker is matched by identity, so only this method's own placeholder
				// counts; a real 0 returned by an enabled entity is compared like any other value.
				// Example: disabled, then enabled 40 gives 40; enabled 40, enabled 30 gives 50;
				// all disabled gives 0; no entities gives 50.
				if (ret == null || ret == off) {
					if (currentHighAttThreshold != null)
						ret = currentHighAttThreshold;
				} else {
					if (!ret.equals(currentHighAttThreshold)) {
						ret = defaultValue;
						break;
					}
				}
			} else if (ret == null) {
				ret = off;
			}
		}

		if (ret == null) {
			ret = defaultValue;
		}
		return ret;
	}

	public void setLowSNRThresholdInPeer(Integer lowSNRThreshold) {
		peerHandler.setLowSNRThreshold(lowSNRThreshold);
	}

	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		handler.setLowSNRThreshold(lowSNRThreshold);
	}

	/**
	 * Works like getHighAttenuationThreshold with default 2. Example: enabled 3 and enabled 3
	 * gives 3; enabled 3 and enabled 5 gives 2; only disabled entities give 0.
	 */
	public Integer getLowSNRThreshold() {
		Integer defaultValue = new Integer(DEFAULT_SNR_MARGIN);
		Integer off = new Integer(0);
		Integer ret = null;
		for (int i = 0; i < entities.length; ++i) {
			MLP mlp = (MLP) entities[i];
			Integer currentLowSnrThreshold = mlp.getLowSNRThreshold();
			if (mlp.isEnabled()) {
				if (ret == null || ret == off) {
					if (currentLowSnrThreshold != null)
						ret = currentLowSnrThreshold;
				} else {
					if (!ret.equals(currentLowSnrThreshold)) {
						ret = defaultValue;
						break;
					}
				}
			} else if (ret == null) {
				ret = off;
			}
		}

		if (ret == null) {
			ret = defaultValue;
		}
		return ret;
	}

	public boolean isPeerMLPExist() {
		// An empty selection gives true; any entity without a peer MLP gives false.
		boolean hasPeerMlp = true;
		for (int i = 0; i < entities.length; ++i) {
			if (((MLP) entities[i]).getPeerMLP() == null) {
				hasPeerMlp = false;
				break;
			}
		}
		return hasPeerMlp;
	}

	public boolean shouldLongOperationNoteShown() {
		return false;
	}

	public boolean canApplyToPeer() {
		// Every selected AID must resolve on the peer; one missing MLU or slot makes the whole
		// selection unavailable for the peer.
		for (int i = 0; i < entities.length; i++) {
			if (!isPeerMLPAccessible(entities[i].getAid()))
				return false;
		}
		return true;
	}

	public boolean isPeerMLPAccessible(CAid localMlp) {
		MetaLightNE peer = (MetaLightNE) ne.getPair().getPeer(ne);

		// The first AID index picks the peer MLU and the second must not exceed that MLU's MLP
		// count. Example: indexes 3 and 5 need peer MLU 3 with at least 5 MLPs. A null peer throws
		// here.
		if ((peer.getMLU(localMlp.getIndexes()[0]) != null)
				&& (peer.getMLU(localMlp.getIndexes()[0]).getMLPCount() >= localMlp.getIndexes()[1]))
			return true;
		else
			return false;
	}

	public boolean canAssignedSpecificHSLs() {
		// Grouping is (ML60 supported, card present, type set and one of ML688, ML_68D, ML684) or
		// (model 698 without the 6.8.0-and-up TL1 flag).
		if (ne.isSupported(SupportItem.ML60_CARD) && ne.getML60() != null && ne.getML60().getCTypeConfig() != null
				&& ((ne.getML60().getCTypeConfig().equals(CardType.ML688))
						|| ne.getML60().getCTypeConfig().equals(CardType.ML_68D)
						|| ne.getML60().getCTypeConfig().equals(CardType.ML684))
				|| (ne.getProductSupport().isModel698() && !ne.getProductSupport().isTl1VerSupport_6_8_0andUp())) {
			return true;
		} else {
			return false;
		}
	}

	public int getNumberAllowedHSLs() {

		// Same test as canAssignedSpecificHSLs except ML684 is left out, so an ML684 card alone
		// gives 2 while ML688 gives 4.
		if (ne.isSupported(SupportItem.ML60_CARD) && ne.getML60() != null && ne.getML60().getCTypeConfig() != null
				&& ((ne.getML60().getCTypeConfig().equals(CardType.ML688))
						|| ne.getML60().getCTypeConfig().equals(CardType.ML_68D))
				|| (ne.getProductSupport().isModel698() && !ne.getProductSupport().isTl1VerSupport_6_8_0andUp())) {
			return 4;
		} else {
			return 2;
		}
	}

	public boolean isCardType684() {
		return ((ne.getML60() != null) && ne.getML60().getCTypeConfig() != null
				&& ne.getML60().getCTypeConfig().equals(CardType.ML684));
	}

	public int getDefaultLoopAttenuationThreshold() {
		return DEFAULT_LOOP_ATTENUATION;
	}

	public int getDefaultSNRMThreshold() {
		return DEFAULT_SNR_MARGIN;
	}

	public boolean isPreset() {
		// Both the system params and the preset flag must be present; otherwise false.
		if (ne.getISystemParams() != null && ne.getISystemParams().getPreset() != null)
			return ne.getISystemParams().getPreset().booleanValue();
		return false;
	}

	public boolean isMLU32() {
		try {
			if (ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)) {
				// One entity is looked up through the AID's first index; with several, the first
				// entity whose MLU is found decides the answer.
				if (entities.length == 1) {

					MLU mlu = getMetaLightNE().getMLU(entities[0].getAid().getIndexes()[0]);
					CardType card = mlu.getCTypeConfig();

					if (CardType.isMLU32(card)) {
						return true;
					} else {
						return false;
					}

				} else {
					for (int i = 0; i < entities.length; i++) {

						if (entities[i] != null && ne.getMLU(((MLP) entities[i]).getMLUAid().getIndexes()[0]) != null) {
							CardType card = ne.getMLU(((MLP) entities[i]).getMLUAid().getIndexes()[0]).getCTypeConfig();

							if (CardType.isMLU32(card)) {
								return true;
							} else {
								return false;
							}

						}
					}
				}
			}

		} catch (NullPointerException e) {
			// A missing MLU or card data ends in a NullPointerException, reported as false.
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public boolean isMLU64() {
		try {
			if (ne.isSupported(SupportItem.MLU_CARD_WITH_64_MLPS)) {
				// Same lookup as isMLU32 but tests for the 64-MLP card, and the multi-entity path
				// resolves MLUs through getMetaLightNE.
				if (entities.length == 1) {
					
					MLU mlu = getMetaLightNE().getMLU(entities[0].getAid().getIndexes()[0]);
					CardType card = mlu.getCTypeConfig();

					if (CardType.isMLU64(card)) {
						return true;
					} else {
						return false;
					}
				} else {
					for (int i = 0; i < entities.length; i++) {
						if (entities[i] != null) {
							MLU mlu = getMetaLightNE().getMLU(((MLP)entities[i]).getMLUAid().getIndexes()[0]);
							if (mlu != null) {

								CardType card = mlu.getCTypeConfig();

								if (CardType.isMLU64(card)) {
									return true;
								} else {
									return false;
								}
							}
						}
					}
				}
			} 
			} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	public boolean isML130HighRates() {
		return getMetaLightNE().isML130HighRates();
	}

	public ArrayList<CAid> isMLPAnchorSST() {
		// Collects the AIDs of all anchor MLPs in selection order; no anchors gives an empty list.
		ArrayList<CAid> ancorsList = new ArrayList<CAid>();
		for (int i = 0; i < entities.length; ++i) {
			if (((MLP) entities[i]).isAnchor()) {
				ancorsList.add(((MLP) entities[i]).getAid());
			}
		}
		return ancorsList;
	}

	public boolean isSiteCo() {
		MLP mlp = (MLP) entities[0];
		return mlp.isSiteCo();
	}

	public int getCircuitIDLength() {
		// Circuit ID length limit: 64 characters with the 7.1.0-and-up TL1 flag, otherwise 31.
		if (getProductSupport().isTl1VerSupport_7_1_0andUp())
			return 64;
		else
			return 31;
	}

	public MLP[] getMlps() {
		return MetalightAdditional.getInstance().getMlps(getMetaLightNE());
	}
}
