/*
 * Unchecked timeout exception that can also carry the timeout values used, the command and the
 * source interface; the latter two are set only through package-private setters after
 * construction.
 */
package com.dalmetro.tl1;

/**
 *	<code>TimeoutException</code> is thrown when an operation toward
 *  the MetaLIGHT times out
 */
public class TimeoutException extends RuntimeException{
	private int[] timeouts;
	private TL1NEInterface sourceInterface;
	private String command;
	public TimeoutException(String msg){super(msg);}
	
	public TimeoutException(String msg,int[] timeouts){
		this(msg);this.timeouts = timeouts;
	}
	
	void setCommand(String command){this.command = command;}
	
	void setSourceInterface(TL1NEInterface sourceInterface){
		this.sourceInterface = sourceInterface;
	}
	
	public TL1NEInterface getSourceInterface(){ return sourceInterface;}
	
	public String getCommand(){return command;}
	
	public int[] getTimeouts(){return timeouts;}
	
	/**
	 * Appends the timeouts as a comma-separated list, so {45000, 65000} gives " - timeouts were
	 * 45000, 65000 milli seconds"; an empty array leaves just the prefix and suffix.
	 */
	public String toString(){
		StringBuffer buff  = new StringBuffer();
		buff.append(super.toString());
		if(timeouts!=null){
			buff.append(" - timeouts were ");
			for(int i = 0;i<timeouts.length;i++){
				if(i < timeouts.length - 1){
					buff.append(timeouts[i]);buff.append(", ");
				}else if(i == timeouts.length-1){
					buff.append(timeouts[i]);
				}
			}
			buff.append(" milli seconds");
		}
		return buff.toString();
	}
	
}
