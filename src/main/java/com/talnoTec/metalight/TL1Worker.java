package com.talnoTec.metalight;

import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.pcgui.ProcessWindow;
import com.dalmetro.util.MemoryLogWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

// Thread dedicated to the processing of long operation and to dispatch the callback to the systems
// without freezing the GUI during the waiting.
public class TL1Worker extends Thread
{
	// List of task to perform
	private ArrayList<Runnable> tasks_ = new ArrayList<Runnable>();
	// Monitor to notify for each task posted with invokeAndWait
	private HashMap<Runnable, Object> monitors_ = new HashMap<Runnable, Object>();
	
	// Handler for metalight
	private RefreshHandler handler_;
	
	// for periodic wakeup
	private Thread wakeUpThread_;
	// to stop execution
	private boolean continueWorking = true;
	/**
	 * Starts both the wake-up thread and this worker, so a new instance is already running when
	 * the constructor returns.
	 */
	public TL1Worker()
	{
		super("TL1WorkerThread");
		
		wakeUpThread_ = new Thread()
		{
			public void run()
			{
				while (continueWorking)
				{
					try
					{
						// Every 1.5 seconds the worker is woken even with no task queued, so the
						// refresh handler runs about that often while idle.
						Thread.sleep(1500);
					}
					catch (Exception exc)
					{}
					
					// getInstance() is the worker itself; the wake-up thread has to hold the
					// worker's monitor before it may call notify on it.
					synchronized(getInstance())
					{
						getInstance().notify();
					}
				}
			}
		};
		
		wakeUpThread_.start();
		start();
	}
	
	/**
	 * Waiting for something to do in a protected manner, then Dispatch the callback objects
	 *
	 */
	public void run()
	{
		// for counter of change
		int count = 0;
		while (continueWorking)
		{
			Runnable task = null;
			RefreshHandler handler = null;
			
			synchronized(this)
			{	
				try
				{
					// waiting for something to happen
					wait();
				}
				catch (Exception exc)
				{}

				// Only one task is taken per wake-up, so a task queued while the worker is busy
				// may wait for a later notify or the next periodic wake-up.
				if (tasks_.size() != 0)
					task = tasks_.remove(0);
			
				// The handler is copied while the lock is held, so doRefreshHandle runs outside
				// the lock and setRefreshHandler is not blocked by it.
				if (handler_ !=null)
					handler = handler_;
			}
				
			if (task != null)
			{
				try
				{
					// call the task
					task.run();
				}
				catch (final Throwable thr)
				{
					// call caller runnable in the dispatch thread
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// RuntimeException and Error are thrown again on the event dispatch
							// thread; checked throwables are only printed.
							if (thr instanceof RuntimeException)
								throw ((RuntimeException) thr);
							else if (thr instanceof Error)
								throw ((Error) thr);
							else
								thr.printStackTrace();
						}
					});				
				}
				finally
				{
					// The monitor is notified in finally, so an invokeAndWait caller wakes even
					// when its task throws.
					Object monitor = null;
					synchronized(this)
					{
						// The monitor entry is removed here once its task has run.
						monitor = monitors_.remove(task);
					}
					
					if (monitor != null)
					{
						synchronized (monitor)
						{
							monitor.notify();
						}
					}
				}
			}

			if (handler != null)
			{
				try
				{
					handler.doRefreshHandle();
					// each 200 calls we check the memory
					if (++count % 200 == 0)
						MemoryLogWriter.dumpMemoryStatus();
				}
				catch (final Throwable thr)
				{
					// call caller runnable in the dispatch thread
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// This cast assumes the handler threw a RuntimeException; an Error or
							// checked throwable makes the cast itself fail on the event dispatch
							// thread.
							throw ((RuntimeException) thr);
						}
					});				
				}
			}
		}
	}
	
	/**
	 * Set the handler for refreshing GUI
	 * 
	 * @param newHandler handler for refresh the GUI
	 */
	public void setRefreshHandler(RefreshHandler newHandler)
	{
		synchronized(this)
		{
			handler_ = newHandler;
		}
	}
	
	/**
	 * Post a callback runnable to the worker
	 * 
	 * @param task the task to execute
	 */
	public void invokeLater(Runnable task)
	{
		synchronized(this)
		{			
			tasks_.add(task);
			
			notify();
		}
	}
	
	/**
	 * Post a callback runnable to the worker, put it in the first place of the execution queue
	 * 
	 * @param task the task to execute
	 */
	public void invokeLaterAsFirst(Runnable task)
	{
		synchronized(this)
		{			
			tasks_.add(0, task);
			
			notify();
		}
	}	
	
	/**
	 * Execute the runnable in the worker thread, wait until end of execution
	 * 
	 * @param task the task to execute
	 */
	public void invokeAndWait(Runnable task)
	{
		Object monitor = new Object();
		
		synchronized(monitor)
		{
			synchronized(this)
			{			
				tasks_.add(task);
				
				monitors_.put(task, monitor);
				
				notify();
			}
			
			try
			{
				monitor.wait();
			}
			catch (Exception exc)
			{}
		}
	}
	
	/**
	 * Remove all the command to be executed in the worker
	 */
	public void removeAllTasks()
	{
		synchronized(this)
		{
			// Callers still blocked in invokeAndWait on a cleared task are released.
			for (Runnable task : tasks_)
			{
				Object monitor = monitors_.get(task);
				if (monitor != null)
				{
					synchronized (monitor)
					{
						monitor.notify();
					}
				}
			}
			tasks_.clear();
			monitors_.clear();
			ProcessWindow.stop();
		}
	}
	
	/**
	 * Remove all the tasks, stop the worker thread execution and terminate it.
	 *
	 */
	public void stopWorking()
	{
		synchronized(this)
		{
			removeAllTasks();
			// The loop only sees this flag after its next wake-up, which is at most about 1.5
			// seconds away.
			continueWorking = false;
		}
	}
	
	/** 
	 * Check if the call comes from the worker thread
	 * 
	 * @return true if call from the worker thread otherwise false
	 */
	public boolean isTL1WorkerThread()
	{
		return(Thread.currentThread().equals(this));
	}
	
	private TL1Worker getInstance()
	{
		return this;
	}
}
