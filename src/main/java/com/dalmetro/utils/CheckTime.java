/*
 * Times an interval with System.currentTimeMillis: start, called by both constructors, stamps the
 * beginning and zeroes the end, end stamps the finish, and the getters divide the difference down.
 */
package com.dalmetro.utils;

public class CheckTime 
{
	private long timeBefore;
	private long timeAfter;
	
	private long timeout = 0;
	
	public CheckTime()
	{
		start();
	}
	
	public CheckTime(long timeout)
	{
		this.timeout = timeout;
		start();
	}
	
	public void start()
	{
		timeBefore = System.currentTimeMillis();
		timeAfter = 0;
	}
	
	public void end()
	{
		timeAfter = System.currentTimeMillis();		
	}
	
	public boolean isTimeout()
	{
		boolean isTimeout = false;
		long currentTime = System.currentTimeMillis();
		
		// The comparison is strict, so start 1000 with timeout 500 is not timed out at 1500, only
		// from 1501.
		if (currentTime  > timeBefore + timeout)
			isTimeout = true;

		return isTimeout;
	}
	
	public long getTimeInMsc()
	{
		return (timeAfter - timeBefore);
	}
	
	public long getTimeInSec()
	{
		return (getTimeInMsc()/1000);
	}
	
	public long getTimeInMin()
	{
		return (getTimeInSec()/60);
	}

	public long getTimeout() {
		return timeout;
	}
}
