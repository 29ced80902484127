/*
 * Supplies the bridge tracer screen: its trigger settings, status, timestamp and a table of tracer
 * entries. The constructor takes the network element's BridgeTracer, listens for its changes and
 * sets the tree label format. Most getters fetch the tracer from the element again on each call,
 * while refresh, destroy and the extra-refresh flag use the cached field. The model's own status
 * is always Unchanging.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.BridgeTracer;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.TraceTriggerStatus;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class BridgeTracerModel extends ConfigScreenModel {

   public static final String PORT = "Port";
   public static final String TXFMTRIG = "TxfmTrig";
   public static final String TXFMTOTAL = "TxfmTotal";
   public static final String RXFMTRIG = "RxfmTrig";
   public static final String RXFMTOTAL = "RxfmTotal";
   public static final String RX_PRS = "RxPrs";
   public static final String TX_PRS = "TxPrs";

   private BridgeTracer bridgeTrace;

   private EntityTableData tableData;

   public BridgeTracerModel(MetaLightNE newMetaLightNE,
         VersionNetworkElement newNetworkElement) {

      super(ConfigViewTypeSpecifier.BRIDGETRACER, newMetaLightNE,
            newNetworkElement);
      bridgeTrace = ((MetaLightNE) metaLightNE).getBridgeTracer();
      // Registered here and removed in destroy, before the superclass is torn down.
      bridgeTrace.addAgentChangeListener(this);
      this.treeLabelFormat = MessageFormatResources.BridgeTracerModel;

   }

   @Override
   protected void destroy() {
      if (this.bridgeTrace != null) {
         this.bridgeTrace.removeAgentChangeListener(this);
      }
      super.destroy();
   }

   /**
    * Builds a new EntityTableData from the current tracer entries on every call, so each caller
    * gets its own table object.
    */
   public EntityTableData getEntityTableData() {
      return new EntityTableData(
            ((MetaLightNE) metaLightNE).getBridgeTracer().getTracerEntry());
   }

   /**
    * Reloads the tracer entries on the element. A table already returned by getEntityTableData is
    * not updated, so it must be fetched again.
    */
   public void refreshTable() {
      ((MetaLightNE) metaLightNE).getBridgeTracer().loadTracerEntries();

   }

   /**
    * Resets the trace counters table on the element through the tracer.
    */
   public void deleteAll() {
      ((MetaLightNE) metaLightNE).getBridgeTracer().resetTraceCountersTable();

   }

   public Integer getVid() {
      return ((MetaLightNE) metaLightNE).getBridgeTracer().getVid();
   }

   public String getPattern() {
      return ((MetaLightNE) metaLightNE).getBridgeTracer().getPattern();
   }

   public TraceTriggerType getTrigType() {
      return ((MetaLightNE) metaLightNE).getBridgeTracer().getTrigType();
   }

   public TraceTriggerStatus getStatus() {
      return ((MetaLightNE) metaLightNE).getBridgeTracer().getStatus();
   }

   public Date getTimeStamp() {
      return ((MetaLightNE) metaLightNE).getBridgeTracer().getTimeStamp();
   }

   @Override
   public void doRefreshFromNE() {
      // Refreshes only the cached tracer.
      this.bridgeTrace.refresh();

   }

   @Override
   public void recalculateSelfStatus() {
      this.setSelfStatus(AgentEntityStatus.Unchanging);

   }

   @Override
   public Object[] getTitleLabelArgs() {

      return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
            metaLightNE.getTID() };
   }

   /**
    * Passes the flag straight to the tracer, which stores it. isExtraRefreshNeeded reads it back
    * from there.
    */
   public void setExtraRefresh(boolean isExtraRefreshNeeded) {
      this.bridgeTrace.setExtraRefreshNeeded(isExtraRefreshNeeded);
   }

   public boolean isExtraRefreshNeeded() {
      return this.bridgeTrace.isExtraRefreshNeeded();
   }

}
