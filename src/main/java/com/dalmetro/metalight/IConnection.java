/*
 * Declares a connection between a source AID and a destination AID, with status, priority,
 * suspension state, allocated, required and available bandwidth, and an enabled flag that can be
 * set.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface IConnection extends IAgentEntity{
	 public StringEnumeration getStatus();
	 public Integer getBWAllocated();
      public Integer getBWRequired();
      public Integer getBWAvailable();
	public boolean isEnabled();
	public void setEnabled(boolean enabled);
	public void updateAgent();
	public Boolean getIsSuspended();
	public StringEnumeration getPriority();
    public CAid getSource();
    public CAid getDestination();

}
