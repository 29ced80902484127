package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * The model of a  T1 channel.
 * 
 */
public class T1ChannelModel extends AlarmedScreenModel
{
	/**
	 * Only the channel, its near-end PM mode, the clock and the CO connection are registered as
	 * listeners; destroy removes all of these.
	 */
	private T1Channel channel;
	private IConnection conn;
	private Clock clock;

	public T1ChannelModel(T1Channel newChannel,VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.T1CHANNEL,newChannel,newNetworkElement);
		channel = newChannel;
		channel.addAgentChangeListener(this);
		channel.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		// The clock is only taken on a CO node, so clock stays null on other nodes and every
		// timing-reference method returns null or false there.
		if(metaLightNE instanceof COMetaLightNE)
		{
			clock = ((MetaLightNE)(metaLightNE)).getClock();
			clock.addAgentChangeListener(this);
		}
		// The connection is captured only if the CO is logged in when the model is built; a later
		// login leaves conn null, and the getters below look the connection up again on every
		// call.
		if(isCOAccessible())
		{
			conn = ((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)channel.getAid());
			conn.addAgentChangeListener(this);
		}
		treeLabelFormat = MessageFormatResources.T1ChannelModel;
	}

	@Override
	public void destroy()
	{
		if(conn!=null)
		{
			conn.removeAgentChangeListener(this);
		}
		if(clock!=null)
		{
			clock.removeAgentChangeListener(this);
		}
		channel.getPerformanceMonitoring().getPMMode(Location.NEND).removeAgentChangeListener(this);
		channel.removeAgentChangeListener(this);
		super.destroy();
	}

	@Override
	public void doRefreshFromNE()
	{
		channel.refresh();
		if(clock!=null)
		{
			clock.refresh();
		}
		// The connection is looked up again here rather than using conn, so a CO that became
		// reachable after construction is still refreshed.
		if(isCOAccessible())
		{
			((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)channel.getAid()).refresh();
		}
	}

	/**
	 * Returns the connection priority.
	 * @return the connection priority
	 */
	public ConnPriority getConnPriority()
	{
		// Returns null whenever the CO is missing or not logged in, so callers must handle null as
		// well as a priority value.
		if(isCOAccessible())
		{
			return ((ConnPriority)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)channel.getAid()).getPriority());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns if the connection is suspended.
	 * @return true if the connection is suspended
	 */
	public Boolean getIsSuspended()
	{
		if(isCOAccessible())
		{
			return (((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)channel.getAid()).getIsSuspended());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the connection status.
	 * @return the connection status
	 */
	public ConnStatus getConnStatus()
	{
		if(isCOAccessible())
		{
			return ((ConnStatus)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)channel.getAid()).getStatus());
		}
		else
		{
			return null;
		}
	}
	/**
	 * Returns the timing reference of the channel:<ul>
	 * <li>PRI if this T1 channel is the primary timing reference
	 * <li>SEC if this T1 channel is the secondary timing reference.
	 * </ul>
	 * @return the timing reference
	 */
	public TimingReference getTimingReference()
	{
		if(clock!=null)
		{
			// The aids are compared by reference, so this only matches if the clock and the
			// channel hand out the same aid instance.
			if(clock.getPrimarySource()==channel.getAid())
			{
				return TimingReference.PRI;
			}
			else
			{
				// A channel that is neither the primary nor the secondary source yields null.
				if(clock.getSecondarySource()==channel.getAid())
				{
					return TimingReference.SEC;
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns if T1 channel is used as timing reference.
	 * @return true if T1 channel is used as timing reference
	 */
	public boolean isTimingReferenceInUse()
	{
		if(clock==null)
		{
			return false;
		}
		// This can pass null to isSelected when the channel is not a timing source.
		return clock.isSelected(getTimingReference());
	}
	
	/**
	 * Returns if the CO entity is accessible.
	 * @return true if the CO entity is accessible
	 */
	public boolean isCOAccessible()
	{
		// A missing CO counts as not accessible, which keeps the later getCO calls from being made
		// on null.
		if(((MetaLightPair)(metaLightNE.getPair())).getCO()==null)
		{
			return false;
		}
		return ((MetaLightPair)(metaLightNE.getPair())).getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;

	}
	
	/**
	 * This is true when the model's NE is the CO side of the pair.
	 */
	public boolean isEntityInCO()
	{
		return (metaLightNE instanceof COMetaLightNE);
	}
	
	/**
	 * Returns if this T1 channel is enabled.	 
	 * @return true if this T1 channel is enabled
	 */
	public boolean isEnabled()
	{
		return channel.isEnabled();
	}

	@Override
	public Object[] getTreeLabelArgs()
	{
		// The tree label shows only the channel aid, while the title also adds the active SDU aid,
		// the node config and the TID.
		return new Object[] {aid};
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[] {aid,
			((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
			metaLightNE.getISystemParams().getNodeConfig(),
			metaLightNE.getTID()};
	}

	public CAid getT3ParentAid()
	{
		// This assumes the grandparent in the model tree is a T3ChannModel; any other tree shape
		// throws ClassCastException.
		T3ChannModel t3ChannModel = (T3ChannModel)getParent().getParent();

		return t3ChannModel.getAid();
	}

	/**
	 * Returns the TID value of the {@link MetaLightNE NE} on the other side of the connection, or null if peer is unaccessible.
	 * @return TID value of the {@link MetaLightNE NE} on the other side of the connection
	 */
	public String getPeerTID()
	{
		if(isPeerAccessible())
		{
			// Returns the TID of the opposite side: the RT when this NE is the CO, otherwise the
			// CO.
			return (metaLightNE instanceof COMetaLightNE)?((MetaLightPair)(metaLightNE.getPair())).getRT().getTID():((MetaLightPair)(metaLightNE.getPair())).getCO().getTID();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the aid of this channel if the peer NE is of DS3 type CHANN and its entity
	 * with the same aid is accessible.
	 * @return the peer aid, or null
	 */
	public CAid getPeerAID()
	{
		IMetaLightNE peer = metaLightNE.getPair().getPeer(metaLightNE);
		// The peer reports the same aid only when its DS3 type is CHANN and its entity with that
		// aid is accessible.
		if ((peer.getISystemParams().getDS3Type() == DS3Type.CHANN) && (peer.getEntity(aid).isAccessible()))
		{
			return aid;
		}
		return null;
	}
	
	public boolean isConnectionDefined()
	{
		// Only the CO's connection for this aid is checked, whichever side this model belongs to.
		return isPeerAccessible() && ((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)getAid()).isEnabled();
	}

	@Override
	public boolean isModelFor(IAgentEntity entity) 
	{
		return entity.equals(channel);
	}
	
	public int getPortIndex() 
	{
		return channel.getPortIndex();
	}

	/**
	 * Compares this model to the given model that is known to be also a model of the same node entity-type as of this model.<br>
	 * Explicitly, the given model is a {@link T1ChannelModel}.
	 * Comparison is done with channel index.
	 * @return <code>true</code> -- if this model is bigger than given model, <code>false</code> -- otherwise 
	 * @throws IllegalArgumentException -- in case the given model is not a {@link T1ChannelModel} 
	 */	
	@Override
	public boolean isBigger(ConfigScreenModel otherModel) 
	{
		// Channels are ordered by channel index, so equal indexes are not bigger in either
		// direction.
		if (!(otherModel instanceof T1ChannelModel))
		{
			throw new IllegalArgumentException();
		}
		T1ChannelModel model = (T1ChannelModel)otherModel;
		return (channel.getChannelIndex() > model.channel.getChannelIndex());
	}
	
	/**
	 * Returns the PM Entity related to this model.
	 * @return the PM Entity related to this model
	 */
	public PerformanceMonitoring getPM()
	{
		return channel.getPerformanceMonitoring();
	}	
}
