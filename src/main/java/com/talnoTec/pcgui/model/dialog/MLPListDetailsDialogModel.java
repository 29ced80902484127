/*
 * Builds the table behind a dialog that lists enabled MLPs of a network element, either every MLP
 * or only those assigned to one HSL picked in the calling view. initFromView picks that scope,
 * builds an EntityTableData over getEntities(), registers a retrieve logic per column, then
 * refreshes the element's data. performRefresh repeats that refresh and reloads the rows. Which
 * columns exist depends on product support: PBO only below TL1 7.0, the DMT columns only when DMT
 * is supported. getMinSnr and getAvgSnr hand the same enabled MLP set to the SRU line set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULineSet;
import com.talnoTec.metalight.logic.MLPRate;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.MetalightAdditional;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.MLPListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.COHSLView;
import com.talnoTec.pcgui.view.config.MLPListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MLPListDetailsDialogModel extends DialogModel {

	/**
	 * Column keys; each one that gets a retrieve logic below becomes a table column keyed by this
	 * string.
	 */
	public static final String Aid = "Aid";
	public static final String STATUS = "Status";
	public static final String QUAL = "Qual";
	public static final String INFO = "Info";
	public static final String ADJRATE = "CalibRate";
	public static final String SNR = "SNR";
	public static final String PEERSNR = "RemoteSNR";
	public static final String PEERCPESNR = "RemoteCPESNR";
	public static final String MOD = "Mod";
	public static final String HSL = "HSLAid";
	public static final String ATTN = "Attenuation";
	public static final String PBO = "Pbo";
	public static final String SNR_US = "SnrUS";
	public static final String SNR_DS = "SnrDS";
	public static final String QUAL_DS_US = "QualDsUs";
	public static final String DMT_PREV_CALIB_US = "UsPrevCalibRate";
	public static final String DMT_PREV_CALIB_DS = "DsPrevCalibRate";
	public static final String DMT_PREV_SYNCH_TOD = "DmtPrevSynchTod";
	public static final String DMT_PREV_CALIB_DS_US = "DsUsPrevCalibRate";
	
    
	/**
	 * Built once in initFromView; performRefresh only swaps its entities, so the retrieve logic
	 * registered at init stays in place.
	 */
	private EntityTableData tableData;
	/**
	 * Set only when the view is a COHSLView; while non-null, both doRefresh and getEntities work
	 * on that HSL's assigned MLPs instead of all MLPs.
	 */
	private HSLAid hslAid;
	/**
	 * Read by getEntities only when hslAid is non-null.
	 */
	private COHSL hsl;
		
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// The MLPListModel screen model of this element; only its product support is used, to
		// decide on the PBO column.
		ConfigScreenModel model = ((PairTreeModel)view.getModel().getINetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(ne,MLPListModel.class);
		// Cleared first so that any view other than a COHSLView gives the all-MLP scope.
		hslAid = null;
		if (view instanceof COHSLView)
		{
			hslAid = ((COHSLView)view).getSelectedHslAid();
			hsl = ((COHSLView)view).getSelectedHSL();
		}
		else if (view instanceof MLPListView)
			hsl = ((MLPListView)view).getSingleSelectedMlp().getHSL();
		
		// construct the table data
		tableData = new EntityTableData(getEntities());
		// add following column !!!
		setRetireveLogicColumns(model);
		
		// do the refresh
		doRefresh();
	}
	
	private void setRetireveLogicColumns(ConfigScreenModel model) {
		try
		{
			// Hands the whole entity to the cell, leaving what to show to whatever reads the
			// column.
			tableData.setRetrieveLogic(MLPListDetailsDialogModel.STATUS, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent)
				{
					return ent;
				}
			});
			tableData.setRetrieveLogic(MLPListDetailsDialogModel.QUAL, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent)
				{
					// Cell value is a two-element array: qualification status, then qualified
					// rate.
					return new Object[]{MLPStatus.getQualificationStatus((MLP)ent),MLPRate.getQualifiedRate((MLP)ent)};
				}
			});
			tableData.setRetrieveLogic(MLPListDetailsDialogModel.INFO, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					List<Object> infoList = MLPStatus.getInformationStatus((MLP)ent);
					
					return infoList;
				}

			});
			tableData.setRetrieveLogic(MLPListDetailsDialogModel.ADJRATE, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					return MLPRate.getAdjustedRate((MLP)ent);
				}
			});
			// A null entity gives a null cell instead of a failed cast.
			tableData.setRetrieveLogic(SNR, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					Integer ret = null;
					if (ent != null) ret = ((MLP)ent).getSNRMargin();
					return ret;
				}
			});
			tableData.setRetrieveLogic(PEERSNR, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					Integer ret = null;
					if (ent != null) ret = ((MLP)ent).getRemoteSNRMargin();
					return ret;
				}
			});
			tableData.setRetrieveLogic(PEERCPESNR, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					Integer ret = null;
					if (ent != null) ret = ((MLP)ent).getRemoteSNRMargin();
					return ret;
				}
			});
			tableData.setRetrieveLogic(ATTN, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					Integer ret = null;
					if (ent != null) ret = ((MLP)ent).getAttenuation();
					return ret;
				}
			});
			tableData.setRetrieveLogic(MOD, new RetrieveLogic()
			{
				public Object getEntityProperty(IAgentEntity ent) 
				{
					Modulation ret = null;
					if (ent != null) ret = ((MLP)ent).getMod();
					return ret;
				}
			});
			// PBO is registered only when the element does not support TL1 7.0 and up.
			if (!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
			{
				tableData.setRetrieveLogic(PBO, new RetrieveLogic()
				{
					public Object getEntityProperty(IAgentEntity ent) 
					{
						Integer ret = null;
						if (ent != null) ret = ((MLP)ent).getPbo();
						return ret;
					}
				});
			}
			// Both DMT columns are added under the same check that isDMTOn reports.
			if (isSupported(SupportItem.DMT))
			{
				tableData.setRetrieveLogic(QUAL_DS_US, new RetrieveLogic()
				{
					public Object getEntityProperty(IAgentEntity ent) 
					{
						Integer dsRate = MLPRate.getQualifiedRateDS((MLP)ent);
						Integer usRate = MLPRate.getQualifiedRateUS((MLP)ent);
						
						// With no rate in either direction the text slot is null; otherwise the
						// text is "ds/us", e.g. 12000 and 3000 give "12,000/3,000" in an English
						// locale, and a single null side prints as "null".
						if (dsRate == null && usRate == null)
							return new Object[]{MLPStatus.getQualificationStatus((MLP)ent),null};
						
						StringBuilder build = new StringBuilder();
						
						try
						{
							MessageFormat integerFormat = new MessageFormat("{0, number}");							
							build.append(integerFormat.format(new Object[]{dsRate}));
							build.append("/");
							build.append(integerFormat.format(new Object[]{usRate}));
						}
						catch (Exception e)
						{
							// If formatting throws, the raw values are joined with the same slash.
							build.append(dsRate);
							build.append("/");
							build.append(usRate);							
						}
						
						return new Object[]{MLPStatus.getQualificationStatus((MLP)ent),build.toString()};
					}
				});
				
				tableData.setRetrieveLogic(DMT_PREV_CALIB_DS_US, new RetrieveLogic()
				{
					public Object getEntityProperty(IAgentEntity ent) 
					{
						return ent;
					}
				});
			}
		}
		catch (Exception e)
		{
			// An exception here skips every column not yet registered; the table keeps the ones
			// added so far.
			e.printStackTrace();
		}
		
	}

	private void doRefresh()
	{
		// HSL scope refreshes only that HSL's assigned MLP aids; otherwise alarmed MLP entities
		// are refreshed element-wide.
		if (hslAid != null)
		{
			IHSL hsl = (IHSL)ne.getEntity(hslAid);
			CAid[] mlpsAid = hsl.getAssignMlpAids();
			
			ne.refreshEntities(mlpsAid,true);// for getting MLPStatus
			
			// SRU line data is refreshed only on non-700 models; model 700 instead refreshes its
			// MLP DMT set below, in either scope.
			if (!getMetaLightNE().getIProductSupport().isModel700())
				ne.getSruLineSet().refreshLineData(mlpsAid,true);
		}
		else
		{
			ne.refreshAlarmedEntity(AIDType.MLP);
			if (!getMetaLightNE().getIProductSupport().isModel700())
				ne.getSruLineSet().refreshLineData(null,true);
		}
		if (getMetaLightNE().getIProductSupport().isModel700())
		{
			getMetaLightNE().getMLPDMTSet().refresh();
			getMetaLightNE().getMLPDMTSet().refreshDMTChannelData();
		}
	}
	
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}

	
	public boolean performEdit() {
		return true;
	}

	@Override
	public void performRefresh() {
		doRefresh();
		// Data is refreshed before the rows are rebuilt, and getEntities re-reads each MLP's
		// enabled flag, so rows can appear or vanish.
		tableData.setEntities(getEntities());
	}
	
	/**
	 * Source is the HSL's assigned MLPs or every MLP of the element; only enabled ones are kept,
	 * and none enabled gives a zero-length array.
	 */
	private ConfigurableAgentEntity[] getEntities() {
		ArrayList<MLP> list = new ArrayList<MLP>();
		MLP[] mlps;
		if (hslAid == null)
			mlps = MetalightAdditional.getInstance().getMlps(ne);
		else
			mlps = hsl.getAssignMlps();
		
		for (MLP mlp : mlps)
			if (mlp.isEnabled())
				list.add(mlp);
		
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
    }
	
	 public boolean needsInitialization() { return true;	}

	public Object[] getTitleParams() {
		// Title arguments in order: node configuration, then TID.
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	public Integer getMinSnr()
	{
		// getEntities() returns a ConfigurableAgentEntity[], so copy it into an MLP[]
		ConfigurableAgentEntity[] entity = getEntities();
		// The copy into MLP[] holds because getEntities only ever adds MLP objects.
		return getMetaLightNE().getSruLineSet().getMinimumSNR(Arrays.copyOf(entity, entity.length, MLP[].class));
	}

	public Integer getAvgSnr()
	{
		ConfigurableAgentEntity[] entity = getEntities();
		SRULineSet sruLineSet = getMetaLightNE().getSruLineSet();
		// Average is taken over the same enabled MLP set as the table rows.
		return (sruLineSet.getAvgSNRActiveMLP(Arrays.copyOf(entity, entity.length, MLP[].class)));
	}
	
	
	  public boolean isDMTOn()
	  {
		  return isSupported(SupportItem.DMT);
	  }
	

}
