/*
 * Models the port-mirroring setting of a network element. It sends TL1 SET and RTRV MIRROR
 * commands and keeps the source and destination ports that it reads back. A static map links each
 * mirroring property to the name of the field that a response line fills. Calls made on the Swing
 * event thread are queued to the element's TL1 worker and rerun there, so commands run off that
 * thread. Constructors register the object with the autonomous dispatcher, and destroy removes it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.PortMirroringProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PortMirroring extends ConfigurableAgentEntity implements AutonomousClient {

	/**
	 * Shared by all instances. Each constructor's init puts the same keys again, so the values are
	 * overwritten with identical field names.
	 */
	private static HashMap<Property, String> propertiesPortMirror = new HashMap<Property, String>();

	private CAid srcPort;
	private CAid destTxPort;
	private CAid destRxPort;

	void init() {
		try {
			associateProperty(propertiesPortMirror, PortMirroringProperty.SRCPORT, "srcPort");
			associateProperty(propertiesPortMirror, PortMirroringProperty.RXDESTPORT, "destRxPort");

			// The TX destination is mapped only when the element supports single-to-multi
			// mirroring. Without that support, destTxPort is never filled by a retrieve.
			if (ne.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
				associateProperty(propertiesPortMirror, PortMirroringProperty.TXDESTPORT, "destTxPort");
			}
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the PortMirroring fields not found");
		}
	}

	/**
	 * The throws clause keeps init's NoSuchFieldException handler valid. The body only stores the
	 * property-to-field pair.
	 */
	private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	PortMirroring(Aid aid, MetaLightNE ne) {
		super(aid, ne);
		init();
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	PortMirroring(MetaLightNE ne) {
		super(null, ne);
		init();
		setAccessble(false);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
	}

	@Override
	public boolean accept(TL1Autonomous msg) {
		return false;
	}

	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}

	@Override
	public void destroy() {
		// Each link of the chain is checked, because the interface or dispatcher may already be
		// gone. super.destroy runs either way.
		if ((getMetaLightNE() != null) &&
				(getMetaLightNE().getInterface() != null) &&
				(getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	@Override
	public void refresh() {
		getData();
	}

	/**
	 * Do a mirroring
	 */
	public boolean setMirror(final CAid srcAid, final CAid srcRxDest, final CAid srcTxDest) {
		// On the event thread, the same call is queued to the TL1 worker and true is returned at
		// once, before any command is sent. Every path returns true, so the result says nothing
		// about success.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					setMirror(srcAid, srcRxDest, srcTxDest);
				}
			});
			return true;
		}
		MetaLightCommand command = new MetaLightCommand(CommandVerb.SET, CommandModifier.MIRROR);

		command.setProperty(PortMirroringProperty.SRCPORT, srcAid);
		command.setProperty(PortMirroringProperty.RXDESTPORT, srcRxDest);
		// When single-to-multi mirroring is unsupported, srcTxDest is dropped from the command.
		if (getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))
			command.setProperty(PortMirroringProperty.TXDESTPORT, srcTxDest);

		getMetaLightNE().getInterface().executeCommand(command.createTL1Command());

		// Reads the state back after the SET, so the fields reflect what the element reports
		// rather than the arguments.
		refresh();
		return true;
	}

	public void getData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			});
			return;
		}
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MIRROR);
			CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
			// Only a one-line response is applied. For example, zero or two lines leave the fields
			// unchanged. Change events fire only when applyProperties reports true.
			if ((resp.length == 1) && (resp[0].applyProperties(this, propertiesPortMirror))) {
				entityChanged = true;
				super.manageEvents();
			}
		} catch (Exception e) {
			// Failures are only printed. The fields keep their previous values.
			e.printStackTrace();
		}
	}

	public CAid getSrcPort() {
		return srcPort;
	}

	public CAid getDestTxPort() {
		return destTxPort;
	}

	public CAid getDestRxPort() {
		return destRxPort;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MIRROR);
		// Unlike the command built in getData, this one carries the entity's aid.
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.MIRROR);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	public Map<Property, String> getProperties() {
		return propertiesPortMirror;
	}

}
