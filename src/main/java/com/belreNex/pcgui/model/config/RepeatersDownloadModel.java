/*
 * Builds the repeaters download screen model. It collects the enabled MLPs, optionally only those
 * assigned to a selected HSL, lays out their SRU lines as a table, and forwards download, commit,
 * invoke and cancel commands to the CopyRepeatersProgress agent. The constructor registers this
 * model as a change listener on every accessible MLP, and on every MLU when more than one is
 * counted; destroy removes the same listeners using the same loops. initAgents assigns ne, copyRep
 * and sruLineSet and registers them as agents, and clearAgents removes them. Most per-aid queries
 * look up the MLP from the first two indexes of a CAid and fall back to false, null or an empty
 * string when it is absent.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.CopyRepeatersProgress;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULine;
import com.belreNex.metalight.SRULineSet;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

/**
 * The Class RepeatersDownloadModel, represent the specific model for repeaters
 * download screen.
 */
public class RepeatersDownloadModel extends ConfigScreenModel {
	/**
	 * Receives the target MLP aid string before each command; assigned in initAgents and set to
	 * null in clearAgents.
	 */
	private CopyRepeatersProgress copyRep;
	/**
	 * Same object as metaLightNE, cast to MetaLightNE and assigned in initAgents; every per-aid
	 * lookup below reads it, so they need initAgents to have run.
	 */
	private MetaLightNE ne;
	/**
	 * Currently selected HSL; null means the MLP lists are not filtered by HSL.
	 */
	private CAid hslAid;
	public static final String MLP_AID = "Aid";
	public static final String MLP_STATE = "MlpState";
	public static final String MLP_HSL = "MlpHsl";
	public static final String MLP_DUO = "MlpDuo";
	public static final String MLP_STATUS = "MlpSSTState";
	public static final String SN = "SerialNumber";
	public static final String SWVER = "SwVersion";
	public static final String SWST = "SwState";
	public static final String PROGCO = "ProgCount";
	public static final String NEWVER = "NewSW";

	/**
	 * Per-MLP SRU line data, taken from the network element and registered as an agent in
	 * initAgents.
	 */
	private SRULineSet sruLineSet;

	public RepeatersDownloadModel(CopyRepeatersProgress newCopyRep, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.REPEATERSDOWNLOAD, newCopyRep.getMetaLightNE(), newNetworkElement);
		treeLabelFormat = MessageFormatResources.RepeatersDownloadModel;

		// A single-MLU card walks only up to index 1. The loop runs from firstMLU to mluCount
		// inclusive, so when firstMLU exceeds mluCount no MLP is registered.
		int mluCount;
		if (metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE))
			mluCount = 1;
		else
			mluCount = metaLightNE.getMLUsCount();
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		MLP mlp;
		for (int i = firstMLU; i <= mluCount; i++)
			for (int j = 1; j <= mlpCount; j++) {
				// MLP aids are addressed by MLU index i and MLP index j from 1. Missing or
				// inaccessible MLPs are skipped, and destroy applies the same skip when removing
				// listeners.
				mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j));
				if (mlp == null || (!mlp.isAccessible()))
					continue;
				mlp.addAgentChangeListener(this);
			}

		// MLU listeners are added only when more than one MLU is counted, the same condition
		// destroy uses for removal.
		if (mluCount > 1) {
			for (int i = firstMLU; i <= mluCount; ++i)
				metaLightNE.getIMLU(i).addAgentChangeListener(this);
		}

	}

	@Override
	protected void recalculateSelfStatus() {
		// The screen is unchanging when at least one enabled MLP reports a maximum SRU count above
		// zero; otherwise, including when getMaxRepeaters hits an error and returns 0, it is
		// inaccessible.
		if (getMaxRepeaters() > 0)
			setSelfStatus(AgentEntityStatus.Unchanging);
		else
			setSelfStatus(AgentEntityStatus.Inaccessible);
	}

	/**
	 * Set the selected HSL to use to populate the model with.
	 * 
	 * @param hslSelect
	 *            The selected HSL aid.
	 */
	public void setHslSelected(Object hslSelect) {
		// The argument must be an HSLAid, or the cast throws. The array returned by
		// getAssignedMlps is discarded.
		hslAid = (HSLAid) hslSelect;
		getAssignedMlps(true);
	}

	/**
	 * Clears the selection so later lists cover all enabled MLPs; the argument is not used.
	 */
	public void setAllHsl(Object hslSelect) {
		hslAid = null;
		getAssignedMlps(true);

	}

	/**
	 * Takes the largest maxSruNum over all enabled MLPs, ignoring the HSL selection because
	 * accordingHSL is false, and skips null values. Example: maxima 4, null and 8 give 8. If
	 * getAssignedMlps returns null, the exception is caught and 0 is returned.
	 */
	public int getMaxRepeaters() {
		int maxRepeater = 0;
		try {
			MLP mlp[] = getAssignedMlps(false);
			for (int i = 0; i < mlp.length; i++) {
				if (mlp[i] != null && mlp[i].getMaxSruNum() != null)
					maxRepeater = Math.max(mlp[i].getMaxSruNum().intValue(), maxRepeater);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return maxRepeater;
	}

	/**
	 * Return the enabled mlps assigned to the selected HSL, or all the enabled
	 * mlps when no HSL is selected or accordingHSL is false.
	 * 
	 * @return the enabled mlps, or null on error
	 */
	public MLP[] getAssignedMlps(boolean accordingHSL) {
		ArrayList<MLP> list = new ArrayList<MLP>();
		try {
			// Aids with no entity or with a disabled MLP are dropped, so the result can be shorter
			// than the aid list. Any exception yields null rather than an empty array.
			MLPAid[] mlpAidList = getAssignedMlpsAids(accordingHSL);
			for (int i = 0; i < mlpAidList.length; i++) {

				MLP mlp = (MLP) getMetaLightNE().getEntity(mlpAidList[i]);
				if ((mlp != null) && mlp.isEnabled())
					list.add(mlp);
			}
			MLP ret[] = new MLP[list.size()];
			list.toArray(ret);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Return all the mlp enables
	 * 
	 * @return the enabled mlps
	 */
	public MLP[] getAllMlps() {
		// Keeps the order of getMlps, dropping null and disabled entries; returns an empty array
		// when none are enabled.
		MLP[] mlps = ((MetaLightNE) getMetaLightNE()).getMlps();
		MLP[] allMlpsEnable = null;
		ArrayList<MLP> allMlpsEnableList = new ArrayList<MLP>();

		for (int i = 0; i < mlps.length; i++) {
			if ((mlps[i] != null) && mlps[i].isEnabled()) {
				allMlpsEnableList.add(mlps[i]);
			}
		}
		allMlpsEnable = new MLP[allMlpsEnableList.size()];
		allMlpsEnableList.toArray(allMlpsEnable);

		return allMlpsEnable;

	}

	/**
	 * Return an aids array of mlps assigned to the selected HSL, or of all the
	 * enabled mlps when no HSL is selected or accordingHSL is false.
	 * 
	 * @return the mlp aids
	 */
	public MLPAid[] getAssignedMlpsAids(boolean accordingHSL) {
		// With a selection, the HSL is found by the first index of its aid and its assigned aids
		// are returned unfiltered; getAssignedMlps later drops the disabled ones.
		if (hslAid != null && accordingHSL) {
			COHSL hsl = (COHSL) getMetaLightNE().getIHSL(hslAid.getIndexes()[0]);
			return hsl.getAssignMlpAids();
		} else {
			// Without a selection, the aids come from getAllMlps, so they are already limited to
			// enabled MLPs.
			MLP[] mlps = getAllMlps();
			ArrayList<MLPAid> allMlpsEnableList = new ArrayList<MLPAid>();
			for (int i = 0; i < mlps.length; i++)
				allMlpsEnableList.add((MLPAid) mlps[i].getAid());

			MLPAid allMlps[] = new MLPAid[allMlpsEnableList.size()];
			allMlpsEnableList.toArray(allMlps);

			return allMlps;
		}
	}

	/**
	 * Builds the table only for the refresh side effect when refresh is true; the table itself is
	 * discarded.
	 */
	public void refreshLines(boolean refresh) {
		getAllSRULineTableInfo(refresh);
	}

	/**
	 * The result is indexed [position][mlp]. Position 0 holds each MLP's near-end line, and later
	 * positions hold its remaining kept lines in order.
	 */
	public SRULine[][] getAllSRULineTableInfo(boolean refresh) {
		try {
			MLP mlp[] = getAssignedMlps(true);
			// The aids are taken from the enabled mlps, so each aid position matches its column.
			MLPAid aids[];
			SRULine ret[][];
			if (mlp == null || mlp.length == 0) {
				return (SRULine[][]) null;
			}
			aids = new MLPAid[mlp.length];
			for (int k = 0; k < mlp.length; k++)
				aids[k] = (MLPAid) mlp[k].getAid();

			// Creates one position per Location value, prefilled with an empty SRULine for its
			// MLP, so positions without data still hold an entry.
			int size = Location.getAllValues().length;
			ret = new SRULine[size][mlp.length];
			for (int i = 0; i < size; i++) {
				for (int j = 0; j < mlp.length; j++) {
					ret[i][j] = new SRULine(mlp[j].getAid(), ne);
				}
			}


			// MLP entities are reloaded before the SRU line data, so the lines read below are
			// fresh.
			if (refresh) {
				((MetaLightNE) getMetaLightNE()).refreshEntities(aids);
				sruLineSet.refreshLineData(aids, true);
			}

			for (int row = 0; row < aids.length; row++) {
				SRULine[] line = sruLineSet.getSRULine(aids[row]);
				SRULine nendLine = sruLineSet.getNendSRULine(aids[row]);
				// When no near-end line exists, a placeholder marked NEND is used, so position 0
				// always has an entry for every MLP.
				if (nendLine != null) {
					ret[0][row] = nendLine;
				} else {
					SRULine fakeNend = new SRULine(aids[row], (MetaLightNE) getMetaLightNE());
					fakeNend.setTerPoint(TerminationPoint.NEND);
					ret[0][row] = fakeNend;
				}

				if (line != null && line.length > 0) {
					// Lines for which isOddNumber holds, and near-end lines, are skipped; the rest
					// fill positions from 1 upward. If more lines are kept than positions remain,
					// the index exception is caught below and null is returned.
					int colTemp = 1;
					for (int col = 0; col < line.length; col++) {
						if (!TerminationPoint.isOddNumber(line[col].getLocation())
								&& !TerminationPoint.NEND.equals(line[col].getTerPoint())) {
							ret[colTemp][row] = line[col];
							++colTemp;
						}
					}
				}
			}

			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return (SRULine[][]) null;
		}

	}

	/**
	 * Compares each pair once, with j after i. When the earlier MLP's duo string equals the later
	 * MLP's aid string, both strings are added, so the result has even length. The reverse
	 * direction is not checked.
	 */
	public String[] ifSelectedDuoMlp(MLP[] mlp) {
		ArrayList<String> listDuo = new ArrayList<String>();
		for (int i = 0; i < mlp.length; i++)
			for (int j = i + 1; j < mlp.length; j++) {
				if (mlp[i].getDuo().equals(mlp[j].getAid().toString())) {
					listDuo.add(mlp[i].getAid().toString());
					listDuo.add(mlp[i].getDuo().toString());
				}
			}
		String[] strDuo = new String[listDuo.size()];
		listDuo.toArray(strDuo);
		return strDuo;
	}

	/**
	 * Every command first sets the target aid string on the shared copyRep agent and then acts.
	 * Commit, invoke and cancel also refresh the agent afterwards.
	 */
	public void downloadRepPeerMLP(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
		copyRep.updateAgent();
	}

	public void commitSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
		copyRep.commitSW();
		copyRep.refresh();

	}

	public void invokeSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
		copyRep.invokeSW();
		copyRep.refresh();

	}

	public void cancelSW(String mlpsAid) {
		copyRep.setMlpsAid(mlpsAid);
		copyRep.cancelSW();
		copyRep.refresh();
	}

	/**
	 * The MLP aid is built from the first two indexes of the given aid, so the aid needs at least
	 * two indexes.
	 */
	public boolean isToneOperated(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.isToneOperated();
		return false;
	}

	public boolean isLoopbackOperated(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.isLoopbackOperated();
		return false;
	}

	public boolean isMlpTested(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.isTested();
		return false;
	}
	
	public boolean isTDROperated(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.isTDROperated();
		return false;
	}

	/**
	 * Returns an empty string rather than null when the MLP is absent.
	 */
	public String getDuo(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.getDuo();
		return "";
	}

	public CAid getDuoAid(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.getDuoAid();
		return null;
	}

	public MLPAid getADuo(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.getAduo();
		return null;
	}

	/**
	 * True only when every SRU line of this MLP passes the check for its own version; an absent
	 * MLP yields true without reading any lines.
	 */
	public boolean SWVerRepeaters_2_00_39(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null) {
			SRULine line[] = sruLineSet.getSRULine(aid);
			for (int i = 0; i < line.length; i++) {
				String ver = line[i].getSwVersion();
				if (!(line[i].isSWVerRepeaters_2_00_39(ver)))
					return false;
			}
		}
		return true;
	}

	/**
	 * The only lookup here that accepts a null aid, returning false.
	 */
	public boolean isXRLoadIp(CAid aid) {
		if (aid != null) {
			MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
			if (mlp != null)
				return mlp.isXRLoadIp();
		}
		return false;
	}

	public boolean isXRLoadPend(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return mlp.isXRLoadPend();
		return false;
	}

	/**
	 * True when the MLP reports a positive SRU count; a null count or an absent MLP gives false.
	 */
	public boolean isAsru(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null) {
			if (mlp.getSruNum() != null && mlp.getSruNum().intValue() > 0)
				return true;
		}
		return false;
	}

	public boolean isNewSwVer(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getNewSW() != null) {
				if (lines[i].getNewSW().equals(""))
					return false;
			}
		}
		return true;
	}

	/**
	 * Compares states by string form; true on the first checked line that is INVOKED or
	 * INVOKE_FAILED.
	 */
	public boolean isInvoke(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (lines[i].getSwState().toString().equals(SWStatus.INVOKED.toString())
						|| lines[i].getSwState().toString().equals(SWStatus.INVOKE_FAILED.toString()))
					return true;
			}
		}
		return false;
	}

	/**
	 * True on the first checked line that is LOADED or LOADING, compared by string form.
	 */
	public boolean isLoad(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (lines[i].getSwState().toString().equals(SWStatus.LOADED.toString())
						|| lines[i].getSwState().toString().equals(SWStatus.LOADING.toString()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Every non-null version must equal the first line's version. If the first is null and any
	 * later line has a version, the result is false; no lines gives true.
	 */
	public boolean isSwVer(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		String swVer = lines.length > 0 ? lines[0].getSwVersion() : null;
		for (int i = 1; i < lines.length; ++i) {
			if (lines[i].getSwVersion() == null)
				continue;
			if (swVer == null || !swVer.equals(lines[i].getSwVersion()))
				return false;
		}
		return true;
	}

	/**
	 * Counts checked lines with a non-null state other than INVOKED and compares the count with
	 * half the line count, rounded down. Example: four lines, with positions 0 and 2 both
	 * COMMITED, give 2 == 2, so true.
	 */
	public boolean isAllInCommited(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		int countInvoke = 0;
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (!lines[i].getSwState().equals(SWStatus.INVOKED))
					++countInvoke;
			}
		}
		if (countInvoke == (lines.length / 2))
			return true;
		else
			return false;
	}

	/**
	 * True when every checked line is INVOKED or has a null state.
	 */
	public boolean isInvoked(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (!lines[i].getSwState().equals(SWStatus.INVOKED))
					return false;
			}
		}
		return true;
	}

	/**
	 * Accepted states are COMMITED, COMMITING and INVOKED; a null state is skipped.
	 */
	public boolean isCommitedOrInvoked(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (!lines[i].getSwState().equals(SWStatus.COMMITED) && !lines[i].getSwState().equals(SWStatus.COMMITING)
						&& !lines[i].getSwState().equals(SWStatus.INVOKED))
					return false;
			}
		}
		return true;
	}

	public boolean isCommited(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		for (int i = 0; i < lines.length - 1; i = i + 2) {
			if (lines[i].getSwState() != null) {
				if (!lines[i].getSwState().equals(SWStatus.COMMITED) && !lines[i].getSwState().equals(SWStatus.COMMITING))
					return false;
			}
		}
		return true;
	}

	/**
	 * The only state check that accepts a null line array. It returns false as soon as a checked
	 * line is LOADED.
	 */
	public boolean isDownloaded(CAid aid) {
		SRULine lines[] = sruLineSet.getSRULine(aid);
		if (lines != null) {
			for (int i = 0; i < lines.length - 1; i = i + 2) {
				if (lines[i].getSwState() != null) {
					if (lines[i].getSwState().equals(SWStatus.LOADED))
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns null when the MLP is absent.
	 */
	public MLPStatus getOperationalStatus(CAid aid) {
		MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(aid.getIndexes()[0], aid.getIndexes()[1]));
		if (mlp != null)
			return MLPStatus.getOperationalStatus(mlp);
		return null;
	}

	/**
	 * The SW issue string held by the copy SW progress agent.
	 */
	public String getNewSWVer() {
		return ne.getCopySWProgressRep().getSwIssue();
	}

	@Override
	protected void destroy() {
		int mluCount;
		MLP mlp;
		if (metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE))
			mluCount = 1;
		else
			mluCount = metaLightNE.getMLUsCount();
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++)
			for (int j = 1; j <= mlpCount; j++) {
				mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j));
				if (mlp == null || (!mlp.isAccessible()))
					continue;
				mlp.removeAgentChangeListener(this);
			}
		if (mluCount > 1) {
			for (int i = firstMLU; i <= mluCount; ++i) {
				metaLightNE.getIMLU(i).removeAgentChangeListener(this);
			}
		}
		super.destroy();
	}

	/**
	 * True only when both the SW issue and the model are set on the copy SW progress agent.
	 */
	public boolean hasFile() {
		if (((MetaLightNE) getMetaLightNE()).getCopySWProgressRep().getSwIssue() != null
				&& ((MetaLightNE) getMetaLightNE()).getCopySWProgressRep().getModel() != null)
			return true;
		return false;
	}

	@Override
	public void doRefreshFromNE() {
		// MLU refresh is skipped when MLxx_CARD is supported or one MLU is counted; alarmed MLPs
		// are refreshed in every case.
		if (!(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))) {
			int mluCount;
			if (metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE))
				mluCount = 1;
			else
				mluCount = metaLightNE.getMLUsCount();
			int firstMLU = metaLightNE.getFirstIndexOfMLU();
			if (mluCount > 1) {
				for (int i = firstMLU; i <= mluCount; ++i)
					metaLightNE.getIMLU(i).refresh();
			}
		}
		metaLightNE.refreshAlarmedEntity(AIDType.MLP);
		super.doRefreshFromNE();
	}
	
	@Override
	public void clearAgents() {
		// Removes the three agents added in initAgents. Only copyRep is nulled; ne and sruLineSet
		// keep their references.
		removeAgent(copyRep);
		removeAgent(ne.getCopySWProgressRep());
		removeAgent(sruLineSet);
		copyRep = null;
	}

	@Override
	public void initAgents() {
		// Must run before any query or command that uses ne, copyRep or sruLineSet.
		ne = (MetaLightNE) metaLightNE;
		copyRep = ne.getCopyRepProgress();
		sruLineSet = ne.getSruLineSet();
		addAgent(sruLineSet);
		addAgent(copyRep);
		addAgent(ne.getCopySWProgressRep());
	}

	/**
	 * Refresh the SRU line data of the given mlps.
	 * 
	 * @param aids
	 */
	public void refreshInventoryData(CAid[] aids) {
		// Refreshes the line data without first reloading the MLP entities, unlike
		// getAllSRULineTableInfo with refresh set to true.
		sruLineSet.refreshLineData(aids, true);
	}

}
