/*
 * Keeps one lazily created thread pool on which auto-connection tasks run. The pool's core size is
 * read from the INI properties when getInstance first builds the instance.
 * clearExecutorAutoConnManager drops the stored instance so the next getInstance builds a new
 * pool. shutdownExecutorAutoConnManager stops the current pool and leaves the instance stored.
 */
package com.dalmetro.tl1;

import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.utils.Tl1ThreadPoolExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AutoConnManagerExecutor 
{

	/**
	 * Singelton because we don't want more then one instance! 
	 */
	private static AutoConnManagerExecutor autoConnManagerExecutor = null;
	/**
	 * Core size comes from the INI file with a fallback of 4, max 10 or the core size if larger, idle
	 * threads end after 10000 ms. The queue is unbounded, so threads beyond the core size are never created.
	 */
	private Tl1ThreadPoolExecutor executorAutoConnManager = new Tl1ThreadPoolExecutor(getAutoConnectionNumber(), Math.max(10, getAutoConnectionNumber()), 10000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new WsThreadFactory("RangeDiscovery"));
		
	private AutoConnManagerExecutor() {
		
		// allowCoreThreadTimeOut lets even the core threads end after the 10000 ms idle time, so
		// an unused pool holds no threads.
		executorAutoConnManager.allowCoreThreadTimeOut(true);
	}
	
	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized  AutoConnManagerExecutor getInstance() {
		if(autoConnManagerExecutor == null){
			autoConnManagerExecutor = new AutoConnManagerExecutor();
		}
		
		return autoConnManagerExecutor;
	}
	/**
	 * @return the executor
	 */
	public  ExecutorService getExecutorAutoConnManager() {
		return executorAutoConnManager;
	}

	/**
	 * @param executorAutoConnManager the executor to set
	 */
	public  void setExecutorAutoConnManager(
			Tl1ThreadPoolExecutor executorAutoConnManager) {
		this.executorAutoConnManager = executorAutoConnManager;
	}
	
	
 	
	/**
	 * The Thread is passed as a Runnable, so a pool thread calls its run method; the Thread object
	 * itself is never started.
	 */
	public void executorAutoConnManager(Thread autoConnectManagerThread){
		executorAutoConnManager.execute(autoConnectManagerThread);
	}
	
	/**
	 * Cleans the ExecutorService . Using when done with AUTOConnection
	 */
	public void clearExecutorAutoConnManager(){
		autoConnManagerExecutor = null;
	}


	/**
	 * shutdown lets queued tasks finish but rejects new ones; any exception is printed and
	 * swallowed.
	 */
	public void shutdownExecutorAutoConnManager() {
		try{
			executorAutoConnManager.shutdown();
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads the INI value on each call and falls back to 4 when the properties or the key are
	 * missing. For example, 12 gives a pool with core 12 and max 12, while 3 gives core 3 and max
	 * 10.
	 */
	public int getAutoConnectionNumber() {
		PropertiesFileUtil propUtil = MPropertiesCache
				.getProperties(MetaAssistFiles.INI);

		if (propUtil != null) {
			Integer temp = propUtil
					.getIntegerProperty(MetaAssistIniProperties.POLLER_AUTO_CPE_CONNECT
							.getPropertyName());
			if (temp != null) {
				return temp.intValue();
			}
		}

		// default = 4
		return 4;
	}
	
    
    /**
     * Numbers its threads from 1, giving names such as "RangeDiscovery- 1", and sets the chosen
     * priority on each.
     */
    class WsThreadFactory implements ThreadFactory {
    	
        private Integer threadCounter = 0;
        private String commonName = null;
        private int priority = Thread.NORM_PRIORITY;
        private ThreadGroup tGroup = null;
        
        public WsThreadFactory(String commonName) {
            this(commonName, Thread.NORM_PRIORITY, new ThreadGroup(commonName));
        }
        
        public WsThreadFactory(String commonName, int priority) {
            this(commonName, priority, new ThreadGroup(commonName));
        }
        
        public WsThreadFactory(String commonName, int priority, ThreadGroup tGroup) {
            this.commonName = commonName;
            this.priority = priority;
            this.tGroup = tGroup;
        }
        
        public Thread newThread(Runnable r) {
            Thread thread = null;
            synchronized (threadCounter) {
                threadCounter++; // Increase the counter
            }
            
            try {
                thread = new Thread(tGroup, r, commonName+"- "+threadCounter);
                thread.setPriority(priority);
            }
            catch (Exception e) {
                e.printStackTrace();
                thread = null;
            }

            return thread;
        }

    }
}
