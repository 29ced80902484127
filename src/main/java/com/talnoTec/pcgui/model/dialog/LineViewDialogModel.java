/*
 * Shows the current line data of one MLP, identified by a CAid. initFromView takes that aid from
 * an MLPView or an MLPListView selection and caches the NE's SRU line set. getEntityTableData
 * refreshes the NE's line data for that single aid, fills a lazily created table with the
 * resulting entities, and registers retrieve logic for two columns. initFromView must run first,
 * because getEntityTableData reads both mlpAid and sruLineSet. Nothing is written back to the NE.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SRULineSet;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MLPListView;
import com.talnoTec.pcgui.view.config.MLPView;
import com.talnoTec.util.SystemMeasurment;

public class LineViewDialogModel extends DialogModel
{
	/**
	 * Column keys. Of these, only PORT_ID and LOCATION are used in this class, where they key the
	 * retrieve logic.
	 */
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String PORT_ID = "PortId";
	public static final String SNRM = "Snrm";
	public static final String ATTN = "Attn";
	public static final String CRC = "Crc";
	public static final String EWL = "Ewl";
	public static final String PBO = "Pbo";
	public static final String ERATES = "Erates";
	public static final String LBTIME = "LbTime";
	public static final String LBREASON = "LbReason";
	public static final String RATE = "Rate";
	public static final String PFU = "PfuStatus";
	public static final String PFU_PORT = "PfuPort";
	public static final String PFU_STATE = "PfuState";
	public static final String PFU_CPE = "PfuCpeStatus";
	public static final String PFU_CPE_PORT = "PfuCpePort";
	public static final String PORT_PWR_RESULT = "APowerAct";
	public static final String DS1 = "Ds1";
	public static final String DS2 = "Ds2";
	public static final String DS3 = "Ds3";
	public static final String DS4 = "Ds4";
	public static final String DRB = "Drb";
	public static final String DSS = "Dss";
	public static final String CPEDRB = "CPEDrb";
	public static final String _3RD_PARTY = "3rdPartySupport";
	public static final String PART_NUMBER = "PartNumber";

	/**
	 * Created on the first call to getEntityTableData and reused afterwards, so each later call
	 * overwrites its entities and its retrieve logic.
	 */
	private EntityTableData tableData;
	private SRULineSet sruLineSet;
	
	/**
	 * Set by initFromView. It stays null when the view is neither an MLPView nor an MLPListView.
	 */
	private CAid mlpAid;
	

	/**
	 * Always succeeds without sending anything, because the dialog only displays data.
	 */
	public boolean performEdit() 
	{
		return true;
	}

	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// A single MLP view supplies its own aid, while a list view supplies whichever row is
		// selected.
		if(view instanceof MLPView)
			this.mlpAid = ((MLPView)view).getMLPAid();
		else if(view instanceof MLPListView)
			this.mlpAid = ((MLPListView)view).getSelectedMLPAid();
		
		// getEntityTableData refreshes through ne.getSruLineSet() but reads entities from this
		// cached reference.
		sruLineSet =  ne.getSruLineSet();
	}

	public EntityTableData getEntityTableData()
	{
		if(tableData == null)
		{
			tableData = new EntityTableData();
		}
		// Refreshes only this one aid, so the entities read on the next line reflect the NE's
		// current state rather than stale data.
		ne.getSruLineSet().refreshLineData(new CAid[]{mlpAid}, true,false);
		tableData.setEntities(sruLineSet.getPMSRULine(mlpAid));
		
		// Returns the entity itself rather than one of its properties, so the column receives the
		// whole line entity; a null entity yields null.
		tableData.setRetrieveLogic(PORT_ID , new RetrieveLogic()
		{
            
			public Object getEntityProperty(IAgentEntity ent)
			{		
				if(ent == null)
					return null;
				else
					return ent;
			}
		});
		
		// Same pass-through as PORT_ID: the location column also receives the whole entity.
		tableData.setRetrieveLogic(LOCATION, new RetrieveLogic()
		{
            
			public Object getEntityProperty(IAgentEntity ent)
			{		
				if(ent == null)
					return null;
				else
					return ent;
			}
		});

		return tableData;
	}
	
	
	public Object[] getTitleParams()
	{
		// Order is aid, node config, then TID.
		return new Object[]{mlpAid,getMetaLightNE().getSystemParams().getNodeConfig(),getMetaLightNE().getTID()};
	}
	
	public MetaLightNE getMetaLightNE()
	{
		return super.ne;
	}
	/**
	 * True only when the system length unit is METER. Any other unit, including null, gives false,
	 * because METER.equals(null) is false.
	 */
	public boolean isMetersEwl()
	{
		LengthUnit lengthUnit = SystemMeasurment.getLengthUnit();
		if (LengthUnit.METER.equals(lengthUnit))
			return true;
		return false;
	}
}
