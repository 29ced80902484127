/*
 * Wraps a Swing timer that asks the pair model from the connection manager to refresh every 300 ms
 * on the event dispatch thread. Stopping halts the timer; destroy also drops both references.
 */
package com.belreNex.pcgui;

import com.dalmetro.pcgui.model.IPairModel;
import com.belreNex.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class EventTimer {
   private static final int REFRESH_INTERVAL = 300;
   private Timer periodicRefreshTimer;
   private IPairModel model;

   public EventTimer(ConnectionManager connectionManager) {
      model = connectionManager.getPairModel();

      periodicRefreshTimer = new Timer(REFRESH_INTERVAL, new ActionListener() {
         private int count = 0;

         public void actionPerformed(ActionEvent evt) {
            try {
               model.doRefreshHandle();

               // The tick counter lives in the listener. At 300 ms per tick, a memory status dump
               // every 200 ticks comes about once a minute.
               count++;
               if (count % 200 == 0) {
                  MemoryLogWriter.dumpMemoryStatus();
               }
            } catch (RuntimeException exc) {
               exc.printStackTrace();
            }
         }
      });

   }

   void stopPeriodicRefreshTimer() {
      if (periodicRefreshTimer.isRunning()) {
         periodicRefreshTimer.stop();
      }   
   }

   void destroy() {
      if (periodicRefreshTimer != null) {
         periodicRefreshTimer.stop();
         periodicRefreshTimer = null;
      }
      model = null;
   }
}
