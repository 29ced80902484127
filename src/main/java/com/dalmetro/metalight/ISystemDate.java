/*
 * Declares date and GMT-offset getters and setters, with separate doUpdate calls, on top of
 * IAgentEntity.
 */
package com.dalmetro.metalight;

import java.util.Date;

public interface ISystemDate extends IAgentEntity{

  @Override
  public void refresh();

  public Date getDate();

  public String getGMTOffsetStr();

  public void setGMTOffset(String offset);

  public String getAutoSyncStr();

  public void doUpdateTimeZone();

  public void setDate(Date date);

  public void doUpdateDate();

  public Object getGMTOffset();

}
