package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.talnoTec.formatter.properties.QCSetProfileProperty;
import com.talnoTec.formatter.properties.QClusterProfileProperty;

import java.util.Properties;

/**
 * Collection of QC set profiles for one NE, holding at most MAX_PROFILES entries and keyed by the
 * profile AID string.
 */
public class QCSetProfileSet extends AbstractAgentSet implements AgentChangeListener
{
	public static final int MAX_PROFILES = 8;


	/**
	 * Create a new metalight QC set profile set.
	 * @param ne the NetworkElement that owns this set
	 */
	public QCSetProfileSet(MetaLightNE ne) 
	{
		super(ne);	
	}

	/**
	 * Get the maximum QC set profile entities.
	 *
	 * @return The maximum QC set profile entities.
	 */
	public int getMaxProfile() 
	{
		return MAX_PROFILES;
	}

	/**
	 * updateQClusterProfile
	 * Update or add a QC set profile
	 * @param qCSetProfileAid
	 * @param props
	 * @param isEdit
	 */
	public void updateQClusterProfile(String qCSetProfileAid, final Properties props, boolean isEdit)
	{			
		// The failed flag is cleared first so that it reflects only this update.
		setFailed(false);
		QCSetProfileEntity profile = (QCSetProfileEntity) getEntity(qCSetProfileAid);
		if (profile == null) 
		{
			profile = new QCSetProfileEntity(getMetaLightNE(),qCSetProfileAid);			
		}
		Object obj;
		profile.setqCSetProfileAid(qCSetProfileAid);
		
		// A missing property is passed on as null, except for the description, which falls back to
		// an empty string.
		obj=props.getProperty(QCSetProfileProperty.Q1CLUSTERAIDS.toString());
		profile.setq1ClusterAid(obj==null?null:obj.toString());
		
		obj=props.getProperty(QCSetProfileProperty.Q0CLUSTERAID.toString());
		profile.setq0ClusterAid(obj==null?null:obj.toString());
		
		obj = props.getProperty(QClusterProfileProperty.DESCR.toString());
		profile.setDescription(obj==null?"":obj.toString());
		profile.setEdit(isEdit);

		try 
		{
			profile.updateAgent();
		} catch (Exception e) 
		{
			this.setFailed(true);
			ExcHandler excHnd = new ExcHandler();
			excHnd.handle(e);
		}
		finally
		{
			// A new profile is added to the map even when updateAgent failed, and the set is
			// always refreshed afterwards.
			if(isEdit==false)
				this.addAgentToMap(qCSetProfileAid, profile, true);
			this.refresh();
		}
	}

	/**
	 * deleteL0QClusterProfile
	 * @param pid
	 */
	public void deleteL0QClusterProfile(String pid) 
	{
		QCSetProfileEntity profile = (QCSetProfileEntity) getEntity(pid);
		if (profile != null) 
		{
			// If delete rethrows, the profile stays in the map.
			profile.delete();
			super.removeEntityFromMap(pid,true);
		}

	}

	/**
	 * agentChanged
	 */
	public void agentChanged(AgentChangeEvent agentE) 
	{
		refresh();
	}
	
	/**
	 * Get the refresh command for the QC set profile set.
	 *
	 * @return The refresh command for retrieving the QC set profile set.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand() 
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QCSETPROFILE);
	}
	
	/**
	 * Create a QC set profile entity from a line.
	 *
	 * @param line  The line to create the entity from.
	 * @return The created entity.
	 */
	@Override
	protected IAgentEntity createEntity(CLine line) 
	{
		// The profile ID is read with the cluster profile key, and this same value becomes both
		// the map key and the entity AID.
		String strPid=(String)line.getPropertyValue(QClusterProfileProperty.PROFILE_ID);
		QCSetProfileEntity qProfile=new QCSetProfileEntity(getMetaLightNE(), strPid);
		line.applyProperties(qProfile,qProfile.getProperties());
		qProfile.updateEnabledState(true);
		return qProfile;
	}
	/**
	 *This function is returned at refresh in order to manage the simulator.
	 **/
	@Override
	protected IAgentEntity createFakeEntity()
	{
		// Clears the set and leaves a single sample profile that points at cluster profiles 2 and
		// 3&4.
		mapEntity.clear();
		QCSetProfileEntity entity=new QCSetProfileEntity((MetaLightNE)ne, "QCSETPROFILE-1");
		entity.setq0ClusterAid("QCLUSTERPROFILE-2");
		entity.setq1ClusterAid("QCLUSTERPROFILE-3&QCLUSTERPROFILE-4");
		entity.setDescription("Fake Profile");
		entity.updateEnabledState(true);
		addAgentToMap(getAidStr("QCSETPROFILE-1"), entity, false);
		entityChanged=true;
		super.manageEvents();
		return entity;
	}

	@Override
	protected CAid getAid(String string)
	{
		// This set is keyed by strings, so no CAid is ever produced.
		return null;
	}

	@Override
	protected Object getAidFromLine(CLine line)
	{
		String strPid=(String)line.getPropertyValue(QClusterProfileProperty.PROFILE_ID);
		return strPid;
	}

	@Override
	public CommandModifier getCommandModifier() 
	{
		return CommandModifier.QCSETPROFILE;
	}

	/**
	 * Extract an Object as String from an Object.
	 *
	 * @param  aid  The object to extract the CAid.
	 * @return the entity AID as String value.
	 */
	@Override
	protected Object getAidStr(Object aid)
	{
		return aid;
	}

	/**
	 * Not used for this set.
	 *
	 * @return always null.
	 */
	@Override
	protected IAgentEntity createEntity(CLine line,boolean b)
	{
		return null;
	}
	
	/**
	 * Get the maximum shaper rate in kps
	 * 
	 * @return Shaper maximum rate in kps
	 */
	public Integer getMaxShaperLimit()
	{
		// 999000 kbps, which is just under 1 Gbps.
		return 999000;
	}
}
