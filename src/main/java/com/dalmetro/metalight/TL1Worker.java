package com.dalmetro.metalight;

import com.dalmetro.pcgui.ProcessWindow;
import com.dalmetro.util.MemoryLogWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * This is just a thread that remains in background
 * just waiting for jobs to do.
 * 
 *
 */

public class TL1Worker extends Thread {
	
	/**
	 * Pending tasks in FIFO order; monitors holds a wake-up object only for tasks posted through
	 * invokeAndWait.
	 */
	private ArrayList<Runnable> tasks = new ArrayList<Runnable>();
	private HashMap<Runnable, Object> monitors = new HashMap<Runnable, Object>();
	private RefreshHandler handler;
	private volatile boolean continueWorking = true;
	
	public TL1Worker(String name) {
		super("TL1WorkerThread "+name);
		// The thread starts from the constructor, so it runs as soon as the worker is built.
		start();
	}

	public void run() {

		int count = 0;
		while(continueWorking) {

			Runnable task = null;
			RefreshHandler handler = null;
			
			synchronized(this) {
				try {
					// Each loop runs one task; it blocks until notify only when no task waits, so
					// tasks posted while the worker was busy are not left behind.
					if (tasks.isEmpty())
						wait();
				} catch (Exception exc) {
					// exception expected
				}
				
				if(tasks.size() != 0)
					task = tasks.remove(0);
				if(this.handler != null)
					handler = this.handler;
			}
					
			if(task != null) {

				try {
					task.run();
				} catch (final Throwable thr) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Exception or Error thrown by the task:
							// re-throw it on the Swing event thread.
							if(thr instanceof RuntimeException)
								throw ((RuntimeException)thr);
							if(thr instanceof Error)
								throw ((Error)thr);
							thr.printStackTrace();
						}
					});
					
				}finally{
					// Runs even when the task throws, so an invokeAndWait caller is always
					// released.
					Object monitor = null;
					synchronized(this){
						monitor = monitors.remove(task);
					}
					task = null;
					if(monitor != null){
						synchronized(monitor){
							monitor.notify();
						}
					}
				}
			}

			if( handler != null ){
				try {
					handler.doRefreshHandle();
					// print memory statistics every 200 loops
					count++;
					// Memory status is logged every 200 handler runs, then the counter restarts.
					if( count % 200 == 0) {
						MemoryLogWriter.dumpMemoryStatus();
						count = 0;
					}
				} catch (final Throwable thr) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Exception thrown by the handler:
							// re-throw it on the Swing event thread.
							throw ((RuntimeException)thr);
						}
					});
				}
			}
		}
		
	}

	/**
	 * Set refresh timer client
	 * @param handler: the RefreshHandler to be executed each time
	 * the worker wakes up.
	 */
	public void setRefreshHandler(RefreshHandler handler){
		synchronized(this){
			this.handler = handler;
		}
	}
	
	/**
	 * Post a task to be executed in background
	 * from inside an operating thread or Swing EDT.
	 * 
	 * @param task: the task to be executed.
	 */
	public void invokeLater(Runnable task) {

		synchronized(this) {
			tasks.add(task);
			notify();
		}

	}

	/**
	 * Post a task to be executed in background
	 * from inside Swing EDT. The tasks is placed as first
	 * in the list, to be executed ASAP
	 * 
	 * @param task: the task to be executed.
	 */
	public void invokeLaterAsFirst(Runnable task) {

		synchronized(this) {
			tasks.add(0, task);
			notify();
		}

	}

	/**
	 * Post a task to be executed in BackGround and wait. Do NOT call from EDT
	 * 
	 * @param task: the task to be executed.
	 */
	public void invokeAndWait(Runnable task) {

		Object monitor = new Object();
		
		synchronized(monitor){
			synchronized(this){
				tasks.add(task);
				monitors.put(task, monitor);
				notify();
			}
			try {
				monitor.wait();
			} catch (Exception exc){
				// exception expected
			}
		}
	}

	/**
	 * Empty the worker task internal list
	 * and stop the process window.
	 * 
	 */
	public void removeAllTasks(){
		synchronized(this) {
			for (Runnable task : tasks) {
				Object monitor = monitors.remove(task);
				if (monitor != null) {
					synchronized(monitor){
						monitor.notify();
					}
				}
			}
			tasks.clear();
			ProcessWindow.stop();
		}
		
	}
	
	/**
	 * 
	 * @param continueWorking: true if the worker is to remain alive and wait for next call, false if should be destroyed.
	 */
	public void stopWorking (boolean continueWorking) {
		synchronized(this) {
			removeAllTasks();
			this.continueWorking = continueWorking;
			notify();
		}
	}
	
	/**
	 * Is this TL1Worker thread? If true, we already work
	 * on background thread: do not call invokeLater in
	 * this case, just do it.
	 * 
	 * @return true if the thread is calling this TL1Worker.
	 */
	public boolean isTL1WorkerThread(){
		return Thread.currentThread().equals(this);
	}

	private TL1Worker getInstance() {
		return this;
	}
	
}
