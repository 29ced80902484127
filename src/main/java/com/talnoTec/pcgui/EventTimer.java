/*
 * Drives a periodic refresh of the pair model from a Swing timer set to fire every 300 ms. Each
 * tick calls doRefreshHandle, and every 200th tick also dumps memory status. A RuntimeException
 * from a tick is printed instead of being propagated. destroy stops the timer and drops both
 * references.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.model.IPairModel;
import com.talnoTec.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EventTimer
{
	private IPairModel model;

	private Timer periodicRefreshTimer;

	private static final int REFRESH_INTERVAL = 300; // milliseconds

	public EventTimer(ConnectionManager connectionManager)
	{
		model = connectionManager.getPairModel();

		periodicRefreshTimer = new Timer(REFRESH_INTERVAL, new ActionListener()
		{
			// Kept in the listener, so the count persists across ticks: 200 ticks of 300 ms is
			// about 60 seconds between memory dumps.
			private int count = 0;
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					model.doRefreshHandle();
					count++;
					// dump the memory status every 200 ticks
					if (count%200 == 0)
					{
						MemoryLogWriter.dumpMemoryStatus();
					}
				}
				catch (RuntimeException exc)
				{
					exc.printStackTrace();
				}
			}
		});
	}

	/**
	 * Must not be called after destroy, which nulls the timer.
	 */
	void stopPeriodicRefreshTimer()
	{
		if (periodicRefreshTimer.isRunning())
			periodicRefreshTimer.stop();
	}

	void destroy()
	{
		if (periodicRefreshTimer != null)
		{
			periodicRefreshTimer.stop();
			periodicRefreshTimer = null;
		}

		model = null;
	}
}
