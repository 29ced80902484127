/*
 * Models the port-mirroring setup of one MetaLight network element and keeps its source and
 * destination port fields in step with the element. On construction it fills a static map from
 * mirroring properties to field names and registers itself with the element's autonomous
 * dispatcher; destroy unregisters it. setMirror builds a SET MIRROR command from caller-supplied
 * Properties, sends it, then refreshes. getData sends RTRV MIRROR and, when the reply has exactly
 * one line, applies it through the map and fires change events. When called on the Swing event
 * thread, both setMirror and getData re-post themselves to the TL1 worker so the blocking exchange
 * runs off the UI thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.PortMirroringProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class PortMirroring extends ConfigurableAgentEntity  implements AutonomousClient    
{
	 
	/**
		 * Properties that belong to this entity
		 */
		private static HashMap<Property, String> propertiesPortMirror = new HashMap<Property, String>();

		/**
		 * Initializing the properties associations
		 */
		void init()
		{
			try {

				// The keys are the same on every construction, so later init calls overwrite
				// entries with identical values rather than adding new ones.
				associateProperty(propertiesPortMirror, PortMirroringProperty.SRCPORT, SRC_PORT);
				associateProperty(propertiesPortMirror, PortMirroringProperty.DESTPORT, DEST_PORT);
				associateProperty(propertiesPortMirror, PortMirroringProperty.DSTPORTTX, DEST_PORT_TX);
				associateProperty(propertiesPortMirror, PortMirroringProperty.DSTPORTRX, DEST_PORT_RX);
				
			} catch (NoSuchFieldException exc) {
				exc.printStackTrace();
				// The checked exception is rethrown as an unchecked InternalSoftwareException, so
				// the constructors that call init need not declare it.
				throw new InternalSoftwareException("One of the PortMirroring fields not found");
			}
		}

		/**
		 * Associate property value
		 * @param map
		 * @param prop
		 * @param field
		 * @throws NoSuchFieldException
		 */
		private void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException
		{
			map.put(prop, field);
		}
		
		
	/**
	 * These names must match the private fields exactly. They serve both as map values and as keys
	 * read from the Properties given to setMirror.
	 */
	public static String SRC_PORT = "srcPort";
	private CAid srcPort;
	
	public static String DEST_PORT = "destPort";
	private CAid destPort;
	
	public static String DEST_PORT_TX = "destPortTx";
	private CAid destPortTx;
	
	public static String DEST_PORT_RX= "destPortRx";
	private CAid destPortRx;
	
	
	PortMirroring(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
		init();
		setAccessble(false);
		// Registration lasts until destroy removes this object from the dispatcher.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
		
	PortMirroring(MetaLightNE ne)
	{
		super(null, ne);
		init();
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) 
	{
		// Nothing to do
	}

	@Override
	public boolean accept(TL1Autonomous msg) 
	{
		// Declines every autonomous message; the state is re-read only through handleDBCHG,
		// refresh or setMirror.
		return false;
	}

	public void handleDBCHG(TL1Autonomous msg) 
	{
		this.refresh();
	}

	@Override
	public void destroy() 
	{
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	public void refresh() 
	{
		getData();
	}

	public boolean setMirror(final Properties props)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// The call is queued on the TL1 worker, so on the event thread the returned true means
			// only that the call was queued, not that the element accepted it.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new  Runnable()
			{
				@Override
				public void run()
				{
					setMirror(props);
				}
			});
			return true;
		}
		
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.MIRROR);

		// props.get yields null for a missing key, and that value is passed to the command
		// unchanged.
		command.setProperty(PortMirroringProperty.SRCPORT, props.get(SRC_PORT));
		// Which destination fields are sent depends on element support. For example, an element
		// with only single-to-single support gets SRCPORT and DESTPORT, while one with both
		// features gets all four properties.
		if (getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
		{
			command.setProperty(PortMirroringProperty.DESTPORT, props.get(DEST_PORT));
		}

		if (getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
		{
			command.setProperty(PortMirroringProperty.DSTPORTTX, props.get(DEST_PORT_TX));
			command.setProperty(PortMirroringProperty.DSTPORTRX, props.get(DEST_PORT_RX));
		}
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		// The command runs synchronously, so this read-back sees the configuration the element now
		// holds.
		refresh();

		return true;
	}
	
	/**
	 * Retrieves the mirroring configuration from the NE and applies it to this entity
	 */
	public void getData() 
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new  Runnable()
			{
				@Override
				public void run()
				{
					getData();
				}
			});
			return;
		}		

		try
		{
			MetaLightCommand cmd = new MetaLightCommand( CommandVerb.RTRV, CommandModifier.MIRROR);
			CLine[]lines = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

			// Any other count, such as zero lines when no mirror exists, leaves the fields as they
			// were.
			if (lines.length != 1) // no mirroring
			{
				return;
			}

			// Events fire only when applyProperties returns true.
			if(lines[0].applyProperties(this, propertiesPortMirror)) 
			{
				entityChanged = true;
				super.manageEvents();
			}
		} catch (Exception e)
		{
			// Failures are printed and swallowed, so callers of getData and refresh get no error
			// signal.
			e.printStackTrace();
			return;
		}
	}
	
	

	
	/**
	 * Getter for srcPort
	 * @return the srcPort
	 */
	public CAid getSrcPort()
	{
		return srcPort;
	}

	public CAid getDestPort()
	{
		return destPort;
	}

	public CAid getDestPortRx()
	{
		return destPortRx;
	}

	public void setDestPortRx(CAid destPortRx)
	{
		this.destPortRx = destPortRx;
	}

	public CAid getDestPortTx()
	{
		return destPortTx;
	}

	public void setDestPortTx(CAid destPortTx)
	{
		this.destPortTx = destPortTx;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MIRROR);
		// Unlike getData, which sends RTRV MIRROR with no AID, these commands carry this entity's
		// AID.
		cmd.setAidWithoutChangeModifier(this.getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.MIRROR);
		cmd.setAidWithoutChangeModifier(this.getAid());
		return cmd;
	}	
	@Override
	public Map<Property, String> getProperties()
	{
		return propertiesPortMirror;
	}
}
