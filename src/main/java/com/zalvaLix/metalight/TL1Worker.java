package com.zalvaLix.metalight;

import com.dalmetro.metalight.RefreshHandler;
import com.dalmetro.pcgui.ProcessWindow;
import com.dalmetro.util.MemoryLogWriter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * A single thread that runs the queued TL1 tasks one at a time, in order, and between tasks runs
 * the refresh handler if one is set.
 */
public class TL1Worker extends Thread {
	/**
	 * The list of tasks to be run in TL1 access rotation.
	 */
	private ArrayList tasks;
	/**
	 * The locks we maintain to control execution flow of runned tasks.
	 */
	private HashMap monitors;
	/**
	 * The refresh handler that if needed would be ran when out of other tasks.
	 */
	private RefreshHandler handler;

	private Thread wakeUpThread;

	private boolean continueWorking;

	/**
	 * Creates a new instance.
	 */
	public TL1Worker() {
		super("TL1WorkerThread");
		tasks = new ArrayList();
		monitors = new HashMap();
		continueWorking = true;
		// Notifies the worker every 1.5 s, so the loop wakes up for the refresh handler even when
		// nothing is queued, and a notify that came while the worker was busy is at most 1.5 s
		// late.
		wakeUpThread = new Thread() {
			public void run() {
				while (continueWorking) {
					try {
						sleep(1500);
					} catch (Exception exc) {
					}
					// getInstance gives the outer worker; in this inner thread a bare this would
					// be the timer thread.
					synchronized (getInstance()) {
						getInstance().notify();
					}
				}
			}
		};
		wakeUpThread.start();
		start();
	}

	/**
	 * Main loop which keeps the TL1 Worker running until it is stopped.
	 */
	public void run() {
		Runnable task;
		RefreshHandler handler;
		Object monitor;
		// Counts the refresh-handler runs so memory status is logged on every 200th run.
		int count = 0;;
		while (continueWorking == true) {
			task = null;
			handler = null;
			synchronized (this) {
				try {
					// Each wake-up takes at most one task, so a queue of several tasks is worked
					// off one task per notify.
					wait();
				} catch (Exception exc) {
				}
				if (tasks.size() != 0) {
					// The handler is copied while the lock is held, so setRefreshHandler cannot
					// change it while it runs.
					task = (Runnable) tasks.remove(0);
				}
				if (this.handler != null) {
					handler = this.handler;
				}
			}
			if (task != null) {
				try {
					task.run();
				} catch (final Throwable thr) {
					// A failing task does not stop the worker; the error is passed to the Swing
					// thread and thrown there.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							//rethrow the error
							if (thr instanceof RuntimeException) {
								throw (RuntimeException) thr;
							} else if (thr instanceof Error) {
								throw (Error) thr;
							} else {
								thr.printStackTrace();
							}
						}
					});
				} finally {
					// Runs even when the task throws, so a caller waiting in invokeAndWait is
					// still released.
					monitor = null;
					synchronized (this) {
						// The entry is removed here once its task has run.
						monitor = monitors.remove(task);
					}
					if (monitor != null) {
						synchronized (monitor) {
							monitor.notify();
						}
					}
				}
			}
			if (handler != null) {
				try {
					handler.doRefreshHandle();
					// periodically dump the memory status
					if ((++count % 200) == 0) {
						MemoryLogWriter.dumpMemoryStatus();
					}
				} catch (final Throwable thr) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							//rethrow the error
							if (thr instanceof RuntimeException) {
								throw (RuntimeException) thr;
							} else if (thr instanceof Error) {
								throw (Error) thr;
							} else {
								thr.printStackTrace();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Sets the handler of refresh operations.
	 */
	public void setRefreshHandler(RefreshHandler newHandler) {
		synchronized (this) {
			this.handler = newHandler;
		}
	}

	/**
	 * Puts the task in the list.
	 * 
	 * @param task
	 *            the task to be put in the list, not null and can execute or
	 *            exceptions will happen!!!
	 */
	public void invokeLater(Runnable task) {
		synchronized (this) {
			tasks.add(task);
			notify();
		}
	}

	/**
	 * Puts the task in the first entry in the list.
	 * 
	 * @param task
	 *            the task to be put in the list, not null and can execute or
	 *            exceptions will happen!!!
	 */
	public void invokeLaterAsFirst(Runnable task) {
		synchronized (this) {
			// Puts the task at the head of the queue, ahead of tasks already waiting.
			tasks.add(0, task);
			notify();
		}
	}

	/**
	 * Adds the task to the list and waits for it to complete before it
	 * continues its execution.
	 */
	public void invokeAndWait(Runnable task) {
		// The monitor is held from the add until monitor.wait, so the task's notify cannot come
		// first. A task dropped by removeAllTasks is released there. Calling this from the worker
		// thread itself blocks it.
		Object monitor = new Object();
		synchronized (monitor) {
			synchronized (this) {
				tasks.add(task);
				monitors.put(task, monitor);
				notify();
			}
			try {
				monitor.wait();
			} catch (Exception exc) {
			}
		}
	}

	/**
	 * Removes all tasks from the queue, and stops the process waiting animation
	 */
	public void removeAllTasks() {
		synchronized (this) {
			for (Object task : tasks) {
				Object monitor = monitors.get(task);
				if (monitor != null) {
					synchronized (monitor) {
						monitor.notify();
					}
				}
			}
			tasks.clear();
			monitors.clear();
			// Stops the progress window too, since no queued work is left to show progress for.
			ProcessWindow.stop();
		}
	}

	/**
	 * Stops the TL1Worker, and all tasks pending are removed.
	 */
	public void stopWorking() {
		synchronized (this) {
			removeAllTasks();
			// The loop ends only after its current wait returns, at the latest on the next
			// wake-up-thread notify.
			continueWorking = false;
		}
	}

	/**
	 * Determines whether this is the TL1 Worker thread.
	 */
	public boolean isTL1WorkerThread() {
		// True only inside tasks and handler calls run by this worker.
		return Thread.currentThread().equals(this);
	}

	/**
	 * Returns a reference to this object.
	 */
	private TL1Worker getInstance() {
		return this;
	}
}
