package com.belreNex.metalight;

import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.pcgui.ProcessWindow;
import com.dalmetro.util.MemoryLogWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * TL1Worker is a thread that runs operations in a separate thread (not the UI
 * thread) while user can still interact with the interface in the UI thread
 */
public class TL1Worker extends Thread {
	/**
	 * The list of tasks to run in this thread
	 */
	private ArrayList<Runnable> tasks = new ArrayList<Runnable>();
	
	/**
	 * This map has all the monitors of all tasks that someone waits for them to complete
	 */
	private HashMap<Runnable, Object> monitors = new HashMap<Runnable, Object>();

	/**
	 * This RefreshHandler can be set by any module
	 * and its doRefreshHandle method will run within this thread
	 */
	private RefreshHandler handler;
	
	/**
	 * This is a thread that wakes up periodically (every 1.5 second) and notify
	 * the worker thread
	 */
	private Thread  wakeUpThread;
	
	/**
	 * Flag that tells the worker thread and the wake up thread to continue working
	 * or stop running
	 */
	private boolean continueWorking = true;
	
	/**
	 * Creates a new TL1Worker and starts it
	 */
	public TL1Worker() 
	{
		super("TL1WorkerThread");
		// The wake-up thread notifies the worker every 1.5 seconds, so the worker loop still runs
		// the refresh handler when no task is queued.
		wakeUpThread = new Thread() 
		{
			public void run()
			{
				while (continueWorking) 
				{
					try 
					{
						sleep (1500);
					}
					catch (Exception exc)
					{
						
					}
					// getInstance() returns this worker, so the lock and notify target the same
					// monitor that run() waits on.
					synchronized (getInstance())
					{
						getInstance().notify();
					}
				}
			}
		};
		// Both threads start inside the constructor, so run() can execute before any code that
		// follows construction.
		wakeUpThread.start();
		this.start();
	}
	
	public void run()
	{ 
		int count = 0;
		// continueWorking is not volatile and is read here without a lock, so stopWorking may take
		// effect only after a later wake-up.
		while (continueWorking) 
		{
			Runnable task = null;
			RefreshHandler handler = null;
			// The wait happens with no condition check, so at most one task is taken per wake-up.
			// Queued tasks beyond the first wait for a later notify or the next 1.5 second tick.
			synchronized (this) 
			{
				try 
				{
					// Waits for task to run or for wake up call
					wait();
				} 
				catch (Exception exc) 
				{	}
				if (tasks.size() != 0)
				{
					// Removes the first task to run
					task = tasks.remove(0);
				}
				if (this.handler != null) 
				{
					// The handler is copied under the lock so that it can be called outside the
					// lock, where setRefreshHandler is not blocked.
					handler = this.handler;
				}
			}
			if (task != null)
			{
				try
				{
					// Runs the task
					task.run();
				}
				catch (final Throwable thr)
				{
					// Handle exception that happen within the task
					// Runtime exceptions and errors are rethrown in the UI thread
					// Other throwables are only printed
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if (thr instanceof RuntimeException) 
							{
								throw (RuntimeException)thr;
							}
							if (thr instanceof Error )
							{
								throw (Error)thr;
							}
							thr.printStackTrace();
						}
					});
				}
				finally
				{
					// The waiter is notified even when the task threw, so invokeAndWait always
					// returns once its task has run.
					Object monitor = null;
					synchronized (this) {
					    // The monitor entry is removed here, so the map holds only the tasks
					    // whose caller still waits.
					    monitor = monitors.remove(task);
					}
					if (monitor != null) 
					{
						synchronized (monitor) 
						{
							((boolean[]) monitor)[0] = true;
							monitor.notify();
						}
					}
				}
			}
			// The handler runs after the task, on every wake-up, including the periodic 1.5 second
			// ones.
			if (handler != null)
			{
				try
				{
					handler.doRefreshHandle();
					count++;
					//Log memory status every 200 times we enter here
					if ((count % 200) == 0)
						MemoryLogWriter.dumpMemoryStatus();
				} 
				catch (final Throwable thr) 
				{
					//Rethrow exception in the UI thread
					SwingUtilities.invokeLater(new Runnable() 
					{
						public void run()
						{
							// The cast assumes a RuntimeException. A checked throwable or an Error
							// reaches this line as a ClassCastException in the UI thread.
							throw (RuntimeException)thr;
						}
					});
				}
			}
		}
	}
	
	/**
	 * Adds a refresh handle to be run within the worker thread
	 * @param newHandler - The handler whose refresh operations run in the worker thread
	 */
	public void setRefreshHandler(RefreshHandler newHandler) 
	{
		synchronized (this) 
		{
			handler = newHandler;
		}
	}

	/**
	 * Invoke a task within the worker thread
	 * @param task - Operation to be run in the worker thread
	 */
	public void invokeLater(Runnable task)
	{
		synchronized (this) 
		{
			tasks.add(task);
			notify();
		}
	}

	/**
	 * Invoke a task within the worker thread as the first task to be run 
	 * even before different tasks waiting to be run
	 * @param task - Operation to be run in the worker thread
	 */
	public void invokeLaterAsFirst(Runnable task) 
	{
		synchronized (this) 
		{
			// Inserting at index 0 puts this task ahead of all queued tasks. The worker still
			// finishes any task it is already running.
			tasks.add(0, task);
			notify();
		}
	}
	
	/**
	 * Invoke a task in the worker thread and wait for it to complete
	 * @param task - Operation to be run in the worker thread
	 */
	public void invokeAndWait(Runnable task) 
	{
		// Each call gets its own monitor, so concurrent invokeAndWait callers wake only for their
		// own task.
		Object monitor = new boolean[1];
		synchronized (this) 
		{
			tasks.add(task);
			monitors.put(task, monitor);
			notify();
		}
	   	synchronized (monitor)
	   	{
	   		try 
	   		{
				// The flag is set before each notify, so a notification that comes before this
				// wait starts is not lost. removeAllTasks also sets it when it drops the task.
				while (!((boolean[]) monitor)[0])
					monitor.wait();
			} 
	   		catch (Exception exc) 
	   		{	}
	   	}
	}
	
	/**
	 * Remove all current waiting tasks
	 */
	public void removeAllTasks() 
	{
		synchronized (this) 
		{
			for (Runnable queued : tasks)
			{
				Object monitor = monitors.remove(queued);
				if (monitor != null)
				{
					synchronized (monitor)
					{
						((boolean[]) monitor)[0] = true;
						monitor.notify();
					}
				}
			}
			tasks.clear();
			ProcessWindow.stop();
		}
	}

	/**
	 * Stop the worker thread
	 */
	public void stopWorking() 
	{
		synchronized (this) 
		{
			// removeAllTasks locks the same monitor, and the lock is reentrant, so the nested lock
			// does not block.
			removeAllTasks();
			this.continueWorking = false;
		}
	}
	/**Checks whether the current thread is a TL1 worker thread 
	 */
	public boolean isTL1WorkerThread()
	{
		// This is true only when called from inside run(). It is false from the wake-up thread.
		return Thread.currentThread().equals(this);
	}
	
	/**Returns an instance of TL1Worker
	 */
	private TL1Worker getInstance()
	{
		return this;
	}
}
