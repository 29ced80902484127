/*
 * Keeps a local copy of an eight-level egress mapping on one network element, pairing each queue
 * name with an L2 output priority, and syncs it over TL1. The constructor builds one child entry
 * per queue, LLL through HHH, and registers an autonomous client that refreshes the set when the
 * element reports a QUEUEL2OUTPRIO database change. update sends one ED per entry, and init sends
 * INIT; both then re-read. refresh issues RTRV and copies each response line's L2OUTPRIO into the
 * entry at the same index. Called on the Swing event thread, each of these re-posts itself to the
 * element's TL1 worker and returns, so TL1 commands run off that thread.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;

import javax.swing.SwingUtilities;

/**
 * <h1>L2 Priority Marking Egress Set - Entity </h1>
 *
 */
public class L2PriorityMarkingEgressSet extends AgentEntity {
	public static final int NUM_OF_LEVELS = 8;

	private static final int NUM_OF_IN = NUM_OF_LEVELS;

	/**
	 * Array index order is the order doRefresh expects response lines in, so entry i always takes
	 * line i.
	 */
	private transient L2PriorityMarkingEgress[] l2PriorityMarkingsEgress = new L2PriorityMarkingEgress[NUM_OF_LEVELS];

	private transient AutonomousClient autonomousClient;

	public L2PriorityMarkingEgressSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
		l2PriorityMarkingsEgress[0] = new L2PriorityMarkingEgress(getMetaLightNE(), "LLL");
		l2PriorityMarkingsEgress[1] = new L2PriorityMarkingEgress(getMetaLightNE(), "LL");
		l2PriorityMarkingsEgress[2] = new L2PriorityMarkingEgress(getMetaLightNE(), "L");
		l2PriorityMarkingsEgress[3] = new L2PriorityMarkingEgress(getMetaLightNE(), "ML");
		l2PriorityMarkingsEgress[4] = new L2PriorityMarkingEgress(getMetaLightNE(), "MH");
		l2PriorityMarkingsEgress[5] = new L2PriorityMarkingEgress(getMetaLightNE(), "H");
		l2PriorityMarkingsEgress[6] = new L2PriorityMarkingEgress(getMetaLightNE(), "HH");
		l2PriorityMarkingsEgress[7] = new L2PriorityMarkingEgress(getMetaLightNE(), "HHH");

		// Refresh whenever this NE reports a database change of the queue-to-L2-priority mapping
		autonomousClient = new AutonomousClient() {
			@Override
			public void notifyNewAutonomous(TL1Autonomous message) {
				refresh();
			}

			@Override
			public boolean accept(TL1Autonomous message) {
				// Only reports whose source id equals this element's TID pass.
				if (message.getSid().equals(getMetaLightNE().getTID())) {
					if (message.getReport().equals(AutonomousReport.DBCHG)) {
						// The command text is upper-cased before the substring test, so matching
						// ignores the case of the reported command.
						String command = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
						if(command.indexOf("-"+CommandModifier.QUEUEL2OUTPRIO ) >= 0) {
							return true;
						}
					}
				}
				return false;
			}
		};
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);
	}

	@Override
	public void destroy() {
		// Guarded so destroy still reaches super.destroy when the interface or dispatcher is
		// already gone.
		if (getMetaLightNE() != null 
			&& getMetaLightNE().getInterface() != null
			&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
		}
		super.destroy();
	}


	public void update() {

		// The re-posted call runs on the worker thread, fails this test and falls through to send
		// the commands.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					update();								
				}
			});				
			return;
		}
		// Sends each entry's fromPriority as QUEUE and its current toPriority as L2OUTPRIO;
		// toPriority stays null until a refresh or setToPriority fills it.
		for (int i = 0; i < NUM_OF_LEVELS; i++) {
			MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.QUEUEL2OUTPRIO);
			metalightCommand.setProperty(EthBridgeProperty.QUEUE, l2PriorityMarkingsEgress[i].getFromPriority());
			metalightCommand.setProperty(EthBridgeProperty.L2OUTPRIO, l2PriorityMarkingsEgress[i].getToPriority());
			getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		}
		// Re-reads so local values show what the element holds after the edits.
		refresh();		
	}

	@Override
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refresh();								
				}
			});				
			return;
		}

		doRefresh();
		// The flag is set before manageEvents runs, after fresh values are stored.
		entityChanged = true;
		manageEvents();
	}


	public void init() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					init();								
				}
			});				
			return;
		}
		MetaLightCommand				cmd;

		cmd= new MetaLightCommand(CommandVerb.INIT, CommandModifier.QUEUEL2OUTPRIO);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}



	/**
	 * Needs at least eight response lines, each L2OUTPRIO an Integer; with fewer lines the
	 * indexing throws ArrayIndexOutOfBoundsException, and with a different order values land on
	 * the wrong queue.
	 */
	private void doRefresh() {
		MetaLightCommand		metaLightCommand;
		TL1Response				tL1Response;



		metaLightCommand= new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QUEUEL2OUTPRIO);
		tL1Response= getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());


		l2PriorityMarkingsEgress[0].setToPriority((Integer) tL1Response.getLines()[0].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[1].setToPriority((Integer) tL1Response.getLines()[1].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[2].setToPriority((Integer) tL1Response.getLines()[2].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[3].setToPriority((Integer) tL1Response.getLines()[3].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[4].setToPriority((Integer) tL1Response.getLines()[4].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[5].setToPriority((Integer) tL1Response.getLines()[5].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[6].setToPriority((Integer) tL1Response.getLines()[6].getPropertyValue(EthBridgeProperty.L2OUTPRIO));
		l2PriorityMarkingsEgress[7].setToPriority((Integer) tL1Response.getLines()[7].getPropertyValue(EthBridgeProperty.L2OUTPRIO));		
	}

	/**
	 * Returns the internal array itself, so callers see values from later refreshes.
	 */
	public AgentEntity[] getL2PriorityMarkingsEgress() {
		return l2PriorityMarkingsEgress;				
	}



	/**
	 * One queue-to-priority pair; its refresh is empty because the parent set loads every entry in
	 * one RTRV.
	 */
	public static class L2PriorityMarkingEgress extends AgentEntity {
		private transient String  fromPriority;
		private transient Integer toPriority;


		private L2PriorityMarkingEgress(MetaLightNE metaLightNE, String queue) {
			super(metaLightNE);
			fromPriority= queue;
		}

		public String getFromPriority() {
			return fromPriority;
		}
		public Integer getToPriority() {
			return toPriority;
		}

		/**
		 * Replaces fromPriority, the queue name that update sends as QUEUE.
		 */
		public void setToQueue(String queue) {
			this.fromPriority = queue;
		}
		public void setToPriority(Integer priorityTo) {
			this.toPriority = priorityTo;
		}


		@Override
		public void refresh() {
		}

	}
}
