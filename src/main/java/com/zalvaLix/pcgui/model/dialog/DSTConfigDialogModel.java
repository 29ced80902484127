/*
 * Dialog model for daylight saving time: each getter reads the node's current system date setting,
 * while each setter only stores a pending value in a field of this model. performEdit sends all
 * nine pending values in one doUpdateDLS call, so any value not set since construction is sent as
 * null. The getDefault methods supply form defaults: the first Sunday of January at time 0.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.DSTDay;
import com.zalvaLix.mlenum.DSTMonth;
import com.zalvaLix.mlenum.DSTSeq;
import com.zalvaLix.pcgui.model.DialogModel;

/**
 * A model of the "Edit Daylight Saving Time Configuration" dialog.
 * 
 * 
 */
public class DSTConfigDialogModel extends DialogModel {

  /**
   * Pending enable flag for performEdit; this is separate from isEnabled(), which reads the node's
   * current setting.
   */
  private BoolYN     isEnabled;

  /**
   * Pending start rule, made of sequence, day, month and time, for example FIRST, SUN, JAN and 0
   * from the defaults.
   */
  private DSTSeq     startSeq;

  private DSTDay     startDay;

  private DSTMonth   startMonth;

  private Integer startTime;

  /**
   * Pending end rule, with the same four parts as the start rule.
   */
  private DSTSeq     endSeq;

  private DSTDay     endDay;

  private DSTMonth   endMonth;

  private Integer endTime;

  public void setDSTEnabled(BoolYN isEnabled) {
    this.isEnabled = isEnabled;
  }

  public boolean isEnabled() {
    // A missing DSTEnable value on the node reads as disabled rather than throwing.
    return ne.getSystemDate().getDSTEnable() != null ? ne.getSystemDate().getDSTEnable().booleanValue() : false;
  }

  public void setStartSeq(DSTSeq startSeq) {
    this.startSeq = startSeq;
  }

  public DSTSeq getStartSeq() {
    return ne.getSystemDate().getDSTStartSeq();
  }

  public void setStartDay(DSTDay startDay) {
    this.startDay = startDay;
  }

  public DSTDay getStartDay() {
    return ne.getSystemDate().getDSTStartDay();
  }

  public void setStartMonth(DSTMonth startMonth) {
    this.startMonth = startMonth;
  }

  public DSTMonth getStartMonth() {
    return ne.getSystemDate().getDSTStartMonth();
  }

  public void setStartTime(Integer startTime) {
    this.startTime = startTime;
  }

  public Integer getStartTime() {
    return ne.getSystemDate().getDSTStartTime();
  }

  public void setEndSeq(DSTSeq endSeq) {
    this.endSeq = endSeq;
  }

  public DSTSeq getEndSeq() {
    return ne.getSystemDate().getDSTEndSeq();
  }

  public void setEndDay(DSTDay endDay) {
    this.endDay = endDay;
  }

  public DSTDay getEndDay() {
    return ne.getSystemDate().getDSTEndDay();
  }

  public void setEndMonth(DSTMonth endMonth) {
    this.endMonth = endMonth;
  }

  public DSTMonth getEndMonth() {
    return ne.getSystemDate().getDSTEndMonth();
  }

  public void setEndTime(Integer endTime) {
    this.endTime = endTime;
  }

  public Integer getEndTime() {
    return ne.getSystemDate().getDSTEndTime();
  }

  public DSTSeq getDefaultSeq() {
    return DSTSeq.FIRST;
  }

  public DSTDay getDefaultDay() {
    return DSTDay.SUN;
  }

  public DSTMonth getDefaultMonth() {
    return DSTMonth.JAN;
  }

  public Integer getDefaultTime() {
    return new Integer(0);
  }

  /**
   * Performs the daylight saving time configuration update.
   */
  public boolean performEdit() {
    ne.getSystemDate().doUpdateDLS(isEnabled,
                                   startSeq,
                                   startDay,
                                   startMonth,
                                   startTime,
                                   endSeq,
                                   endDay,
                                   endMonth,
                                   endTime);
    return true;
  }

  public Object[] getTitleParams() {
    return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
  }

}
