/*
 * Pushes changed alarm-provisioning settings for a group of selected alarmed entities to the
 * network element as TL1 commands. Both methods take one entity's condition list as a template.
 * For each changed condition they send one update command addressed to every AID in the group.
 * They repeat it for an SDU peer, for detected HSL CPE peers, and for redundant opposite SDUs or
 * enabled opposite SFPs, then refresh the affected entities. setAlarmsAttributes first applies any
 * pending maintenance change per entity and gathers TL1 failures into one multi-error thrown at
 * the end.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AlarmedEntitiesGroup extends EntitiesGroup
{
	public abstract void setMaintenance(boolean maintenance);
	
	public abstract void updateMaintenance();
	
	public AlarmedEntitiesGroup(MetaLightNE ne)
	{
		super(ne);
	}

	/**
	 * Expects a non-empty array, since entities[0] is the default template when every condition
	 * count is zero.
	 */
	public void setAttribute(IAgentEntity[] entities)
	{
		CAid[] aids = new CAid[entities.length];
		AlarmedAgentEntity entity = (AlarmedAgentEntity) entities[0];
		AlarmedAgentEntity tempEntity = null;
		int maxCount = 0;
		int condCount = 0;
		// Walks backwards with a strict greater-than test, so among ties the highest index wins:
		// counts [2, 5, 5] pick index 2. aids keeps the input order because it is filled by index.
		for (int i = entities.length; i-- > 0;)
		{
			tempEntity = ((AlarmedAgentEntity) entities[i]);
			condCount = tempEntity.getAlarmProvisioining().getConditionsCount();
			if (condCount > maxCount)
			{
				entity = tempEntity;
				maxCount = condCount;
			}
			aids[i] = entities[i].getAid();
		}
		AlarmProvisioning[] conditions = entity.getAlarmProvisioining().getConditions();
		TL1Command tl1Command;
		for (int i = conditions.length; i-- > 0;)
		{
			AlarmProvisioning cond = conditions[i];
			// Only conditions edited in the template are sent, and each change goes to every AID
			// in the group.
			if (cond.isChanged())
			{
				// A fresh update command is taken per condition, so properties from the previous
				// condition do not carry over.
				MetaLightCommand cmd = entity.getAlarmProvisioining().getUpdateCommand();
				cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
				cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
				cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
				cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
				cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());
				
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
				// For an SDU peer the same command is sent again with the TID replaced by the
				// detected SDU's index string.
				if (ne.isSDUPeer())
				{
					if (ne.getDetectedSDU() != null)
					{
						tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command);
					}
				} else if (ne.isHSLPeer()) {
					// Each detected CPE whose TID maps to a known NE gets the command with its HSL
					// AID as TID, wrapped in a login and logout. One TL1Command is reused and its
					// TID overwritten. Runtime failures are only printed, so the primary command
					// still stands.
					try
					{
						tl1Command = cmd.createTL1Command();
						if (ne.getDetectedCPEsList() != null)
						{
							for (int j = 0; j < ne.getDetectedCPEsList().getDetectedCPEs().length; j++)
							{
								
								IDetectedCPE detectedCpe = ne.getDetectedCPEsList().getDetectedCPEs()[j];
								if (GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null)
								{
									tl1Command.setTid(detectedCpe.getHslAid().toString());
									ne.actUserHslPeer(detectedCpe);
									ne.getInterface().executeCommand(tl1Command);
									ne.logoutUserHslPeer(detectedCpe);
								}
							}
						}
						}catch(RuntimeException e){e.printStackTrace();}
				}
				// Only AIDs with the SDU prefix are copied to their redundant counterparts here.
				for (CAid aid : aids)
				{
					
					// cards with a redundant SDU
					if(aid.getPrefix().equals(AIDPrefix.SDU))
					{
						if(ne.isSDURedundent())
						{
							tl1Command = cmd.createTL1Command();
							tl1Command.setAid(ne.getOpositeSDU(aid).toString());
							ne.getInterface().executeCommand(tl1Command);
						}
						if (ne.isSFPRedundent())
						{
							// not enabled opposite sfp -> dont set the attribute to it
							CAid OpositeSfp = ne.getOpositeSFP(aid);
							SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
							// An opposite SFP that is not enabled is skipped, so it never receives
							// the attribute.
							if (sfp.isEnabled)
							{
								tl1Command = cmd.createTL1Command();
								tl1Command.setAid(ne.getOpositeSFP(aid).toString());
								ne.getInterface().executeCommand(tl1Command);
							}
						}
					}
				}
				// Ends the condition's transaction once every copy of the command has been sent.
				cond.cancelTransaction();
			}
		}
		ne.refreshEntities(aids, true);
	}
	
	public void setAlarmsAttributes(IAgentEntity[] entities)
	{
		ArrayList<CAid> aids = new ArrayList<CAid>();
		AlarmedAgentEntity tempEntity;
		
		AlarmedAgentEntity entity = (AlarmedAgentEntity) entities[0];
		Boolean mnt_obj;
		boolean restore;
		boolean remove;
		boolean wasMaintance = false;
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		
		for (int i = entities.length; i-- > 0;)
		{
			tempEntity = ((AlarmedAgentEntity) entities[i]);
			// A null maintenance value means no pending change. false requests a restore and true
			// requests a removal.
			mnt_obj = (Boolean)tempEntity.getTransactionFieldValue("maintenance");
			restore = mnt_obj != null && !mnt_obj;
			remove = mnt_obj != null && mnt_obj;
			aids.add(tempEntity.getAid()); 
			if(restore || remove){
				try 
				{
					tempEntity.doUpdateAgent();
				}
				catch (Exception e) 
				{
					// On failure the entity's maintenance flag is set back to the opposite of the
					// request: a failed removal sets false and a failed restore sets true.
					if(remove)
						tempEntity.setMaintenance(!remove);
					else
						tempEntity.setMaintenance(restore);
					// Non-TL1 exceptions abort at once, and checked ones are wrapped in
					// RuntimeException. With a single entity, a TL1 error is rethrown directly
					// instead of being collected.
					if(e instanceof TL1ErrorException) {
						tl1Err = (TL1ErrorException)e;
						if(entities.length == 1)
							throw tl1Err;
					} else
						throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
					if(entities.length == 1)
						throw tl1Err;
					if(tl1MultiErr == null)
						tl1MultiErr = new TL1MultiErrorsException();
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					// The failed command text is split on colons, and its second and third fields
					// are recorded as the CPE and the AID.
					String[] st = tl1Err.getCommand().split(":");
					tl1MultiErr.getArrayCPEs().add(st[1]);
					tl1MultiErr.getArrayAid().add(st[2]);
				}
				
				// After a maintenance change the redundant opposite SDU, or else the opposite SFP,
				// is refreshed so its state matches.
				if(ne.isSDURedundent())
				{
					SDU sdu = ne.getSDU(ne.getOpositeIntSDU(tempEntity.getAid()));
					ne.refreshEntities(new CAid[] {sdu.getAid()}, true);
				}
				else if (ne.isSFPRedundent())
				{
					CAid OpositeSfp = ne.getOpositeSFP(tempEntity.getAid());
					SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
					ne.refreshEntities(new CAid[] {sfp.getAid()}, true);
				}
				
				// Only the last changed entity in this backward walk, the lowest index, decides
				// whether the maintenance branch below returns early.
				wasMaintance = remove;
				}
			// Every entity's transaction is cancelled, whether or not it had a maintenance change.
			tempEntity.cancelTransaction();
		}
		
		// A COM-type group refreshes the system date and still goes on to the conditions. After a
		// removal, the group is refreshed, collected errors are thrown, and condition changes are
		// not sent.
		if (AIDType.COM.equals(entity.getAid().getAIDType()))
			ne.getSystemDate().refresh();
		else if (wasMaintance) {
			CAid[] aidList = new CAid[aids.size()];
			aids.toArray(aidList);
			ne.refreshEntities(aidList, true, true);
			if (tl1MultiErr != null)
				throw tl1MultiErr;
			return;
		}
		
		// Here the template is always entities[0], not the entity with the most conditions as in
		// setAttribute.
		AlarmProvisioning[] conditions = entity.getAlarmProvisioining().getConditions();
		TL1Command tl1Command;
		for (int i = conditions.length; i-- > 0;)
		{
			AlarmProvisioning cond = conditions[i];
			if (cond.isChanged())
			{
				MetaLightCommand cmd = entity.getAlarmProvisioining().getUpdateCommand();
				cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
				cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
				cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
				cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
				cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());
				
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
				if (ne.isSDUPeer())
				{
					if (ne.getDetectedSDU() != null)
					{
						tl1Command = cmd.createTL1Command();
						tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
						ne.getInterface().executeCommand(tl1Command);
					}
				} else if (ne.isHSLPeer()) {
					try
					{
						tl1Command = cmd.createTL1Command();
						if (ne.getDetectedCPEsList() != null)
						{
							for (int j = 0, detectedCpeLength = ne.getDetectedCPEsList().getDetectedCPEs().length; j < detectedCpeLength; j++)
							{
								IDetectedCPE detectedCpe = ne.getDetectedCPEsList().getDetectedCPEs()[j];
								if (GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null)
								{
									tl1Command.setTid(detectedCpe.getHslAid().toString());
									ne.actUserHslPeer(detectedCpe);
									ne.getInterface().executeCommand(tl1Command);
									ne.logoutUserHslPeer(detectedCpe);
								}
							}
						}
						}catch(RuntimeException e){e.printStackTrace();}
				}
				
				// The loop walks a copy because opposite SDU and SFP AIDs are appended to aids
				// inside it, which would break a live iterator. Those added AIDs are also
				// refreshed at the end.
				ArrayList<CAid> aidsList = new ArrayList<CAid>(aids);
				Iterator<CAid> itr = aidsList.iterator( );
				while(itr.hasNext())
				{
					CAid aid = itr.next( );
					
					/** cards with a redundant SDU**/
					if(ne.isSDURedundent())
					{
						tl1Command = cmd.createTL1Command();
						tl1Command.setAid(ne.getOpositeSDU(aid).toString());
						ne.getInterface().executeCommand(tl1Command);
						aids.add(ne.getOpositeSDU(aid));
					}
					if (ne.isSFPRedundent())
					{
						// not enabled opposite sfp -> dont set the attribute to it
						CAid OpositeSfp = ne.getOpositeSFP(aid);
						SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
						if (sfp.isEnabled)
						{
							tl1Command = cmd.createTL1Command();
							tl1Command.setAid(sfp.getAid().toString());
							ne.getInterface().executeCommand(tl1Command);
							aids.add(sfp.getAid());
						}
					}
				}
				cond.cancelTransaction();
			}
		}
		
		
		CAid[] aidList = new CAid[aids.size()];
		aids.toArray(aidList);
		// If the first AID is an SDU or SFP, each AID is refreshed on its own with the
		// two-argument call. Otherwise the whole list is refreshed at once with the extra flag
		// set.
		if (aidList.length != 0 && (aidList[0].getPrefix().equals(AIDPrefix.SDU) || aidList[0].getPrefix().equals(AIDPrefix.SFP)))
		{
			for (int aidIndex = 0, aidsLength = aidList.length; aidIndex < aidsLength; aidIndex++)
				ne.refreshEntities(new CAid[] { aidList[aidIndex] }, true);
		}
		else
		{
			ne.refreshEntities(aidList, true, true);
		}
		// Collected errors are thrown only after all commands and refreshes ran, so the changes
		// that succeeded stay applied.
		if (tl1MultiErr != null)
			throw tl1MultiErr;
	}
}
