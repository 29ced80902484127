/*
 * Dialog model for a table of modem (MLP) details. Opened from an HSL screen, it lists the modems
 * assigned to the selected HSL; opened otherwise, it lists all modems of the node. initFromView
 * picks the HSL, builds the rows from the enabled modems, installs one retrieve logic per computed
 * column and then asks the node to refresh the modems. performRefresh repeats that refresh and
 * rebuilds the rows.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.MLPRate;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.MLPListView;

import java.util.ArrayList;

public class MLPListDetailsDialogModel extends DialogModel {

	/**
	 * Column keys. All of them except Aid and HSL get a retrieve logic in setRetireveLogicColumns.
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

	
	
	
	private EntityTableData tableData;
	/**
	 * Set only when the dialog is opened from an HSL screen. Null means the table lists every
	 * enabled modem of the node.
	 */
	private CAid hslAid;
	/**
	 * Read in getEntities only while hslAid is set.
	 */
	private COHSL hsl;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		
		// Cleared on each init, so any view other than an HSL screen leaves it null.
		hslAid = null;
		if (view instanceof COHSLView) {
			hslAid = ((COHSLView)view).getSelectedHsl();
			hsl = (COHSL)ne.getEntity(hslAid);
		} else if (view instanceof MLPListView) {
			// From the MLP list, the selected modem's HSL is looked up but hslAid stays null. The
			// rows are therefore all enabled modems, and doRefresh refreshes the alarmed MLPs.
			hsl = (COHSL)ne.getEntity(((MLPListView)view).getSingleSelectedMlp().getHSL());
		}
		
		// Rows are built from the entities before doRefresh runs.
		tableData = new EntityTableData(getEntities());
		setRetireveLogicColumns();
		
		doRefresh();
	}
	
	
	private void setRetireveLogicColumns(){
		
		// An exception while installing the logics is printed and swallowed. Columns installed
		// before it keep their logic.
		try {
			
			tableData.setRetrieveLogic(STATUS, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						// STATUS returns the entity itself rather than a derived value.
						return ent;
					}
				});
			
			tableData.setRetrieveLogic(QUAL, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						// QUAL returns a two-element array: the modem's qualification status at
						// index 0 and its qualified rate at index 1.
						Object[] arr = {MLPStatus.getQualificationStatus((MLP)ent),
			           			MLPRate.getQualifiedRate((MLP)ent)};
                        return arr;
               	}
			});
			
			tableData.setRetrieveLogic(INFO, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						return MLPStatus.getInformationStatus((MLP)ent);
					}
			});
				
			
			tableData.setRetrieveLogic(ADJRATE, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						return MLPRate.getAdjustedRate((MLP)ent);
					}
			});
			
			tableData.setRetrieveLogic(SNR, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						// A null entity gives a null cell instead of a NullPointerException; the
						// same holds for the columns that follow.
						if (ent != null)
							ret = ((MLP)ent).getSNRMargin(); 
						return ret;
					}
					
			});
			
			tableData.setRetrieveLogic(PEERSNR, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getRemoteSNRMargin(); 
						return ret;
					}
			});
			
			
			tableData.setRetrieveLogic(PEERCPESNR, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						// PEERCPESNR reads the same remote SNR margin as PEERSNR.
						if (ent != null)
							ret = ((MLP)ent).getRemoteSNRMargin(); 
						return ret;
					}
			});	
			
			
			tableData.setRetrieveLogic(ATTN, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Integer ret = null;
						if (ent != null)
							ret = ((MLP)ent).getAttenuation(); 
						return ret;
					}
			});	
			

			tableData.setRetrieveLogic(MOD, new EntityTableData.RetrieveLogic(){
					@Override
					public Object getEntityProperty(IAgentEntity ent) {
						Modulation ret = null;
						if (ent != null)
							ret = ((MLP)ent).getMod(); 
						return ret;
					}
			});	

			tableData.setRetrieveLogic(PBO, new EntityTableData.RetrieveLogic(){
				@Override
				public Object getEntityProperty(IAgentEntity ent) {
					Integer ret = null;
					if (ent != null)
						ret = ((MLP)ent).getPbo(); 
					return ret;
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void doRefresh() {
		// With one HSL selected, only that HSL's assigned MLPs are refreshed; otherwise the
		// alarmed MLPs.
		if (hslAid != null) {
			IHSL hsl = (IHSL)ne.getEntity(hslAid);
			ne.refreshEntities(hsl.getAssignMlpAids());
		} else {
			ne.refreshAlarmedEntity(AIDType.MLP);
		}
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		return true;
		
	}

	@Override
	public void performRefresh() {
		doRefresh();
		// Entities are refreshed before the rows are rebuilt. The row list is rebuilt rather than
		// kept, because the enabled check in getEntities is run again.
		tableData.setEntities(getEntities());
	}

	private ConfigurableAgentEntity[] getEntities() {
		ArrayList<MLP> list = new ArrayList<MLP>();

		MLP[] mlps;
		if (hslAid == null) {
			mlps = ne.getMlps();
		} else {
			CAid[] aids = hsl.getAssignMlpAids();
			mlps = new MLP[aids.length];
			// Each assigned AID is resolved through the node, and the result must be an MLP.
			for (int i = 0; i < aids.length; i++) {
				mlps[i] = (MLP) ne.getEntity(aids[i]);
			}
		}

		for (MLP mlp : mlps) {
			// Disabled modems are dropped. For example, with 3 assigned modems of which one is
			// disabled, the table has 2 rows.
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
}
