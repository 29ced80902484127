/*
 * Wraps one ConnectionParameters entry as a link and answers queries about it by looking up its
 * NetworkElement in the NeMng singleton under the current link name on every call. IP, name and
 * URL are copied into fields at construction, and each setter writes both the field and the
 * ConnectionParameters; the HSL peer is read and written straight through. When no element is
 * registered under the name, most queries fall back to a default: an empty string, false,
 * NOT_CONNECTED or the plain name. The inner Severity holds per-code alarm counters that callers
 * increment, copy and reset.
 */
package com.dalmetro.guipackage;

import com.dalmetro.pcgui.ConnectionManager;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

import java.text.MessageFormat;

public class Link
{
	private String linkIP;
	private String linkName;
	/**
	 * Fallback returned by getToolTip when neither formatted branch applies; null until setToolTip
	 * is called.
	 */
	private String toolTipText;
	/**
	 * Final, so copyClassSeverity and resetLinkSeverity change its counters in place and a
	 * reference from getClassSeverity keeps showing current values.
	 */
	private final Severity severity = new Severity();
	private ConnectionParameters connectionParameters;
	private String url;

	/**
	 * cp must not be null, because it is dereferenced here.
	 */
	public Link(ConnectionParameters cp)
	{
		connectionParameters = cp;
		this.linkIP = connectionParameters.getIp_address();
		this.linkName = connectionParameters.getName();
		this.url = connectionParameters.getUrl();
	}

	public String getSeverity()
	{
		// Returns "" both when no element is registered under the name and when its severity is
		// null.
		if(NeMng.getInstance().getNe(getName()) == null)
		{
			return "";
		}
		String severity = NeMng.getInstance().getNe(getName()).getSeverity();
		try
		{
			severity = NeMng.getInstance().getNe(getName()).getSeverity();
		}
		catch(java.lang.NullPointerException npe)
		{
			DebugUtil.println("Link.getSeverity cagughhhhshsh NullPointerException !!!!!!");
		}
		if(severity == null)
			severity = "";
		return severity;
	}
	
	public Severity getClassSeverity()
	{
		return severity;
	}
	
	public ConnectionParameters getConnectionParameters()
	{
		return connectionParameters;
	}
	
	public void copyClassSeverity(Severity newSeverity)
	{
		// Copies the four counts by value, so later changes to newSeverity do not reach this link.
		severity.crCounter = newSeverity.crCounter;
		severity.mjCounter = newSeverity.mjCounter;
		severity.mnCounter = newSeverity.mnCounter;
		severity.wrCounter = newSeverity.wrCounter;
	}
	
	public void setSeverity(String alarmSeverity)
	{
		this.severity.setAlarmSeverity(alarmSeverity);
	}
	
	public void resetLinkSeverity()
	{
		this.severity.resetLinkSeverity();
	}
	
	public int getMJCounter()
	{
		return severity.mjCounter;
	}
	
	public int getMNCounter()
	{
		return severity.mnCounter;
	}
	
	public int getCRCounter()
	{
		return severity.crCounter;
	}
	
	public int getWRCounter()
	{
		return severity.wrCounter;
	}

	public String getIP()
	{
		return this.linkIP;
	}

	public void setIP(String newIP)
	{
		this.linkIP = newIP;
		connectionParameters.setIp_address(linkIP);
	}

	public String getName()
	{
		return this.linkName;
	}

	public void setName(String newName)
	{
		// The element is re-keyed first, while getName() still returns the old name; after the
		// assignment the lookup would use the new name. With no element under the old name this
		// throws NullPointerException and the link keeps its old name.
		NeMng.getInstance().getNe(getName()).setKey(newName);
		this.linkName = newName;
		connectionParameters.setName(linkName);
	}
	
	public String getModel()
	{
		String model = "";
		try
		{
			NetworkElement ne = NeMng.getInstance().getNe(getName()); 
			if(ne != null)
			{
				// Yields the chassis, or "" when it is null, when no element exists, or when the
				// lookup throws after the trace is printed.
				model = ne.getChassis();
				if (model == null)
					model = "";
			}
			else
				System.out.println("Link.getModel() " + getName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return model;
	}

	public String getURL()
	{
		return this.url;
	}

	public void setURL(String newURL)
	{
		this.url = newURL;
		connectionParameters.setUrl(url);
	}
	
	public String toString()
	{
		// An element's title takes precedence over the link name whenever one is registered.
		NetworkElement networkElement = NeMng.getInstance().getNe(getName());
		if (null != networkElement)
		{
			return networkElement.getTitle();
		}else
		{
			return getName();
		}
	}
	
	public boolean isLinkRemote()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLinkRemote();
		else
			return false;
	}
	
	public boolean isLinkSDURemote()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLinkSDURemote();
		else
			return false;
	}
	public boolean isLinkSDURemoteHasIP()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLinkSDURemoteHasIP();
		else
			return false;
	}
	public boolean isLinkFirstElement()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLinkFirstElement();
		else
			return false;
	}
	
	public boolean isFirstElementCO()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isFirstElementCO();
		else
			return false;
	}
	
	public NEConnectionViewStatus getConnectionViewStatus()
	{
		NetworkElement networkElement = NeMng.getInstance().getNe(getName());
		if (networkElement != null)
		{
			ConnectionManager neConnectionManager	= networkElement.getConnectionManager();
			if (neConnectionManager != null)
			{
				return neConnectionManager.getConnectionViewStatus();
			}
		}
		// A missing element and a missing connection manager both report NOT_CONNECTED, so
		// isLinkNotConnected is true for unknown links.
		return NEConnectionViewStatus.NOT_CONNECTED;
	}
	
	public boolean isLinkTryingToConnect()
	{
		// Either trying state counts; getConnectionViewStatus runs twice, each time with its own
		// lookup.
		return(getConnectionViewStatus().equals(NEConnectionViewStatus.VER_TRYING_TO_CONNECT)|| getConnectionViewStatus().equals(NEConnectionViewStatus.COM_TRYING_TO_CONNECT));
	}
	
	public boolean isLinkNotConnected()
	{
		return(getConnectionViewStatus().equals(NEConnectionViewStatus.NOT_CONNECTED));
	}
	
	public boolean isLinkLoggedIn()
	{
		return (getConnectionViewStatus().equals(NEConnectionViewStatus.LOGGED_IN));
	}
	
	public boolean isLink3RdCPEParty()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLink3RdCPEParty();
		else
			return false;
	}
	
	public boolean isLinkML40Cpe()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isLinkML40Cpe();
		else
			return false;
	}
	
	public boolean isSupported3RdCPEParty()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isSupported3RdCPEParty();
		else
			return false;
	}
	
	public boolean isSiteCO()
	{
		if(NeMng.getInstance().getNe(getName()) != null)
			return NeMng.getInstance().getNe(getName()).isNetworkElementCo();
		else
			return false;
	}
	
	public String getToolTip()
	{
		NetworkElement element = NeMng.getInstance().getNe(getName());

		// The full tooltip needs the element, its ver element, pair model, pair and metaLight NE
		// all present; otherwise control drops to the ML40 or plain fallback below.
		if(element != null && element.getVerNetworkElement() != null && element.getVerNetworkElement().getPairModel() !=null && element.getVerNetworkElement().getPairModel().getPair() != null){
			IMetaLightNE ne = element.getVerNetworkElement().getMetaLightNE();
			if(ne != null){
				String swKey = "";
				if(ne != null && ne.getICopyRevProgress() != null)
				{
					swKey = ne.getICopyRevProgress().getRunningRelease();
				}
				if(swKey == null)
					swKey = "";

				String severity = "";
				if(element.getSeverity() != null)
				{
					severity = element.getSeverity();
				}
				String firstLine;
				String hslPeer = element.getHslPeer();
				// The first line is "TID, key", with ", hslPeer" appended only when the peer is
				// non-empty.
				if (hslPeer != null && !hslPeer.isEmpty())
				{
					firstLine = String.format("%s, %s, %s", ne.getTID(), element.getKey(),hslPeer);
				}
				else
				{
					firstLine = String.format("%s, %s", ne.getTID(), element.getKey());
				}
				
				String secondLine;
				// The model is shown alone when severity and release are both empty, as "model,
				// release" when only severity is empty, and as "model, release, severity"
				// otherwise, so severity "MJ" with no release gives "model, , MJ".
				if (severity.isEmpty())
				{
					if(swKey.isEmpty())
					{
						secondLine = String.format("%s", element.getNeModel());
					}
					else
					{	
						secondLine = String.format("%s, %s", element.getNeModel(), swKey);
					}
				}
				else
				{
					secondLine = String.format("%s, %s, %s", element.getNeModel(), swKey, severity);	
				}

				// The localized pattern TooltipFormat1 receives firstLine as {0} and secondLine as
				// {1}.
				return MessageFormat.format(GlobalResources.getLocalString("LinkTreePanel.TooltipFormat1"), firstLine, secondLine); 
			}
		}

		// isLinkML40Cpe is false when no element exists, so element is non-null inside this
		// branch.
		if (isLinkML40Cpe())
		{
			String firstLine;
			String hslPeer = element.getHslPeer();
			// String.format writes a null HSL peer as the text null, and the line starts with a
			// space.
			firstLine = String.format(" %s, %s", element.getKey(),hslPeer);
			return MessageFormat.format(GlobalResources.getLocalString("LinkTreePanel.TooltipFormat2"), firstLine);
		}
		else
		{
			return toolTipText;
		}
	}
	
	public void setToolTip(String toolTip)
	{
		this.toolTipText = toolTip;
	}
	
	private class Severity
	{
		int mjCounter = 0;
		int crCounter = 0;
		int mnCounter = 0;
		int wrCounter = 0;
		/**
		 * Exact, case-sensitive match on MJ, CR, MN or WR; null and any other code leave all
		 * counters unchanged.
		 */
		private void setAlarmSeverity(String severity)
		{
			if(severity == null)
				return;
			if(severity.equals("MJ"))
			{
				mjCounter += 1;
			}
			else if(severity.equals("CR"))
			{
				crCounter += 1;
			}
			else if(severity.equals("MN"))
			{
				mnCounter += 1;
			}
			else if(severity.equals("WR"))
			{
				wrCounter += 1;
			}
		}
		
		private void resetLinkSeverity()
		{
			mjCounter = 0;
			crCounter = 0;
			mnCounter = 0;
			wrCounter = 0;
		}
	}

	public String getHslPeer()                              
	{                                                       
		// Unlike IP, name and URL, the HSL peer has no cached field and always reflects
		// connectionParameters.
		return connectionParameters.getPeerHSL();           
	}                                                       

	public void setHslPeer(String hslPeer)                 
	{                                                       
		connectionParameters.setPeerHSL(hslPeer);           
	}

}
