/*
 * Queues TL1 autonomous reports and delivers them to two listener sets. putOnQueue filters and
 * merges DBCHG reports under the queue's lock. A Dispatcher thread, started by
 * startDispatcherPolling, takes items one by one for the EMS clients, while
 * doAutonomousDispatchIteration takes up to five per call for clients added with addClient; both
 * take from the same queue. startDispatcherPolling must run before addEmsClient or
 * stopDispatcherPolling, which use the objects it creates.
 */
package com.dalmetro.tl1;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.properties.LogProperty;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.DBCHGSource;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.Queue;

import java.util.Vector;

public class AutonomousDispatcher
{
	private static int autocount = -1;

	/**
	 * Once this many items are queued, new autonomous reports are dropped; other objects such as
	 * the stop flag are still queued.
	 */
	private static final int MAX_QUEUE_SIZE = 500;
	
	AutonomousDispatcher()
	{
		queue = new Queue();
		listenerList = new ListenerList();
	}

	/**
	 * Each call replaces the EMS client list, so clients added before are lost, and each call
	 * starts another dispatcher thread.
	 */
	public void startDispatcherPolling()
	{
		emsListenerList = new Vector<AutonomousClient>();
		dispatcher = new Dispatcher();
	}

	public void stopDispatcherPolling()
	{
		dispatcher.stop();
	}

	public void addClient(AutonomousClient c)
	{
		listenerList.add(AutonomousClient.class, c);
	}

	public void deleteClient(AutonomousClient c)
	{
		listenerList.remove(AutonomousClient.class, c);
	}

	public void addEmsClient(AutonomousClient c)
	{
		emsListenerList.add(c);
	}

	public void deleteEmsClient(AutonomousClient c)
	{
		emsListenerList.remove(c);
	}

	public synchronized void setLogicAgent(CAgentEntity logicAgent) {
		this.logicAgent = logicAgent;
	}

	private synchronized CAgentEntity getLogicAgent() {
		return logicAgent;
	}
	

	private CAgentEntity logicAgent = null;

	
	
	/**
	 * With no logic agent every report is accepted; otherwise the agent decides from the report's
	 * DBCHG command text.
	 */
	private boolean shouldAcceptTL1Autonomous(TL1Autonomous auto) {
		if (getLogicAgent() == null)
			return true;
		
		return getLogicAgent().shouldAcceptTL1Autonomous(
				auto.getLine().getPropertyValue(
						LogProperty.DBCHG_COMMAND).toString());
	}

	
	
	public void putOnQueue(Object o)
	{
		autocount = ++autocount >= 1000 ? 0 : autocount;
		// Only updating the queue is synchronized, on the queue, whose get the dispatching takes from it
		synchronized (queue) {
			if (o instanceof TL1Autonomous && queue.size() >= MAX_QUEUE_SIZE) {// queue is full, autonomous is dropped
				return;
			}
			if (o instanceof TL1Autonomous
					&& ((TL1Autonomous) o).getReport() == AutonomousReport.DBCHG
					&& !shouldAcceptTL1Autonomous(((TL1Autonomous) o))) {
				return;
			}
			// a DBCHG identical to one already queued replaces it
			if (o instanceof TL1Autonomous
					&& ((TL1Autonomous) o).getReport() == AutonomousReport.DBCHG) {
				// Scans queued DBCHG reports from the head. At the first queued DBCHG, if either
				// it or the new report has an INTERNAL source, the scan ends with a plain append.
				for (int i = 0; i < queue.size() && queue.size() != 0; i++) {
					Object auto = queue.peek(i);
					if (auto instanceof TL1Autonomous
							&& ((TL1Autonomous) auto).getReport() == AutonomousReport.DBCHG) {
						DBCHGSource source = ((TL1Autonomous) auto).getLine()
								.getPropertyValue(LogProperty.DBCHG_SOURCE) != null ? (DBCHGSource) ((TL1Autonomous) auto)
								.getLine().getPropertyValue(
										LogProperty.DBCHG_SOURCE)
								: null;
						DBCHGSource sourceNew = ((TL1Autonomous) o).getLine()
						.getPropertyValue(LogProperty.DBCHG_SOURCE) != null ? (DBCHGSource) ((TL1Autonomous) o)
						.getLine().getPropertyValue(
								LogProperty.DBCHG_SOURCE)
						: null;
						
						if(DBCHGSource.INTERNAL.equals(source) || DBCHGSource.INTERNAL.equals(sourceNew)) {
							queue.put(o);
							return;
						}
						
						if (isRedundantInfo(((TL1Autonomous) o),
								((TL1Autonomous) auto))) {
							try {
								// Replacing in place keeps the older report's queue position but
								// delivers the newer content. For example, a new DBCHG for AID
								// fac-1-1 replaces a queued one for FAC-1-1 that has the same SID
								// and command kinds.
								queue.set(i, o);
							} catch (Exception e) {
								e.printStackTrace();
								queue.put(o);
							}
							return;
						}
					}
				}
			}
		}
		// Reached for non-DBCHG items and for DBCHGs with no redundant match; this append runs
		// outside the synchronized block.
		queue.put(o);
	}
	
	public void doAutonomousDispatchIteration()
	{
		Object[] listeners = listenerList.getListenerList();
		TL1Autonomous auto;
		try
		{
			// The bound is rechecked after each get, so with a queue of 6 and no new arrivals only
			// 3 items are taken in one call.
			for(int j=0; j < Math.min(5, queue.size()); j++)
			{
				auto = null;
				auto = (TL1Autonomous) queue.get();

				
				// The listener array holds class and listener pairs, walked from the end in steps
				// of two.
				for(int i=listeners.length-2; i>=0; i-=2)
				{
					if(listeners[i] == AutonomousClient.class)
					{
						Object listenerObj = listeners[i+1];
						if ( ((AutonomousClient)listenerObj).accept(auto))
						{
							
							// Agent listeners are notified only when their network element exists
							// and is logged in; other listeners are notified whenever they accept.
							if (listenerObj instanceof CAgentEntity) {
								if ((((CAgentEntity) listenerObj).getNetworkElement() != null) && (((CAgentEntity) listenerObj).getNetworkElement().getCommmonNetworkElement() != null)) {
									NetworkElement ne = ((CAgentEntity) listenerObj).getNetworkElement()
									.getCommmonNetworkElement();
									
									if (NEConnectionStatus.LOGGED_IN.equals(ne.getCurrStatus())) {
										((AutonomousClient)listenerObj).notifyNewAutonomous(auto);
									}
								} 
							}
							else {
								((AutonomousClient)listenerObj).notifyNewAutonomous(auto);
							}
						}
					}
				}
			}
		} 
		catch (Exception exc)
		{
			// Any exception ends the rest of this iteration, and items already taken are not
			// requeued.
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * methods determines if newly incoming AUTONOMOUS is identical to another autonomous which was already incoming and is in queue.
	 * AUTONOMOUS is identical is has same aids,sid
	 * @param newAuto
	 * @param oldAuto
	 * @return
	 */
	private boolean isRedundantInfo(TL1Autonomous newAuto, TL1Autonomous oldAuto) {

		// Any exception, such as a property that is not a String, counts as not redundant.
		try {
			String aid2 = (String) newAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String aid1 = (String) oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String cmd = (String)  newAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
			String oldCmd = (String) oldAuto.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
			// Null or empty AIDs never match. Otherwise AIDs compare ignoring case and SIDs
			// compare exactly, and each of the four command categories must agree for both
			// commands.
			if (aid1 == null || aid2 == null)
				return false;
			if (aid1.equals(""))
				return false;
			if (aid2.equals(""))
				return false;
			if (!aid1.equalsIgnoreCase(aid2))
				return false;
			if (!newAuto.getSid().equals(oldAuto.getSid()))
				return false;
			// if commands are different
			if(Command.isConnectionRelatedCommand(cmd) != Command.isConnectionRelatedCommand(oldCmd)){
				return false;
			}
			// commands not linked to clocks
			if(Command.isClkRelatedCommand(cmd) != Command.isClkRelatedCommand(oldCmd)){
				return false;
			}
			// commands linked to CFM or RMEP
			if(Command.isCFMRMEPRelatedCommand(cmd) !=  Command.isCFMRMEPRelatedCommand(oldCmd)){
				return false;
			}
			// commands linked to ETH
			if(Command.isETHRelatedCommand(cmd) != Command.isETHRelatedCommand(oldCmd)){
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}
	
	private Vector<AutonomousClient> emsListenerList;
	private ListenerList listenerList;
	private Queue queue;

// Thread section
	private Dispatcher dispatcher;

	private static int IDX = 0;

	private class Dispatcher implements Runnable
	{
		Thread t;
		private boolean stopRequested = false;
		private Object stopLock = new Object();

		Dispatcher()
		{
			t = new Thread(this,"AutonomousDispatcher-"+ IDX++);
			t.start();
		}

		/**
		 * Stops the current thread, then starts a new one, which gets a default thread name.
		 */
		void restart()
		{
			stop();
			stopRequested = false;
			t = new Thread(this);
			t.start();
		}

 		/**
 		 * Blocks the caller until run leaves its loop; the String put on the queue gives the loop
 		 * an item to take, so it can see stopRequested.
 		 */
 		void stop()
		{
			if(t == null)
				return;
			synchronized (stopLock)
			{
				stopRequested = true;
				queue.put("Stop flag");
				try
				{
					// wait releases stopLock, letting run enter its synchronized block to notify.
					stopLock.wait(); // waits until run() has finished
					t = null;
				} catch (InterruptedException e)
				{
					t = null;
					throw new InternalSoftwareException("Failure in stoping autonomous dispatcher");
				}
			}
		}

		public void run()
		{
			while(!stopRequested)
			{
				Object o = queue.get();
				// The stop flag is skipped, and the loop then rechecks stopRequested.
				if(o instanceof String)
					continue;
				TL1Autonomous auto = (TL1Autonomous) o;

				// Copies the clients first, so clients added or removed during delivery do not
				// disturb this pass.
				AutonomousClient[] ems = emsListenerList.toArray(new AutonomousClient[0]);
				for(int i=0; i < ems.length; i++)
				{
					if((ems[i]).accept(auto))
						(ems[i]).notifyNewAutonomous(auto);
				}
				auto = null;
			}

			synchronized (stopLock)
			{
				stopLock.notify();
			}
		}
	}
}
