package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.pcgui.GlobalResources;

/**
 * This abstract class represent a group of entities living within the NE and
 * having the same sub type, for example card, ethernet port.
 */
public abstract class AlarmedEntitiesGroup extends EntitiesGroup
{
	/**
	 * Constructor given the ne
	 *
	 * @param ne
	 */
	public AlarmedEntitiesGroup(MetaLightNE ne)
	{
		super(ne);
	}
	
	/**
	 * Set the maintenance flag depending on the the entity type
	 *
	 * @param maintenance
	 * @see CardSet
	 * @see EthernetPortSet
	 */
	public abstract void setMaintenance(boolean maintenance);

	
	/**
	 * Update the maintenance flag depending on the the entity type
	 *
	 * @see CardSet
	 * @see EthernetPortSet
	 */
	public abstract void updateMaintenance();

	/**
	 * Set alarms provisioning properties for an entity as a result of actions (as
	 * opposed to refresh)
	 *
	 * @param entities the entity (card, port ...)
	 */
	public void setAttribute(IAgentEntity[] entities)
	{
		// The aids array is filled in the same pass that picks the entity, so its order matches
		// the input order. An empty input array throws at the entities[0] read below.
		CAid[] aids = new CAid[entities.length];
		// Take any port with the maximum number of conditions. The exception of this
		// is not-good model
		AlarmedAgentEntity entity = (AlarmedAgentEntity) entities[0];
		// Only a count strictly greater than the current best replaces the pick, so on a tie the
		// lower index wins because the loop runs backwards; if every count is zero, entities[0] is
		// used.
		int maxCount = 0;
		int i = entities.length;
		AlarmedAgentEntity tempEntity;
		int condCount;
		while (i-- > 0)
		{
			tempEntity = (AlarmedAgentEntity) entities[i];
			condCount = tempEntity.getAlarmProvisioining().getConditionsCount();
			if (condCount > maxCount)
			{
				entity = tempEntity;
				maxCount = condCount;
			}
			aids[i] = entities[i].getAid();
		}

		// Only the chosen entity's changed conditions are sent, but each command targets every aid
		// at once through setAID.
		AlarmProvisioning[] conditions = entity.getAlarmProvisioining().getConditions();
		int iter = conditions.length;
		AlarmProvisioning cond;
		while (iter-- > 0)
		{
			cond = conditions[iter];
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
				
				// An SDU peer gets a second copy of the command addressed by TID to the detected
				// SDU. Otherwise, for an HSL peer, the copy goes to each detected CPE that has a
				// known NE.
				if (ne.isSDUPeer())
				{
					if (ne.getDetectedSDU() != null)
					{
						TL1Command tl1Command = cmd.createTL1Command();
			    		tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
			    		ne.getInterface().executeCommand(tl1Command);
					}
				}
				else
				{
					// We want to set alarm for cpe
					if (ne.isHSLPeer())
					{
						// A runtime failure while reaching one CPE stops the remaining CPEs for
						// this condition but does not abort the other conditions or the final
						// refresh.
						try
						{
							TL1Command tl1Command = cmd.createTL1Command();
							if (ne.getDetectedCPEsList() != null)
							{
								for (int j = 0; j < ne.getDetectedCPEsList().getDetectedCPEs().length; j++)
								{
									IDetectedCPE detectedCpe = ne.getDetectedCPEsList().getDetectedCPEs()[j];
									if (GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null)
									{
										// Act user peer with attempt to establish communication:
										tl1Command.setTid(detectedCpe.getHslAid().toString());
			
										// The command is sent only between the peer activation and
										// the logout, so these three calls must stay in this
										// order.
										ne.actUserHslPeer(detectedCpe);
										ne.getInterface().executeCommand(tl1Command);
			
										ne.logoutUserHslPeer(detectedCpe);
									}
								}
							}
						}
						catch (RuntimeException e)
						{
							e.printStackTrace();
						}
					}
				}
				// For SDU aids the command is repeated on the opposite SDU when SDUs are
				// redundant, and on the opposite SFP only when that SFP is enabled.
				for (CAid aid2 : aids)
				{
					if (aid2.getPrefix().equals(AIDPrefix.SDU))
					{
						if (ne.isSDURedundent())
						{
							TL1Command tl1Command = cmd.createTL1Command();
				    		tl1Command.setAid(ne.getOpositeSDU(aid2).toString());
				    		ne.getInterface().executeCommand(tl1Command);
						}
						if (ne.isSFPRedundent()) {
							CAid OpositeSfp = ne.getOpositeSFP(aid2);
							SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0],OpositeSfp.getIndexes()[1]);
							if (sfp.isEnabled) {
								TL1Command tl1Command = cmd.createTL1Command();
					    		tl1Command.setAid(ne.getOpositeSFP(aid2).toString());
					    		ne.getInterface().executeCommand(tl1Command);
							}
						}
					}
				}
				// Clearing the change mark after sending keeps the condition from being resent on
				// a later call.
				cond.cancelTransaction();
			}
		}
		
		// One refresh covers all targeted aids after every command has run.
		ne.refreshEntities(aids, true);
	}
}
