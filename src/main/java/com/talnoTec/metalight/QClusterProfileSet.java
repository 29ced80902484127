/*
 * Keeps the network element's queue-cluster profiles keyed by aid and creates, edits and deletes
 * them through the entity commands. It builds entities from retrieve response lines and refreshes
 * the whole set after each update or agent change.
 */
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
import com.talnoTec.formatter.properties.QClusterProfileProperty;

import java.util.Properties;

public class QClusterProfileSet extends AbstractAgentSet implements AgentChangeListener 
{
	public static final int MAX_PROFILES = 8;
	
	public QClusterProfileSet(MetaLightNE ne)
	{
		super(ne);
	}

	public int getMaxProfile() {
		return MAX_PROFILES;
	}

	/**
	 * A profile not yet in the map is created from the aid. Schedule and weights stay null when
	 * absent, but a missing description becomes "". A failed update sets the failed flag and goes
	 * to ExcHandler instead of propagating.
	 */
	public void updateQClusterProfile(String qClusterProfileAid, Properties props, boolean isEdit) {
		setFailed(false);
		QClusterProfileEntity profile = (QClusterProfileEntity) getEntity(qClusterProfileAid);
		
		
		if (profile == null) {
			profile = new QClusterProfileEntity(getMetaLightNE(), qClusterProfileAid);
		}
		profile.setqClusterProfileAid(qClusterProfileAid);
		
		Object obj = null;

		obj = props.get(QClusterProfileProperty.SCHED);
		profile.setSchedule(obj == null ? null : obj.toString());
		
		obj = props.get(QClusterProfileProperty.WEIGHTSORPERCENTS);
		profile.setWeights(obj == null ? null : obj.toString());
		
		
		obj = props.get(QClusterProfileProperty.DESCR);
		profile.setDescription(obj == null ? "" : obj.toString());
		
		profile.setEdit(isEdit);
		try {
			profile.updateAgent();
		} catch (Exception e) {
			setFailed(true);
			
			ExcHandler handler=new ExcHandler();
			handler.handle(e);
		}finally {
			// A new profile is added to the map and the set is refreshed even when updateAgent
			// failed; edited profiles are already mapped.
			if(!isEdit){
				addAgentToMap(qClusterProfileAid, profile, true);

			}
			refresh();
		}

		
	}

	public void deleteQClusterProfile(String pid) {
		QClusterProfileEntity profile = (QClusterProfileEntity) getEntity(pid);
		if (profile != null) {
			try {
				profile.delete();
				// Runs only when delete returns normally, so a thrown error leaves the entry
				// mapped.
				removeEntityFromMap(pid, true);
			} finally {

			}
		}
	}
	
	public void agentChanged(AgentChangeEvent agentE) {
		refresh();		
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QCLUSTERPROFILE);
	}

	@Override
	protected IAgentEntity createEntity(CLine line) {
		String strPid = (String) line.getPropertyValue(QClusterProfileProperty.PROFILE_ID);
		QClusterProfileEntity qProfile=new QClusterProfileEntity(getMetaLightNE(), strPid);
		// The entity's property map sends each line value to the matching field, including
		// queueId, which is read just below.
		line.applyProperties(qProfile, qProfile.getProperties());
		Integer queueId=qProfile.getQueueId();
		if(queueId!=null)
		{
			StringBuilder build=new StringBuilder();
			// Builds the same "Q1&Q2&..." string as the entity's refresh, so freshly created
			// entities show queues before any refresh.
			for (int i = 1; i <= queueId.intValue(); i++) {
				build.append("Q"+i);
				if(i<queueId.intValue())
					build.append("&");
			
			}
			qProfile.setQueueIdString(build.toString());
		}
		// Entities built from a retrieve response start enabled.
		qProfile.updateEnabledState(true);
		return qProfile;
	}

	protected Object getAidFromLine(CLine line)
	{
		String strPid = (String) line.getPropertyValue(QClusterProfileProperty.PROFILE_ID);
		return strPid;
	}
	@Override
	protected CAid getAid(String aid)
	{
		return null;
	}

	@Override
	public CommandModifier getCommandModifier() {
		return CommandModifier.QCLUSTERPROFILE;
	}

	@Override
	protected Object getAidStr(Object aid) {
		return aid;
	}

	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	public Integer getMaxShaperLimit(){

		return 999000;
	}
}
