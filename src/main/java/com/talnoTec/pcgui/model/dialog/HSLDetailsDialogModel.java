/*
 * Gives a details dialog a read-only view of one high speed link (COHSL) and the MLPs assigned to
 * it. initFromView looks up the link index from a COHSLView's model aid and fetches the link from
 * ne. Every later getter reads through hsl, so initFromView must run before any of them. Most
 * getters pass a link attribute straight through. The rate getters instead walk the assigned MLP
 * aids and add the current rates of enabled MLPs that are in SYNC.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.SystemMeasurment;

/**
 * model for dialog of HSL details.
 */
public class HSLDetailsDialogModel extends DialogModel {

	/**
	 * Set in initFromView; the getters dereference it without a null check, so they need that call
	 * to have run first.
	 */
	private COHSL hsl;
	/**
	 * Taken from the first element of the view model's aid indexes; for other views it keeps its
	 * previous value, 0 initially.
	 */
	private int HSLId;

	private int ewlMethodIndex = 0;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);

		// Only a COHSLView supplies the link index; any other view reuses the stored HSLId.
		if (view instanceof COHSLView)
			HSLId = view.getModel().getAid().getIndexes()[0];

		// The cast requires the entity at HSLId to be a COHSL.
		hsl = (COHSL) ne.getHSL(HSLId);
	}

	public COHSL getHslAgent() {
		return hsl;
	}

	@Override
	public boolean performEdit() {
		// Always false, so this model never applies edits.
		return false;
	}

	/**
	 * @return number of enabled MLPs in a High Speed Link
	 */
	public int getMLPsEnabled() {

		int ret = 0;

		int mlpCount = ne.getMLPCount();
		int mluCount, firstMLU;

		firstMLU = ne.getFirstIndexOfMLU();
		mluCount = ne.getMLUsCount();

		// Only the MLPs assigned to this HSL are checked; missing entities are skipped.
		for (CAid aid : hsl.getAssignMlpAids()) {
			MLP mlp = (MLP) ne.getEntity(aid);
			// Assigned aids that resolve to no entity, and disabled MLPs, are not counted; for
			// example, four aids with one missing and one disabled give 2.
			if (mlp != null && mlp.isEnabled())
				ret++;
		}

		return ret;
	}

	public Integer getLines() {
		return hsl.getLines();
	}

	public Integer getLinesQsual() {
		return hsl.getLinesQualified();
	}

	public Integer getLinesRequired() {
		return hsl.getLinesRequired();
	}

	public Integer getLinesSync() {
		return hsl.getLinesActive();
	}

	public Integer getLinesQual() {
		return hsl.getLinesQualified();
	}

	public String getTemplateFd() {
		return hsl.getTemplateFd();
	}

	public Site getSite() {
		return hsl.getSite();
	}

	/**
	 * @return False if can't get the Site as a value.
	 */
	public boolean isCo() {

		// A null site gives false here but true in isCpe, so an unknown site is treated as the
		// remote side.
		if (getSite() == null)
			return false;

		return getSite().equals(Site.STU_C);
	}

	/**
	 * @return True if can't get the Site as a value.
	 */
	public boolean isCpe() {

		if (getSite() == null)
			return true;

		return getSite().equals(Site.STU_R);
	}

	/**
	 * @return Return value as Double for display reasons on the UI components.
	 * 
	 * @see COHSL#getBruttoBW
	 */
	public Double getBruttoBW() {
		// A disabled link reports 0 whatever the MLP rates are.
		if (!this.isEnabled()) {
			return new Double(0);
		}
		double b = 0;
		CAid[] mlps = hsl.getAssignMlpAids();
		int max = mlps.length;
		MLP mlp;
		for (int i = 0; i < max; i++) {
			mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
			// An MLP counts only if it is enabled, its operational status is SYNC and its current
			// rate is set; rates 2048 and 1024 from two synced MLPs plus a third that is not
			// synced give 3072.0.
			if (mlp != null && mlp.isEnabled()) {
				if (MLPStatus.getOperationalStatus(mlp) != null
						&& MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
					if (mlp.getCurrentRate() != null) {
						b += (new Double(mlp.getCurrentRate().intValue()));
					}
				}
			}
		}
		return new Double(b);
	}

	/**
	 * @see COHSL#isEnabled
	 */
	public boolean isEnabled() {
		return hsl.isEnabled();
	}

	/**
	 * @return enum object, or null if not set.
	 * 
	 * @see COHSL#getOperationalStatus
	 */
	public HSLOperationStatus getOperationalStatus() {
		// The status is derived from the link's secondary state string and is null when that
		// string maps to nothing.
		return HSLOperationStatus.getOperationalStatus(hsl.getSST());
	}

	public Integer getBWTarget() {
		return hsl.getBWTarget();
	}

	public BoolYN getAdapt() {
		return hsl.getAdapt();
	}

	public SpectralMode getSpectralMode() {
		return hsl.getSpectralMode();
	}

	public DRBLevel getDrbLvl() {
		return hsl.getDrbLvl();
	}

	public CPEDRBLevel getLowestCPEDrbLevel() {
		return hsl.getLowestCPEDRBLevel();
	}

	public boolean isDrbSupprotBySW() {
		return this.getMetaLightNE().getSystemParams().isDRBSwSupport();
	}

	public boolean isDrbSupprotByHW() {
		return this.getMetaLightNE().getSystemParams().isDRBHwSupport();
	}

	public boolean atLeastOneMLNotSupportDRB() {
		return this.hsl.atLestOneMLUNotSupportDRB();
	}

	public Integer getSnrMarginReq() {
		return hsl.getSnrMarginReq();
	}

	public boolean isBBAStateEnabled() {
		// A null BBA state counts as disabled, because YES.equals(null) is false.
		return BoolYN.YES.equals(hsl.getBBAState());
	}

	public Integer getIl300KDs() {
		return hsl.getIl300KDs();
	}

	public Integer getIl100KUs() {
		return hsl.getIl100KUs();
	}

	public Integer getEquivalentWorkLength() {
		return hsl.getEquivalentWorkLength();
	}

	/**
	 * @see COHSL#getEWLUnit
	 */
	public LengthUnit getEWLLengthUnit() {
		return hsl.getEWLUnit();
	}

	/**
	 * @see SystemMeasurment#getLengthUnit()
	 */
	public int getEwlIndex() {
		// Reads the system-wide length unit, not a setting of this link.
		return SystemMeasurment.getLengthUnit().getIndexValue();
	}

	/**
	 * @see Persistency#setProperty
	 * @see Persistency#save
	 */
	public void setEwlIndex(int index) {
		// Writes the index under "MeasureUnit" and saves at once; the link itself is not changed.
		Persistency.setProperty("MeasureUnit", index);
		Persistency.save();
	}

	/**
	 * @see #ewlMethodIndex
	 */
	public void setEwlMethodIndex(int i) {
		// Only stored here; the shown code does not read the value back.
		ewlMethodIndex = i;
	}

	public boolean isMLPAssign() {
		// True when at least one MLP is assigned to the link.
		return hsl.getAssignMlps().length > 0;
	}

	/**
	 * @see SruLineSet#getEWLTotal
	 * @see COHSL#getAssignMlps
	 */
	public int getEWLTotal() {
		MLP[] mlps = hsl.getAssignMlps();

		// Force DSL Set to request fresh data
		this.getMetaLightNE().getSruLineSet().refreshLineData(hsl.getAssignMlpAids(), true);

		// A refresh of the assigned lines is requested on every call, before the total is computed
		// from the MLP array fetched above.
		return this.getMetaLightNE().getSruLineSet().getEWLTotal(mlps);
	}

	/**
	 * @see COHSL#getMinPbo
	 */
	public Integer getMinPbo() {
		return hsl.getMinPbo();
	}

	public BoolYN getSf() {
		return hsl.getSf();
	}

	public CKTType getCircuitType() {
		return hsl.getCktType();
	}

	/**
	 * @return Get totally enabled attribute.
	 */
	public BoolYN getRateadjust() {
		return hsl.getRateadjust();
	}

	/**
	 * @return Get totally enabled attribute.
	 */
	public BoolYN getRepeater() {
		return hsl.getRepeater();
	}

	public Integer getMaxPbo() {
		return hsl.getMaxPbo();
	}

	public Integer getBWAvailable() {
		return hsl.getBWAvailable();
	}

	public Integer getBWRequired() {
		return hsl.getBWRequired();
	}

	public Integer getBWCalibration() {
		return hsl.getBWCalib();
	}

	public Erates getLnkEratesCap() {
		return hsl.getLnkErateCap();
	}

	/**
	 * @return HSL secondary state
	 */
	public HSLSecondaryState[] getCalibrateFailed() {
		return hsl.getCalibrateFailed();
	}

	/**
	 * @return Returns true if hsl sub state, contains DRB not supported over additional cu pair
	 * @see HSLSecondaryState
	 * @see SubState
	 */
	public boolean isSSTConatinsFlt() {
		return hsl.isSSTConatinsFlt();
	}

	@Override
	public Object[] getTitleParams() {
		// The dialog title is parameterised with the link's aid.
		return new Object[] { hsl.getAid() };
	}

	/**
	 * @see COHSL#isUp
	 * @see COHSL#isUpMgmt
	 */
	public boolean isLnkEratesCap() {
		// True when the link is either up or up for management.
		return hsl.isUp() || hsl.isUpMgmt();
	}

	public BoolYN getAllowErates() {
		return hsl.getAllowErates();
	}

	public boolean isSupportedErates() {
		// High-rate ML130 on the CO side is accepted before any exclusion below is checked.
		if (this.getMetaLightNE().isML130HighRates() && this.isCO()) {
			return true;
		}
		// Otherwise a model 60 whose system Erates is NONE, or any SDU3xx, rules Erates out; every
		// other case returns true.
		if ((this.getProductSupport().isModel60() && this.getMetaLightNE().getSystemParams().getErates() != null
				&& this.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
				|| this.getProductSupport().isSDU3xx()) {
			return false;
		}
		return true;
	}

	public Integer getForceRate() {
		return hsl.getForceRate();
	}

	public String getCpeVendor() {
		return hsl.getCpeVendor();
	}

	public String getSST() {
		return hsl.getSST();
	}

	// DMT attributes //

	public BoolYN getDmt() {
		return hsl.getDmt();
	}

	public Integer getBwCalibDS() {
		return hsl.getBwCalibDS();
	}

	public Integer getBwCalibUS() {
		return hsl.getBwCalibUS();
	}

	public Integer getBwAvailDS() {
		return hsl.getBwAvailDS();
	}

	public Integer getBwAvailUS() {
		return hsl.getBwAvailUS();
	}

	public String getDmtTemplateAid() {
		return hsl.getDmtTemplate();
	}

	public boolean isDmt() {
		// A missing DMT flag is treated as NO.
		return hsl.getDmt() == null ? BoolYN.NO.booleanValue() : hsl.getDmt().booleanValue();
	}

	public Double getLineRateBruttoBWDS() {
		// Same filtering as getBruttoBW, but it adds the downstream current rate of each synced,
		// enabled MLP.
		if (!this.isEnabled()) {
			return new Double(0);
		}
		double b = 0;
		CAid[] mlps = hsl.getAssignMlpAids();
		int max = mlps.length;
		MLP mlp;
		for (int i = 0; i < max; i++) {
			mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled()) {
				if (MLPStatus.getOperationalStatus(mlp) != null
						&& MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
					if (mlp.getDsCurrRate() != null) {
						b += (new Double(mlp.getDsCurrRate().intValue()));
					}
				}
			}
		}
		return new Double(b);
	}

	public Double getLineRateBruttoBWUS() {
		// Upstream counterpart of getLineRateBruttoBWDS, summing the upstream current rates.
		if (!this.isEnabled()) {
			return new Double(0);
		}
		double b = 0;
		CAid[] mlps = hsl.getAssignMlpAids();
		int max = mlps.length;
		MLP mlp;
		for (int i = 0; i < max; i++) {
			mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled()) {
				if (MLPStatus.getOperationalStatus(mlp) != null
						&& MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
					if (mlp.getUsCurrRate() != null) {
						b += (new Double(mlp.getUsCurrRate().intValue()));
					}
				}
			}
		}
		return new Double(b);
	}

	public Double getNetRateBruttoBWDS() {
		if (!this.isEnabled()) {
			return new Double(0);
		}
		double b = 0;
		CAid[] mlps = hsl.getAssignMlpAids();
		int max = mlps.length;
		MLP mlp;
		for (int i = 0; i < max; i++) {
			mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled()) {
				// Net rate reads the DMT downstream channel's current rate; a null DMT block,
				// channel or rate anywhere in that chain skips the MLP rather than failing.
				if (MLPStatus.getOperationalStatus(mlp) != null
						&& MLPStatus.SYNC.equals(MLPStatus.getOperationalStatus(mlp))) {
					if (mlp.getMlpDmt() != null) {
						if (mlp.getMlpDmt().getMLPDMTChannelDS() != null) {
							if (mlp.getMlpDmt().getMLPDMTChannelDS().getDmtChannelCurRate() != null) {
								b += (new Double(mlp.getMlpDmt().getMLPDMTChannelDS().getDmtChannelCurRate().intValue()));
							}
						}
					}
				}
			}
		}
		return new Double(b);
	}

	public Double getNetRateBruttoBWUS() {
		if (!this.isEnabled()) {
			return new Double(0);
		}
		double b = 0;
		CAid[] mlps = hsl.getAssignMlpAids();
		int max = mlps.length;
		MLP mlp;
		for (int i = 0; i < max; i++) {
			mlp = (MLP) this.getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled()) {
				if (MLPStatus.getOperationalStatus(mlp) != null
						&& MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC)) {
					if (mlp.getMlpDmt() != null) {
						// Upstream counterpart: an MLP adds nothing unless its DMT block, upstream
						// channel and channel rate are all present.
						if (mlp.getMlpDmt().getMLPDMTChannelUS() != null) {
							if (mlp.getMlpDmt().getMLPDMTChannelUS().getDmtChannelCurRate() != null) {
								b += (new Double(mlp.getMlpDmt().getMLPDMTChannelUS().getDmtChannelCurRate().intValue()));
							}
						}
					}
				}
			}
		}
		return new Double(b);
	}

	public Integer getSumOfMLPRatesDS() {
		// These totals come from the link itself rather than being summed over MLPs here, so they
		// can differ from the computed rate getters.
		return hsl.getBwTotalAvailDS();
	}

	public Integer getSumOfMLPRatesUS() {
		return hsl.getBwTotalAvailUS();
	}

	/**
	 * @return Returns true if CPE support DRB, defined in hsl capabilities
	 */
	public boolean isCPESupportDRB() {
		return hsl.isCPESupportDRB();
	}

	public COFound getDMTCOFound() {
		// Passes the link's DMT CO-found value through unchanged, null included.
		COFound coFound = hsl.getDmtCoFound();
		return coFound;
	}

}
