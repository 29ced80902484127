/*
 * Edits a single HSL through a configuration dialog. initFromView takes the HSL index from the
 * COHSL view's model, or else from the first selected entity, and loads that COHSL from ne. It
 * must run before any other method, because every accessor dereferences hsl. Most getters and
 * setters pass straight through to the COHSL, while the three getMax methods derive upper bounds
 * from product support and system parameters. performEdit pushes the edited HSL to the agent, and
 * also the Ethernet port if setSnmpAlias was called. If changeEnabled(Boolean.FALSE) was called
 * first, it disables the MLPs assigned to this HSL before that push.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLPsGroup;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.logic.HSLCalibMode;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.IntrlvrAct;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.COHSLView;

import java.util.Vector;

/**
 * The model responsible for the configuration of a single HSL.
 */
public class HSLConfigDialogModel extends MultipleEntitiesDialogModel {

	/**
	 * The HSL being edited; it is resolved once in initFromView and shared by every accessor.
	 */
	private COHSL hsl;
	private int HSLId;
	/**
	 * Stays null until setSnmpAlias runs; performEdit pushes it only when it is non-null.
	 */
	private IEthernetPort ethernetHsl;
	/**
	 * Cached maxima that start at 0; in the branches that assign nothing, a getMax method returns
	 * the value left from the previous call.
	 */
	private Integer maxLlcfTrgth = 0;
	private Integer maxLowBw = 0;
	private Integer maxRestoreBwTh = 0;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		if (view instanceof COHSLView) {
			// The HSL index is the first element of the aid's index array.
			HSLId = view.getModel().getAid().getIndexes()[0];
		} else {
			// entities is inherited; only the first selected entity decides which HSL is edited.
			HSLId = entities[0].getAid().getIndexes()[0];
		}
		hsl = (COHSL) ne.getHSL(HSLId);
	}

	public IntrlvrAct getInterleaver() {
		return hsl.getInterLeaverActivation();
	}

	public int getHslId() {
		return HSLId;
	}

	public void setInterleaver(IntrlvrAct intrlvr) {
		// When the NE lacks interleaver support, the call is silently ignored and the HSL keeps
		// its current activation.
		if (ne.isSupported(SupportItem.INTELEAVER)) {
			hsl.setInterleaverActivation(intrlvr);
		}
	}

	public void setCPECTC(boolean cpectc) {
		// The setter takes a Boolean, while isCPECTC reads back a BoolYN and compares it to YES.
		hsl.setCPECTC(cpectc ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * @param site the site to set
	 */
	public void setSite(Site site) {
		hsl.setSite(site);
	}

	/**
	 * @param lowbw the lowbw to set
	 */
	public void setLowBw(Integer lowbw) {
		hsl.setLowBw(lowbw);
	}

	public void setLnkId(String lnkid) {
		hsl.setLnkId(lnkid);
	}

	public void setLongDescr(String longdescr) {
		hsl.setLongDescr(longdescr);
	}

	public void setRepeater(BoolYN newRepeater) {
		hsl.setRepeater(newRepeater);
	}

	public void setCofedrepn(String value) {
		hsl.setCofedrepn(value);
	}

	public void setSf(BoolYN sf) {
		hsl.setSf(sf);
	}

	public void setMinPbo(Integer minpbo) {
		hsl.setMinPbo(minpbo);
	}

	public void setRateadjust(BoolYN adjust) {
		hsl.setRateadjust(adjust);
	}

	public void setRestoreBwTh(Integer restoreBwTh) {
		hsl.setRestoreBwTh(restoreBwTh);
	}

	public void setRestoreBwDay(String restoreBwDay) {
		hsl.setRestoreBwDay(restoreBwDay);
	}

	public void setRestoreBwTime(String restoreBwTime) {
		hsl.setRestoreBwTime(restoreBwTime);
	}

	public boolean isCPECTC() {
		return hsl.getCPECTC() == BoolYN.YES;
	}

	public String getLnkId() {
		return hsl.getLnkid();
	}

	public String getLongDescr() {
		return hsl.getLongDescr();
	}

	public BoolYN getRepeater() {
		return hsl.getRepeater();
	}

	public String getCofedrepn() {
		return hsl.getCofedrepn();
	}

	public Site getSite() {
		return hsl.getSite();
	}

	public Integer getLowBw() {
		return hsl.getLowBw();
	}

	public Integer getLines() {
		return hsl.getLines();
	}

	public BoolYN getAutoCalib() {
		return hsl.getAutoCalib();
	}

	public Integer getLlcftrgth() {
		return hsl.getLlcftrgth();
	}

	/**
	 * Picks a limit by NE model and by whether system erates are NONE. For example, on TL1 6.1 and
	 * up an ML622 gets 10800 with erates NONE and 28800 otherwise. Models that match no branch
	 * keep the value cached by the previous call, which starts at 0.
	 */
	public Integer getMaxLlcftrgth() {
		if (ne.getProductSupport().isTl1VerSupport_6_1andUp()) {
			// Missing system parameters or erates assign nothing, so the cached value is returned
			// unchanged.
			if (ne.getSystemParams() == null || ne.getSystemParams().getErates() == null) {
				// unknown system parameters: keep the previous value
			} else if (ne.getSystemParams().getErates().equals(Erates.NONE)) {
				if (ne.getProductSupport().isML621()) {
					maxLlcfTrgth = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxLlcfTrgth = 10800;
				} else if (ne.getProductSupport().isML624()) {
					maxLlcfTrgth = 21600;
				} else if (ne.getProductSupport().isML688()) {
					maxLlcfTrgth = 21600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxLlcfTrgth = 43300;
				} else if (ne.getProductSupport().isML638()) {
					maxLlcfTrgth = 43300;
				} else if (ne.getProductSupport().isML648()) {
					maxLlcfTrgth = 43300;
				} else if (ne.getProductSupport().isModel58R()) {
					maxLlcfTrgth = 43300;
				} else if (ne.getProductSupport().isModelx300()) {
					// With 16 MLUs the limit is 86600; 32 MLUs and any other count both give
					// 173700.
					if (ne.getProductSupport().isModel130nly()) {
						if (ne.getMLUsCount() == 16) {
							maxLlcfTrgth = 86600;
						} else if (ne.getMLUsCount() == 32) {
							maxLlcfTrgth = 173700;
						} else {
							maxLlcfTrgth = 173700;
						}
					} else if (ne.getProductSupport().isModel1300Only()
							&& ne.getMLUsCount() == 16 && ne.getSystemParams().getTotalRate() != null
							&& ne.getSystemParams().getTotalRate().equals(TotalRateType._64x80)) {
						// Applies only to a 1300-only NE with 16 MLUs and a total rate of _64x80;
						// every other x300 case falls through to 173700.
						maxLlcfTrgth = 38900;
					} else {
						maxLlcfTrgth = 173700;
					}
				}
			} else {
				// Non-NONE erates give higher limits. This chain tests ML668 where the NONE chain
				// tests ML648, and it has no x300 branch, so those models keep the cached value
				// here.
				if (ne.getProductSupport().isML621()) {
					maxLlcfTrgth = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxLlcfTrgth = 28800;
				} else if (ne.getProductSupport().isML624()) {
					maxLlcfTrgth = 57600;
				} else if (ne.getProductSupport().isML688()) {
					maxLlcfTrgth = 57600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxLlcfTrgth = 115200;
				} else if (ne.getProductSupport().isML638()) {
					maxLlcfTrgth = 115200;
				} else if (ne.getProductSupport().isML668()) {
					maxLlcfTrgth = 115200;
				} else if (ne.getProductSupport().isModel58R()) {
					maxLlcfTrgth = 115200;
				}
			}
		} else if (ne.getProductSupport().isSupported(SupportItem.ML60_CARD)) {
			// Before TL1 6.1 the limit comes from card support instead: ML60_CARD gives 43300,
			// SDU3xx gives 95000, and anything else leaves the cache untouched.
			maxLlcfTrgth = 43300;
		} else if (ne.getProductSupport().isSDU3xx()) {
			maxLlcfTrgth = 95000;
		}
		return maxLlcfTrgth;
	}

	public Integer getRestoreBwTh() {
		return hsl.getRestoreBwTh();
	}

	/**
	 * Uses the same 6.1-and-up table as getMaxLlcftrgth with two differences: unknown system
	 * parameters give 43300 instead of the cached value, and the final pre-6.1 fallback resets the
	 * value to 0.
	 */
	public Integer getMaxRestoreBwTh() {

		if (ne.getProductSupport().isTl1VerSupport_6_1andUp()) {
			if (ne.getSystemParams() == null || ne.getSystemParams().getErates() == null) {
				// default when the system parameters are unknown
				maxRestoreBwTh = 43300;
			} else if (ne.getSystemParams().getErates().equals(Erates.NONE)) {
				if (ne.getProductSupport().isML621()) {
					maxRestoreBwTh = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxRestoreBwTh = 10800;
				} else if (ne.getProductSupport().isML624()) {
					maxRestoreBwTh = 21600;
				} else if (ne.getProductSupport().isML688()) {
					maxRestoreBwTh = 21600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxRestoreBwTh = 43300;
				} else if (ne.getProductSupport().isML638()) {
					maxRestoreBwTh = 43300;
				} else if (ne.getProductSupport().isML648()) {
					maxRestoreBwTh = 43300;
				} else if (ne.getProductSupport().isModel58R()) {
					maxRestoreBwTh = 43300;
				} else if (ne.getProductSupport().isModelx300()) {
					if (ne.getProductSupport().isModel130nly()) {
						if (ne.getMLUsCount() == 16) {
							maxRestoreBwTh = 86600;
						} else if (ne.getMLUsCount() == 32) {
							maxRestoreBwTh = 173700;
						} else {
							maxRestoreBwTh = 173700;
						}
					}
					else if (ne.getProductSupport().isModel1300Only()
							&& ne.getMLUsCount() == 16 && ne.getSystemParams().getTotalRate() != null
							&& ne.getSystemParams().getTotalRate().equals(TotalRateType._64x80)) {
						maxRestoreBwTh = 38900;
					} else {
						maxRestoreBwTh = 173700;
					}
				}
			} else {
				if (ne.getProductSupport().isML621()) {
					maxRestoreBwTh = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxRestoreBwTh = 28800;
				} else if (ne.getProductSupport().isML624()) {
					maxRestoreBwTh = 57600;
				} else if (ne.getProductSupport().isML688()) {
					maxRestoreBwTh = 57600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxRestoreBwTh = 115200;
				} else if (ne.getProductSupport().isML638()) {
					maxRestoreBwTh = 115200;
				} else if (ne.getProductSupport().isML668()) {
					maxRestoreBwTh = 115200;
				} else if (ne.getProductSupport().isModel58R()) {
					maxRestoreBwTh = 115200;
				}
			}
		} else if (ne.getProductSupport().isSupported(SupportItem.ML60_CARD)) {
			// On ML60 cards the link erate capability decides the limit: E_238xDS0 gives 95000,
			// while any other value, including null, gives 43300.
			if (hsl.getLnkErateCap() == null || !hsl.getLnkErateCap().equals(Erates.E_238xDS0)) {
				maxRestoreBwTh = 43300;
			}else
				maxRestoreBwTh = 95000;
		} else if (ne.getProductSupport().isSDU3xx()) {
			// The SDU3xx limit here is 86800, not the 95000 that getMaxLlcftrgth uses.
			maxRestoreBwTh = 86800;
		}else
			maxRestoreBwTh = 0;
			
		return maxRestoreBwTh;
	}

	public void setLlcftrgth(Integer llcfTrgth) {
		hsl.setLlcftrgth(llcfTrgth);
	}

	/**
	 * The 6.1-and-up branch matches getMaxLlcftrgth, including keeping the cached value when
	 * system parameters are unknown.
	 */
	public Integer getMaxLowBw() {

		if (ne.getProductSupport().isTl1VerSupport_6_1andUp()) {
			if (ne.getSystemParams() == null || ne.getSystemParams().getErates() == null) {
				// unknown system parameters: keep the previous value
			} else if (ne.getSystemParams().getErates().equals(Erates.NONE)) {
				if (ne.getProductSupport().isML621()) {
					maxLowBw = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxLowBw = 10800;
				} else if (ne.getProductSupport().isML624()) {
					maxLowBw = 21600;
				} else if (ne.getProductSupport().isML688()) {
					maxLowBw = 21600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxLowBw = 43300;
				} else if (ne.getProductSupport().isML638()) {
					maxLowBw = 43300;
				} else if (ne.getProductSupport().isML648()) {
					maxLowBw = 43300;
				} else if (ne.getProductSupport().isModel58R()) {
					maxLowBw = 43300;
				} else if (ne.getProductSupport().isModelx300()) {
					if (ne.getProductSupport().isModel130nly()) {
						if (ne.getMLUsCount() == 16) {
							maxLowBw = 86600;
						} else if (ne.getMLUsCount() == 32) {
							maxLowBw = 173700;
						} else {
							maxLowBw = 173700;
						}
					} else if (ne.getProductSupport().isModel1300Only()
							&& ne.getMLUsCount() == 16 && ne.getSystemParams().getTotalRate() != null
							&& ne.getSystemParams().getTotalRate().equals(TotalRateType._64x80)) {
						maxLowBw = 38900;
					} else {
						maxLowBw = 173700;
					}
				}
			} else {
				if (ne.getProductSupport().isML621()) {
					maxLowBw = 5300;
				} else if (ne.getProductSupport().isML622()) {
					maxLowBw = 28800;
				} else if (ne.getProductSupport().isML624()) {
					maxLowBw = 57600;
				} else if (ne.getProductSupport().isML688()) {
					maxLowBw = 57600;
				} else if (ne.getProductSupport().isML628Or658Or654()) {
					maxLowBw = 115200;
				} else if (ne.getProductSupport().isML638()) {
					maxLowBw = 115200;
				} else if (ne.getProductSupport().isML668()) {
					maxLowBw = 115200;
				} else if (ne.getProductSupport().isModel58R()) {
					maxLowBw = 115200;
				}
			}
		} else {
			// Before 6.1, MLxx_CARD gives 43300; HSL_FOR_3000 gives 86800 with ML130_CARD and
			// 173700 without it; every other NE gets 67000.
			if (ne.getProductSupport().isSupported(SupportItem.MLxx_CARD)) {
				maxLowBw = 43300;
			} else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
				if (ne.getProductSupport().isSupported(SupportItem.ML130_CARD)) {
					maxLowBw = 86800;
				} else {
					maxLowBw = 173700;
				}
			} else {
				maxLowBw = 67000;
			}
		}
		return maxLowBw;
	}

	public String getRestoreBwTime() {
		return hsl.getRestoreBwTime();
	}

	public String getRestoreBwDay() {
		return hsl.getRestoreBwDay();
	}

	public void setAutoCalib(BoolYN autoCalib) {
		hsl.setAutoCalib(autoCalib);
	}

	public boolean isSealingCurrent() {
		// Where sealing current is not configured per HSL, the system-wide setting is read, so
		// every HSL on such an NE reports the same value.
		if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
			return hsl.getSealCurr() == BoolYN.YES;
		} else {
			return ne.getSystemParams().getSealCurr() == BoolYN.YES;
		}
	}

	public void setSealingCurrent(boolean sealingCurrent) {
		// Writes to the same place that isSealingCurrent reads from, so a set followed by a get is
		// consistent on both kinds of NE.
		if (ne.isSupported(SupportItem.SEAL_CURRENT_IN_HSL)) {
			hsl.setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
		} else {
			ne.getSystemParams().setSealCurr(sealingCurrent ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	public void forceSealCurrToNo() {
		// Unlike setSealingCurrent, this also calls doUpdateSealCurr, so the system-wide change is
		// applied immediately rather than waiting for performEdit.
		ne.getSystemParams().setSealCurr(Boolean.FALSE);
		ne.getSystemParams().doUpdateSealCurr();
	}

	@Override
	public boolean performEdit() {
		// enabled is the inherited field written by changeEnabled. The assigned MLPs are disabled
		// before the HSL update is sent.
		if (enabled == Boolean.FALSE) {
			deleteAssignMLP();
		}
		hsl.updateAgent();
		// The Ethernet port is pushed only when setSnmpAlias has loaded it during this dialog.
		if (ethernetHsl != null) {
			ethernetHsl.updateAgent();
		}
		// The result is true unconditionally; nothing in this method reports a failure.
		return true;

	}

	public boolean isDiagnostic() {
		return hsl.isDiagnostic();
	}

	public boolean isUp() {
		return hsl.isUp();
	}

	public boolean isEnabled() {
		return hsl.isEnabled();
	}

	public void changeEnabled(Boolean enabled) {
		// Only records the requested state; the HSL itself changes when performEdit runs.
		this.enabled = enabled;
	}

	@Override
	public Object[] getTitleParams() {
		// The title shows the HSL aid, a localized label and the CPE equipment aid that shares the
		// HSL's index.
		return new Object[] {
				hsl.getAid(),
				GlobalResources.getLocalString("CPEUnit"),
				EQPTAid.CPE(hsl.getAid().getIndexes()[0])
		};
	}

	public Object[] getInnerTitleParams() {
		return new Object[] {
				ne.getTID()
		};
	}

	public void setCktType(CKTType type) {
		hsl.setCktType(type);
	}

	public CKTType getCktType() {
		return hsl.getCktType();
	}

	/**
	 * Walks every MLU from the first MLU index through the MLU count, and every port up to that
	 * MLU's own port count. It collects each MLP bound to this HSL's aid, then sends one group
	 * update that disables all of them, even when the list is empty.
	 */
	private void deleteAssignMLP() {
		MLPsGroup handler = new MLPsGroup(ne);
		Vector<MLPAid> aids = new Vector<MLPAid>();
		for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
			MLU mlu = ne.getMLU(i);
			for (int y = 1; y <= mlu.getMLPCount(); y++) {
				Object mlpObj = getMetaLightNE().getEntity(MLPAid.MLP(i, y));
				if (mlpObj != null) {
					MLP mlp = (MLP) mlpObj;
					if (mlp != null && mlp.getHSL() != null && ((MLP) getMetaLightNE().getEntity(MLPAid.MLP(i, y)))
							.getHSL().equals(hsl.getAid())) {
						aids.add(MLPAid.MLP(i, y));
					}
				}
			}
		}
		// Copies the vector into a typed array, because MLPsGroup takes its aids as an array.
		MLPAid[] aidArray = new MLPAid[aids.size()];
		aids.toArray(aidArray);
		handler.setAIDs(aidArray);
		handler.setEnabled(false);
		handler.update();
	}

	public boolean isPresetOn() {
		// Reports false whenever the NE, its system parameters or the preset flag is missing.
		if (getMetaLightNE() != null && getMetaLightNE().getSystemParams() != null
				&& getMetaLightNE().getSystemParams().getPreset() != null) {
			return getMetaLightNE().getSystemParams().getPreset().booleanValue();
		} else
			return false;
	}

	/**
	 * Counts the MLPs bound to this HSL using the NE-wide MLP count for every MLU. For example,
	 * two ports on MLU 1 that point at this HSL give 2.
	 */
	public int getNumOfAssignMlp() {
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		CAid hslId = hsl.getAid();
		int ret = 0;
		for (int i = ne.getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {

				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
				if ( mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId)) {
					ret++;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns false as soon as any MLP bound to this HSL has a max rate below the KBs_1280 rate.
	 * MLPs with no max rate are skipped, and an HSL with no MLPs gives true.
	 */
	public boolean isMaxRateIsAllowedForRepeater() {
		int mluCount = ne.getMLUsCount();
		int mlpCount = ne.getMLPCount();
		CAid hslId = hsl.getAid();
		for (int i = ne.getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j));
				if (mlp!=null && mlp.getHSL()!=null && mlp.getHSL().equals(hslId) && mlp.getMaxRate()!=null &&  mlp.getMaxRate().getRate() < MaxRate.KBs_1280.getRate()) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isModel68D() {
		NEModel neModel = ne.getSystemParams().getModel();
		// True for both ML68D and ML688.
		return (neModel.equals(NEModel.ML68D) || neModel.equals(NEModel.ML688));
	}

	public boolean isHsl1SiteCpe() {
		// A missing HSL or a missing site counts as the CPE case, just like STU_R.
		return hsl == null || hsl.getSite() == null || hsl.getSite().equals(Site.STU_R);
	}

	public HSLCalibMode getCalibMode() {
		return HSLCalibMode.getCalibMode(hsl);
	}

	/**
	 * Only the first enabled MLU decides the answer, and the loop returns on it. No enabled MLU,
	 * or a NullPointerException on the way, gives false after the exception's stack trace is
	 * printed.
	 */
	public boolean isMLU16() {
		CardType card = null;
		try {
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				if (ne.getMLU(i).isEnabled()) {
					card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU16(card)) {
						return true;
					} else
						return false;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Follows the same first-enabled-MLU rule as isMLU16, but tests for the 32-port card type.
	 */
	public boolean isMLU32() {
		CardType card = null;
		try {
			for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++) {
				if (ne.getMLU(i).isEnabled()) {
					card = ne.getMLU(i).getCTypeConfig();
					if (CardType.isMLU32(card)) {
						return true;
					} else
						return false;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setSnmpAlias(String snmpAlias) {
		// Loads the port afresh on each call and keeps it in ethernetHsl, so that performEdit
		// later sends the new alias to the agent.
		ethernetHsl = ne.getIHSLPort(HSLId);
		ethernetHsl.setIfalias(snmpAlias);
	}

}
