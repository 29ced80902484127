/*
 * Declares what every managed element on a network element must provide: its key, tid and aid,
 * refresh calls, change-listener registration, edit and accessible flags, and a destroy call for
 * teardown.
 */
package com.dalmetro.metalight;

import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

public interface IAgentEntity {
	public String getNEKey();

	public String getNETid();

	public void refresh();

	public void addAgentChangeListener(AgentChangeListener arg);

	public void removeAgentChangeListener(AgentChangeListener arg);

	public IMetaLightNE getIMetaLightNE();

	public CAid getAid();

	public void destroy();

	public boolean isEdit();

	public void setEdit(boolean edit);

	public boolean isAccessible();

	public void setAccessble(boolean accessble);

	public String getAidStr();

	public boolean refreshAllCommands();

	public boolean isEntityRefreshed();

	/**
	 * Both aids are passed in explicitly, so the check can compare any pair and not only this
	 * entity's own aid.
	 */
	public boolean isChild(CAid retrieveAidToFilter, CAid aid);

}
