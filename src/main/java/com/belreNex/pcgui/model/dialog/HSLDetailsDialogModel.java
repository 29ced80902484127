/*
 * Exposes the state of one HSL for a details dialog, mostly by forwarding to the HSL agent that
 * initFromView resolves from the first AID index of a COHSLView's model. initFromView must run
 * first, since every getter dereferences that agent. The bandwidth methods sum per-MLP rates over
 * the assigned MLPs that exist, are enabled and are in SYNC, and return 0 for a disabled HSL.
 * performEdit changes nothing and returns false, and the EWL unit index is read from the system
 * measurement setting and written to persistency.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.util.Persistency;
import com.belreNex.util.SystemMeasurment;

public class HSLDetailsDialogModel extends DialogModel
{
	private COHSL hsl;
	private int HSLId;
	private int ewlMethodIndex = 0;

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// For any other view type, HSLId keeps its previous value (0 at first), and the HSL lookup
		// below still runs with it.
		if (view instanceof COHSLView)
		{
			HSLId = view.getModel().getAid().getIndexes()[0];
		}

		this.hsl = (COHSL) this.ne.getHSL(HSLId);
	}

	public COHSL getHslAgent()
	{
		return hsl;
	}

	public boolean performEdit()
	{
		return false;
	}

	/**
	 * Counts the enabled MLPs assigned to this HSL.
	 */
	public int getMLPsEnabled()
	{
		int ret = 0;

		// Only the MLPs assigned to this HSL are checked; missing entities are skipped.
		for (CAid aid : hsl.getAssignMlpAids())
		{
			MLP mlp = (MLP) ne.getEntity(aid);
			if (mlp != null && mlp.isEnabled())
			{
				ret++;
			}
		}
		return ret;
	}

	public Integer getLines()
	{
		return hsl.getLines();
	}

	/**
	 * Returns the same qualified-line count as getLinesQual.
	 */
	public Integer getLinesQsual()
	{
		return hsl.getLinesQualified();
	}

	public Integer getLinesRequired()
	{
		return hsl.getLinesRequired();
	}

	/**
	 * Maps to the HSL's active line count.
	 */
	public Integer getLinesSync()
	{
		return hsl.getLinesActive();
	}

	public Integer getLinesQual()
	{
		return hsl.getLinesQualified();
	}

	public String getTemplateFd()
	{
		return hsl.getTemplateFd();
	}

	public Site getSite()
	{
		return hsl.getSite();
	}

	public boolean isCo()
	{
		// A null site gives false here but true in isCpe, so an HSL without a site is treated as
		// CPE.
		if (getSite() == null)
		{
			return false;
		}
		return getSite().equals(Site.STU_C);
	}

	public boolean isCpe()
	{
		if (getSite() == null)
		{
			return true;
		}
		return getSite().equals(Site.STU_R);
	}

	/**
	 * Adds getCurrentRate of each qualifying MLP. With assigned MLPs at 2000 and 3000 in SYNC and
	 * a third at 1500 not in SYNC, the result is 5000.0. MLPs that are missing from the element,
	 * disabled or without a current rate add nothing.
	 */
	public Double getBruttoBW()
	{
		if (!isEnabled())
		{
			return new Double(0);
		}
		CAid[] mlps = hsl.getAssignMlpAids();
		int maxMlps = mlps.length;
		double b = 0;
		for (int i = 0; i < maxMlps; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp) != null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) && mlp.getCurrentRate() != null)
			{
				b += mlp.getCurrentRate();
			}
		}

		return new Double(b);
	}

	public boolean isEnabled()
	{
		return hsl.isEnabled();
	}

	public Integer getBWTarget()
	{
		return hsl.getBWTarget();
	}

	public BoolYN getAdapt()
	{
		return hsl.getAdapt();
	}

	public SpectralMode getSpectralMode()
	{
		return hsl.getSpectralMode();
	}

	public DRBLevel getDrbLvl()
	{
		return hsl.getDrbLvl();
	}

	public CPEDRBLevel getLowestCPEDrbLevel()
	{
		return hsl.getLowestCPEDRBLevel();
	}

	public boolean isDrbSupprotBySW()
	{
		return getMetaLightNE().getSystemParams().isDRBSwSupport();
	}

	public boolean isDrbSupprotByHW()
	{
		return getMetaLightNE().getSystemParams().isDRBHwSupport();
	}

	public boolean atLeastOneMLNotSupportDRB()
	{
		return hsl.atLestOneMLUNotSupportDRB();
	}

	public Integer getSnrMarginReq()
	{
		return hsl.getSnrMarginReq();
	}

	public boolean isBBAStateEnabled()
	{
		// BBA state counts as enabled only when it equals YES; null or any other value gives
		// false.
		return BoolYN.YES.equals(hsl.getBBAState());
	}

	public Integer getIl300KDs()
	{
		return hsl.getIl300KDs();
	}

	public Integer getIl100KUs()
	{
		return hsl.getIl100KUs();
	}

	public Integer getEquivalentWorkLength()
	{
		return hsl.getEquivalentWorkLength();
	}

	public LengthUnit getEWLLengthUnit()
	{
		return hsl.getEWLUnit();
	}

	/**
	 * Read from the global measurement setting, not from this HSL.
	 */
	public int getEwlIndex()
	{
		return SystemMeasurment.getLengthUnit().getIndexValue();
	}

	/**
	 * Stores the index under the MeasureUnit key and saves immediately, rather than waiting for
	 * performEdit, which returns false anyway.
	 */
	public void setEwlIndex(int index)
	{
		Persistency.setProperty("MeasureUnit", index);
		Persistency.save();
	}

	public void setEwlMethodIndex(int index)
	{
		this.ewlMethodIndex = index;
	}

	/**
	 * Line data for the assigned MLPs is refreshed before getEWLTotal runs, so the total is
	 * computed on refreshed values.
	 */
	public int getEWLTotal()
	{
		MLP[] mlps = hsl.getAssignMlps();
		getMetaLightNE().getSruLineSet().refreshLineData(hsl.getAssignMlpAids(), true);
		return getMetaLightNE().getSruLineSet().getEWLTotal(mlps);
	}

	public Integer getMinPbo()
	{
		return hsl.getMinPbo();
	}

	public BoolYN getSf()
	{
		return hsl.getSf();
	}

	public CKTType getCircuitType()
	{
		return hsl.getCktType();
	}

	public BoolYN getRateadjust()
	{
		return hsl.getRateadjust();
	}

	public BoolYN getRepeater()
	{
		return hsl.getRepeater();
	}

	public Integer getMaxPbo()
	{
		return hsl.getMaxPbo();
	}

	public Integer getBWAvailable()
	{
		return hsl.getBWAvailable();
	}

	public Integer getBWRequired()
	{
		return hsl.getBWRequired();
	}

	public Integer getBWCalibration()
	{
		return hsl.getBWCalib();
	}

	public Erates getLnkEratesCap()
	{
		return hsl.getLnkErateCap();
	}

	public HSLSecondaryState[] getCalibrateFailed()
	{
		return hsl.getCalibrateFailed();
	}

	public boolean isSSTConatinsFlt()
	{
		return hsl.isSSTConatinsFlt();
	}

	public Object[] getTitleParams()
	{
		return new Object[] {hsl.getAid()};
	}

	public boolean isLnkEratesCap()
	{
		return hsl.isUp() || hsl.isUpMgmt();
	}

	public BoolYN getAllowErates()
	{
		return hsl.getAllowErates();
	}

	/**
	 * The checks run in order and the first match decides. An ML130 high-rate element on the CO
	 * side is supported even on a model 60 or SDU3xx. A model 60 whose system Erates is NONE is
	 * not supported, any SDU3xx is not supported, and everything else is.
	 */
	public boolean isSupportedErates()
	{
		if (getMetaLightNE().isML130HighRates() && isCO())
		{
			return true;
		}
		else if (getProductSupport().isModel60() && getMetaLightNE().getSystemParams().getErates() != null && getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE))
		{
			return false;
		}
		else if (getProductSupport().isSDU3xx())
		{
			return false;
		}
		return true;
	}

	public Integer getForceRate()
	{
		return hsl.getForceRate();
	}

	public String getCpeVendor()
	{
		return hsl.getCpeVendor();
	}

	public String getSST()
	{
		return hsl.getSST();
	}

	public BoolYN getDmt()
	{
		return hsl.getDmt();
	}

	public Integer getBwCalibDS()
	{
		return hsl.getBwCalibDS();
	}

	public Integer getBwCalibUS()
	{
		return hsl.getBwCalibUS();
	}

	public Integer getBwAvailDS()
	{
		return hsl.getBwAvailDS();
	}

	public Integer getBwAvailUS()
	{
		return hsl.getBwAvailUS();
	}

	public String getDmtTemplateAid()
	{
		return hsl.getDmtTemplate();
	}

	public boolean isDmt()
	{
		// A null DMT flag is read as BoolYN.NO instead of being dereferenced.
		return hsl.getDmt() == null ? BoolYN.NO.booleanValue() : hsl.getDmt().booleanValue();
	}

	/**
	 * Uses the same filtering as getBruttoBW but sums the downstream current rate;
	 * getLineRateBruttoBWUS below does the same with the upstream rate.
	 */
	public Double getLineRateBruttoBWDS()
	{
		if (!isEnabled())
		{
			return new Double(0);
		}
		CAid[] mlps = hsl.getAssignMlpAids();
		int maxMlps = mlps.length;
		double b = 0;
		for (int i = 0; i < maxMlps; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp) != null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) && mlp.getDsCurrRate() != null)
			{
				b += mlp.getDsCurrRate();
			}
		}

		return new Double(b);
	}

	public Double getLineRateBruttoBWUS()
	{
		if (!isEnabled())
		{
			return new Double(0);
		}
		CAid[] mlps = hsl.getAssignMlpAids();
		int maxMlps = mlps.length;
		double b = 0;
		for (int i = 0; i < maxMlps; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp) != null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) && mlp.getUsCurrRate() != null)
			{
				b += mlp.getUsCurrRate();
			}
		}

		return new Double(b);
	}

	/**
	 * Sums the current rate of the downstream DMT channel. An MLP without DMT data, channel or
	 * rate is skipped, so an MLP in SYNC can still add nothing.
	 */
	public Double getNetRateBruttoBWDS()
	{
		if (!isEnabled())
		{
			return new Double(0);
		}
		CAid[] mlps = hsl.getAssignMlpAids();
		int maxMlps = mlps.length;
		double b = 0;
		for (int i = 0; i < maxMlps; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp) != null && MLPStatus.SYNC.equals(MLPStatus.getOperationalStatus(mlp)) && mlp.getMlpDmt() != null && mlp.getMlpDmt().getMLPDMTChannelDS() != null &&
				mlp.getMlpDmt().getMLPDMTChannelDS().getDmtChannelCurRate() != null)
			{
				b += mlp.getMlpDmt().getMLPDMTChannelDS().getDmtChannelCurRate();
			}
		}

		return new Double(b);
	}

	/**
	 * Upstream counterpart of getNetRateBruttoBWDS, with the same null checks along the DMT
	 * channel chain.
	 */
	public Double getNetRateBruttoBWUS()
	{
		if (!isEnabled())
		{
			return new Double(0);
		}
		CAid[] mlps = hsl.getAssignMlpAids();
		int maxMlps = mlps.length;
		double b = 0;
		for (int i = 0; i < maxMlps; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(mlps[i]);
			if (mlp != null && mlp.isEnabled() && MLPStatus.getOperationalStatus(mlp) != null && MLPStatus.getOperationalStatus(mlp).equals(MLPStatus.SYNC) && mlp.getMlpDmt() != null && mlp.getMlpDmt().getMLPDMTChannelUS() != null && mlp.getMlpDmt().getMLPDMTChannelUS().getDmtChannelCurRate() != null)
			{
				b += mlp.getMlpDmt().getMLPDMTChannelUS().getDmtChannelCurRate();
			}
		}

		return new Double(b);
	}

	/**
	 * Unlike the brutto methods, this total comes from the HSL itself rather than being summed
	 * over MLPs here.
	 */
	public Integer getSumOfMLPRatesDS()
	{
		return hsl.getBwTotalAvailDS();
	}

	public Integer getSumOfMLPRatesUS()
	{
		return hsl.getBwTotalAvailUS();
	}

	public boolean isCPESupportDRB()
	{
		return hsl.isCPESupportDRB();
	}

	public COFound getDMTCOFound()
	{
		COFound coFound = hsl.getDmtCoFound();
		return coFound;
	}
}
