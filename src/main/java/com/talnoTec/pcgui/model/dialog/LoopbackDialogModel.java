/*
 * Toggles loopback on one T1, T3, E1 or DSx1 port or on an external clock. initFromView takes the
 * entity from the model of an ExtClkView, DSX1View or CESExtClkView, or from the selected clock of
 * a CESExtClkListView, and throws for any other view. Before performEdit, callers set the wanted
 * type through setLoopbackType or setDsx1LoopbackType. An ExternalClock just flips its current
 * state, while for ports a null type means release and a non-null type activates it.
 * hasActiveConnection lets the caller see whether live connections run through the entity first.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.E1Port;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.metalight.T1Port;
import com.talnoTec.metalight.T3Port;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.mlenum.LpbkType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.PortFacilityAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CESExtClkListView;
import com.talnoTec.pcgui.view.config.CESExtClkView;
import com.talnoTec.pcgui.view.config.DSX1View;
import com.talnoTec.pcgui.view.config.ExtClkView;
import com.talnoTec.util.InternalSoftwareException;

public class LoopbackDialogModel extends DialogModel
{
	/**
	 * Fixed by initFromView; every other method branches on its runtime type.
	 */
	private ConfigurableAgentEntity entity;
	/**
	 * Used for T1, T3 and E1 ports; null means release the loopback.
	 */
	private LpbkType lpbkType;
	/**
	 * Used only for DSx1Port. It decides activate versus release when lpbkType is null, and is the
	 * type activated when lpbkType is non-null.
	 */
	private DSx1LpbkType dsx1LpbkType;
  
	public void initFromView(ConfigView views)
	{
		super.initFromView(views);
		if(views instanceof ExtClkView || views instanceof DSX1View
				|| views instanceof CESExtClkView)
		{
			entity = (ConfigurableAgentEntity)((AlarmedScreenModel)views.getModel()).getEntity();
		}
		else if(views instanceof CESExtClkListView)
		{
			entity = ((CESExtClkListView)views).getSelectedClock();
		}
		else
		{
			throw new InternalSoftwareException("Not a " +
					"T1Port, T3Port, E1port or ExternalClock related view");
		}
	}
	
	public NodeConfig getNEConfig()
	{
		return ne.getSystemParams().getNodeConfig();
	}
	
	public void setLoopbackType(LpbkType lpbkType)
	{
		this.lpbkType = lpbkType;
	}
	
	public void setDsx1LoopbackType(DSx1LpbkType dsxLpbkType)
	{
		this.dsx1LpbkType = dsxLpbkType;
	}
	
	public ConfigurableAgentEntity getEntity()
	{
		return entity;
	}
	
	public CAid getEntityAID()
	{
		return entity.getAid();
	}

	/**
	 * Returns three states: null when ne.getPair().getCO() gives null, false for a DSx1Port or
	 * when nothing active is found, and true on the first enabled, non-suspended connection.
	 */
	public Boolean hasActiveConnection()
	{
		ICOMetaLightNE co = ne.getPair().getCO();
		if(co != null)
		{
			if(entity instanceof DSx1Port)
			{
				return false;
			}
			else if(!(entity instanceof T1Port) && !(entity instanceof E1Port) &&
					(!(entity instanceof T3Port) || entity.getMetaLightNE().getSystemParams().getDS3Type()== 
							DS3Type.CHANN))
			{
				// channelized T3: check each of the T1 channels
				T3Port entity = (T3Port)this.entity;
				// The post-decrement test runs the body with i from 28 down to 1: 29>1 gives 28
				// first, and 2>1 gives 1 last.
				for(int i = 29; i-->1;)
				{
					IConnection conn = co.getConnection(
							(DSFacilityAid)entity.getT1Channel(i).getAid());
					// A null suspended flag counts as not suspended, because only Boolean.TRUE is
					// excluded.
					if(conn != null && conn.isEnabled() && !Boolean.TRUE.equals(conn.getIsSuspended()))
						return true;
				}
			}
			else
			{
				// T1, E1 and unchannelized T3 ports look up a single connection keyed by the
				// port's own aid.
				IConnection conn = co.getConnection((PortFacilityAid)entity.getAid());
				if(conn == null)
					return false;
				return conn.isEnabled() && (conn.getIsSuspended()!= true);
			}
		}
		else 
			return null;
		
		// Reached only when the channel loop found no active connection.
		return false;
	}
	
	public boolean performEdit()
	{
		if(entity instanceof ExternalClock)
    	{
			// The external clock ignores the selected types and simply switches to the opposite of
			// its current state.
			if(((ExternalClock)entity).getIsLoopback() == true)
				((ExternalClock)entity).releaseLoopback();
			else
				((ExternalClock)entity).activateLoopback();
    	}
		else
		{
			// With no general type, T1, T3 and E1 release. A DSx1 port still activates when a DSx1
			// type was chosen.
			if(lpbkType == null)
	    	{
	    		if(entity instanceof T1Port)
	    		{
	    			((T1Port)entity).releaseLoopback();
	    		}
	    		else if(entity instanceof T3Port)
	    		{
	    			((T3Port)entity).releaseLoopback();
	    		}
	    		else if(entity instanceof E1Port)
	    		{
	    			((E1Port)entity).releaseLoopback();
	    		}
	    		else if(entity instanceof DSx1Port)
	    		{
	    			if(dsx1LpbkType != null)
	    			{
	    				((DSx1Port)entity).activateLoopback(dsx1LpbkType);
	    			}
	    			else
	    			{
	    				((DSx1Port)entity).releaseLoopback();
	    			}
	    		}
	    	}
	    	else
	    	{
	    		// DSx1 ports ignore lpbkType and activate dsx1LpbkType even here.
	    		if(entity instanceof T1Port)
	    		{
	    			((T1Port)entity).activateLoopback(lpbkType);
	    		}
	    		else if(entity instanceof T3Port)
	    		{
	    			((T3Port)entity).activateLoopback(lpbkType);
	    		}
	    		else if(entity instanceof E1Port)
	    		{
	    			((E1Port)entity).activateLoopback(lpbkType);
	    		}
	    		else if(entity instanceof DSx1Port)
	    		{
	    			((DSx1Port)entity).activateLoopback(dsx1LpbkType);
	    		}
	    	}
		}
    	
    	return true;
	}

	
	public Object[] getTitleParams()
	{
		// DSx1 titles carry only the localized entity name and the TID; other entities also get
		// the aid and node config.
		if(entity instanceof DSx1Port)
		{
			return new Object[]{
					GlobalResources.getLocalString("AIDPrefix."+entity.getAid().getPrefix()+".Single"),
					ne.getTID()};
		}
		return new Object[]{
				GlobalResources.getLocalString("AIDPrefix."+entity.getAid().getPrefix()+".Single"),
				entity.getAid(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	public boolean canBeSkipped() 
	{
		// Clocks are always skippable. Ports are skippable when a loopback is currently active,
		// and any other type defers to the superclass.
		if(entity instanceof ExternalClock)
		{
			return true;
		}
		else if(entity instanceof T1Port)
		{
			return ((T1Port)entity).getLoopbackType() != null;
		}
		else if(entity instanceof T3Port)
		{
			return ((T3Port)entity).getLoopbackType() != null;
		}
		else if(entity instanceof E1Port)
		{
			return ((E1Port)entity).getLoopbackType() != null;
		}
		else if(entity instanceof DSx1Port)
		{
			return ((DSx1Port)entity).isLoopback();
		}
		return super.canBeSkipped();
	}
}
