/*
 * Builds the data behind a dialog that lists the enabled MLPs of a network element. It lists
 * either every enabled MLP or only those assigned to the HSL picked in a COHSLView. initFromView
 * works out the scope, builds an EntityTableData from getEntities, and registers one RetrieveLogic
 * per column key to turn each MLP into that column's cell value; it then refreshes device data.
 * performRefresh refreshes again and swaps in the new rows. hslAid decides the scope in both
 * doRefresh and getEntities, so it must be set before either runs. Which columns exist depends on
 * product support: PBO only below TL1 7.0, and the down/up qualification and previous-calibration
 * columns only with DMT.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SRULineSet;
import com.belreNex.metalight.logic.MLPRate;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.Modulation;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.model.config.MLPListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.COHSLView;
import com.belreNex.pcgui.view.config.MLPListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MLPListDetailsDialogModel extends DialogModel {

	/**
	 * Column keys; the ones passed to tableData.setRetrieveLogic below choose which value each
	 * column reads from an MLP.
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

	// DMT 700 series parameters
	public static final String SNR_US = "SnrUS";
	public static final String SNR_DS = "SnrDS";
	public static final String QUAL_DS_US="QualDsUs";
	  
	
	  
	public static final String DMT_PREV_CALIB_US = "UsPrevCalibRate";
	public static final String DMT_PREV_CALIB_DS = "DsPrevCalibRate";
	public static final String DMT_PREV_SYNCH_TOD = "DmtPrevSynchTod";
	
	public static final String DMT_PREV_CALIB_DS_US= "DsUsPrevCalibRate";
	  
	
	
	
	/**
	 * Rows are the enabled MLPs from getEntities. hslAid is set only when the dialog is opened
	 * from a COHSLView, and then it limits both the rows and the device refresh to that HSL's
	 * MLPs.
	 */
	private EntityTableData tableData;
	private HSLAid hslAid;
	private COHSL hsl;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// The element's MLPListModel screen model is fetched here only so setRetireveLogicColumns
		// can read the product support flags.
		ConfigScreenModel model =  ((PairTreeModel)view.getModel().getINetworkElement().getPairModel().getPairTreeModel())
				.getConfigScreenModel(ne, MLPListModel.class);

		// hslAid is cleared before the branch, so any view other than COHSLView leaves it null and
		// gives the whole-element scope.
		hslAid = null;
		if (view instanceof COHSLView) {
			hslAid = ((COHSLView)view).getSelectedHslAid();
			hsl = ((COHSLView)view).getSelectedHSL();
		} else if (view instanceof MLPListView) {
			// From an MLPListView only hsl is set and hslAid stays null, so getEntities and
			// doRefresh still cover every MLP of the element.
			hsl = ((MLPListView)view).getSingleSelectedMlp().getHSL();
		}
		
		// getEntities reads hslAid, so the view branch above must run first; columns are
		// registered next and device data is refreshed last.
		tableData = new EntityTableData(getEntities());
		setRetireveLogicColumns(model);
		
		doRefresh();
	}
	
	
	private void setRetireveLogicColumns(ConfigScreenModel model){
		
		try {
			
			// The STATUS cell is the MLP itself, not a single field, so the renderer reads what it
			// needs from the entity.
			tableData.setRetrieveLogic(STATUS, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						return ent;
					}
				});
			
			tableData.setRetrieveLogic(QUAL, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						// A QUAL cell is a two-element array: the qualification status at index 0,
						// then the qualified rate.
						Object[] arr = {MLPStatus.getQualificationStatus((MLP)ent),
			           			MLPRate.getQualifiedRate((MLP)ent)};
                        return arr;
               	}
			});
			
			tableData.setRetrieveLogic(INFO, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						List<Object> infoList = MLPStatus.getInformationStatus((MLP)ent); 
						 return infoList;
					}
			});
				
			
			tableData.setRetrieveLogic(ADJRATE, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						return MLPRate.getAdjustedRate((MLP)ent);
					}
			});
			
			tableData.setRetrieveLogic(SNR, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						// A null entity yields a null cell instead of a cast failure; the SNR,
						// attenuation, modulation and PBO columns below follow the same pattern.
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getSNRMargin(); 
						return ret;
					}
					
			});
			
			tableData.setRetrieveLogic(PEERSNR, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getRemoteSNRMargin(); 
						return ret;
					}
			});
			
			
			tableData.setRetrieveLogic(PEERCPESNR, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getRemoteSNRMargin(); 
						return ret;
					}
			});	
			
			
			tableData.setRetrieveLogic(ATTN, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getAttenuation(); 
						return ret;
					}
			});	
			

			tableData.setRetrieveLogic(MOD, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Modulation ret = null;
						if (ent != null)
							ret = ((MLP)ent).getMod(); 
						return ret;
					}
			});	

			// pbo is not shown from TL1 version 7.0 and up
			if(!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
			{
				tableData.setRetrieveLogic(PBO, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getPbo(); 
						return ret;
					}
				});
			}
			
			
			
			
			// The DMT columns are registered only when the element supports DMT, the same check
			// isDMTOn exposes.
			if(isSupported(SupportItem.DMT)){
				
				tableData.setRetrieveLogic(QUAL_DS_US, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer dsRate = MLPRate.getQualifiedRateDS((MLP)
	                   			ent);
						Integer usRate = MLPRate.getQualifiedRateUS((MLP)
	                   			ent);
						// When both directions lack a rate, the second element is null rather than
						// the text "null/null".
						if(null == dsRate && null == usRate)
							return new Object[]{MLPStatus.getQualificationStatus((MLP)ent),null};
						StringBuilder build = new StringBuilder();
						try {
							// "{0, number}" formats in the default locale with grouping. For
							// example, downstream 12000 and upstream 3000 give "12,000/3,000" in
							// an English locale, and a null side prints as "null". If formatting
							// throws, the catch joins the raw values instead.
							MessageFormat integerFormat = new MessageFormat("{0, number}");
			

							build.append(integerFormat.format(new Object[]{dsRate}));
							build.append("/");
							build.append(integerFormat.format(new Object[]{usRate}));
						} catch (Exception e){
							build.append(dsRate);
							build.append("/");
							build.append(usRate);
						}
			          	return new Object[]{MLPStatus.getQualificationStatus((MLP)ent),build.toString()};
					}
				});
				
				tableData.setRetrieveLogic(DMT_PREV_CALIB_DS_US, new RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						// Like STATUS, the previous-calibration cell gets the whole MLP.
						return ent;
					}
				});
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void doRefresh() {
		// With an HSL, only the MLPs assigned to it are refreshed, using aids read from the
		// element's current HSL entity. Without one, the element's alarmed MLP entities are
		// refreshed. SRU line data is refreshed only on non-700 models.
		if (hslAid != null) {
			// This local hsl is read from ne by aid and shadows the field of the same name.
			IHSL hsl = (IHSL)ne.getEntity(hslAid);
			CAid[] mlpsAid = hsl.getAssignMlpAids();
			ne.refreshEntities(mlpsAid, true);
			if (!getMetaLightNE().getIProductSupport().isModel700()) {
				ne.getSruLineSet().refreshLineData(mlpsAid, true);
			}
		} else {
			ne.refreshAlarmedEntity(AIDType.MLP);
			if (!getMetaLightNE().getIProductSupport().isModel700()) {
				ne.getSruLineSet().refreshLineData(null, true);
			}
		}
		// On model 700 the DMT set and its channel data are refreshed in place of SRU line data.
		if (getMetaLightNE().getIProductSupport().isModel700()) {
			getMetaLightNE().getMLPDMTSet().refresh();
			getMetaLightNE().getMLPDMTSet().refreshDMTChannelData();
		}
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		// Nothing is written to the device; the edit always reports success.
		return true;
		
	}

	@Override
	public void performRefresh() {
		doRefresh();
		// Rows are rebuilt after the device refresh, so MLPs enabled or disabled since the last
		// load are picked up.
		tableData.setEntities(getEntities());
	}

	/**
	 * Drops disabled MLPs: 8 MLPs with 3 enabled give a 3-element array, and none enabled gives an
	 * empty one. The array's runtime type is ConfigurableAgentEntity[], not MLP[].
	 */
	private ConfigurableAgentEntity[] getEntities() {
		ArrayList<MLP> list = new ArrayList<MLP>();

		MLP[] mlps;
		if (hslAid == null) {
			mlps = ne.getMlps();
		} else {
			mlps = hsl.getAssignMlps();
		}

		for (MLP mlp : mlps) {
			if (mlp.isEnabled()) {
				list.add(mlp);
			}
		}

		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public Integer getMinSnr() {
		// the entity array is not an MLP[] at runtime, so copy it into one
		ConfigurableAgentEntity[] entity = getEntities();
		// Every element is an MLP because getEntities adds only MLPs, so copying into MLP[] of the
		// same length cannot fail on element type.
		return getMetaLightNE().getSruLineSet().getMinimumSNR(Arrays.copyOf(entity, entity.length, MLP[].class));
	}

	/**
	 * Recomputed from getEntities on each call rather than read from tableData, so it reflects the
	 * MLPs' current enabled state.
	 */
	public Integer getAvgSnr() {
		ConfigurableAgentEntity[] entity = getEntities();
		SRULineSet sruLineSet = getMetaLightNE().getSruLineSet();
		return sruLineSet.getAvgSNRActiveMLP(Arrays.copyOf(entity, entity.length, MLP[].class));
	}


	public boolean isDMTOn(){
		return isSupported(SupportItem.DMT);
	}
	
}
