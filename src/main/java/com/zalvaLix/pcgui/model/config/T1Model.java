package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.T1Port;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.LpbkType;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;

/**
 * The model of a  T1 port.
 * 
 */
public class T1Model extends AlarmedScreenModel
{
	private T1Port port;
	private IConnection conn;
	private Clock clock;

	public T1Model(T1Port newPort,VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.T1PORT,newPort,newNetworkElement);
		port = newPort;
		// As in the channel model, the clock is only used on a CO node, and conn is only captured
		// if the CO is logged in at construction time.
		if(metaLightNE instanceof COMetaLightNE)
		{
			clock = ((MetaLightNE)(metaLightNE)).getClock();
			clock.addAgentChangeListener(this);
		}
		if(isCOAccessible())
		{
			conn = ((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)newPort.getAid());
			conn.addAgentChangeListener(this);
		}
		newPort.addAgentChangeListener(this);
		// The near-end PM mode listener is added here but is not removed in destroy.
		newPort.getPerformanceMonitoring().getPMMode(Location.NEND).addAgentChangeListener(this);
		treeLabelFormat = MessageFormatResources.T1Model;
	}

	@Override
	public void destroy()
	{
		// The port listener added in the constructor is not removed here; only conn and clock are
		// detached.
		if(conn!=null)
		{
			conn.removeAgentChangeListener(this);
		}
		if(clock!=null)
		{
			clock.removeAgentChangeListener(this);
		}
		super.destroy();
	}

	public boolean isCOAccessible()
	{
		if(((MetaLightPair)(metaLightNE.getPair())).getCO()==null)
		{
			return false;
		}
		return ((MetaLightPair)(metaLightNE.getPair())).getCO().getConnectionStatus()==NEConnectionStatus.LOGGED_IN;
	}
	
	
	public boolean isEntityInCO()
	{
		return (metaLightNE instanceof COMetaLightNE);
	}
	
	/**
	 * Returns the PM Entity related to this model.
	 * @return the PM Entity related to this model
	 */
	public PerformanceMonitoring getPM()
	{
		return port.getPerformanceMonitoring();
	}

	@Override
	public void doRefreshFromNE()
	{
		port.refresh();
		if(clock!=null)
		{
			clock.refresh();
		}
		// The connection is fetched again on refresh, so it still works when conn was never set.
		if(isCOAccessible())
		{
			((MetaLightPair)(metaLightNE.getPair())).getCO().getConnection((DSFacilityAid)port.getAid()).refresh();
		}
	}

	public LpbkType getLoopbackType() 
	{
		return port.getLoopbackType();
	}

	public DS1FormatSignal getFTM()
	{
		return port.getFTM();
	}

	public DS1LineCode getLineCode()
	{
		return port.getLineCode();
	}

	public DS1LBO getLBOSet()
	{
		return port.getLBOSet();
	}
	
	/**
	 * Returns the timing reference of the DS1 port:<ul>
	 * <li>PRI if this DS1 port is the primary timing reference
	 * <li>SEC if this DS1 port is the secondary timing reference.
	 * </ul>
	 * @return the timing reference
	 */
	public TimingReference getTimingReference()
	{
		if(clock!=null)
		{
			// The aids are compared by reference, as in the channel model; a port that is not a
			// clock source yields null.
			if(clock.getPrimarySource()==port.getAid())
			{
				return TimingReference.PRI;
			}
			else
			{
				if(clock.getSecondarySource()==port.getAid())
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
	 * Returns if DS1 port is used as timing reference.
	 * @return true if DS1 port is used as timing reference
	 */
	public boolean isTimingReferenceInUse()
	{
		if(clock==null)
		{
			return false;
		}
		// getTimingReference may return null, and that null is passed on to isSelected.
		return clock.isSelected(getTimingReference());
	}

	
	/**
	 * Returns if this T1 port is enabled.	 
	 * @return true if this T1 port is enabled
	 */
	public boolean isEnabled()
	{
		return port.isEnabled();
	}

	@Override
	public Object[] getTreeLabelArgs()
	{
		// This reads the aid from the port, while the title uses getAid().
		return new Object[] {port.getAid()};
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[] {getAid(),
			((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
			metaLightNE.getISystemParams().getNodeConfig(),
			metaLightNE.getTID()};
	}

	/**
	 * Returns the connection priority.
	 * @return the connection priority
	 */
	public ConnPriority getConnPrio()
	{
		if(isCOAccessible())
		{
			return ((ConnPriority)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getPriority());
		}
		else
		{
			return null;
		}
	}


	public Boolean getIsSuspended()
	{
		if(isCOAccessible())
		{
			return metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getIsSuspended();
		}
		else
		{
			return null;
		}

	}

	public ConnStatus getConnStatus()
	{
		if(isCOAccessible())
		{
			return ((ConnStatus)metaLightNE.getPair().getCO().getConnection((DSFacilityAid)port.getAid()).getStatus());
		}
		else
		{
			return null;
		}

	}

	
	/**
	 * Returns the aid of this port as the peer aid, or null if the peer is not accessible.
	 * @return the peer aid, or null
	 */
	public CAid getPeerAID()
	{
		// The peer uses the same aid as this port, so the local aid is returned when the peer is
		// reachable.
		return isPeerAccessible()?aid:null;
	}

	/**
	 * Returns if the peer is accessible and the CO connection of this port is enabled.
	 * @return true if the peer channel is accessible
	 */
	public boolean isPeerChannelAccessible()
	{
		// Short-circuit evaluation means the CO connection is only read after isPeerAccessible
		// returns true.
		return isPeerAccessible()&&metaLightNE.getPair().getCO().getConnection((DSFacilityAid)aid).isEnabled();
	}

}
