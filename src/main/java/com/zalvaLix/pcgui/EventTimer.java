package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.model.IPairModel;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.MemoryLogWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/*
 * This class is used both by the reconnect process and by the translation cache
 * refresh timer.
 */
public class EventTimer
{
   /**
    * Refresh period in milliseconds; 200 ticks at 300 ms dump memory status about once a minute.
    */
   private static final int REFRESH_INTERVAL      = 300;
  private static final int RECONNECT_DELAY       = 1000 * 15;


  /**
   * initial delay of the reconnect timer when Ethernet is attached
   */
  private static final int ATTACHED_RECONNECT_INITIAL_DELAY = 1000 * 60 ;

  /**
   * periodic timer - used for refreshing translation cache etc.
   */
  private Timer periodicRefreshTimer;

  /**
   * periodic timer for reconnecting CO
   */
  private Timer reconnectTimer;

  /**
   * model
   */
  private IPairModel model;


  /**
   * Timers are created but not started here.
   */
  public EventTimer(ConnectionManager connectionManager)
  {
    model = connectionManager.getPairModel();
    /**
     * reconnect timer - fires action on reconnection attempts
     */
    reconnectTimer = new Timer(RECONNECT_DELAY, new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // The reconnect timer currently only logs on each tick.
        DebugUtil.println("version reconnectTimer actionPerformed!!!" );
      }
    });

    /**
     * refreshes the model periodically and dumps the memory status every 200 ticks
     */
    periodicRefreshTimer = new Timer(REFRESH_INTERVAL, new ActionListener()
    {
       private int count =0;
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        try
        {
          model.doRefreshHandle();
          count++;

          if( count % 200 == 0 ){
            MemoryLogWriter.dumpMemoryStatus();
          }

        }
        catch (RuntimeException exc)
        {
          // Runtime exceptions are caught so that one failed refresh does not break later ticks.
          exc.printStackTrace();
        }

      }
    });
  }

  public void startReconnectTimer(boolean initialDelay)
  {
    if (reconnectTimer.isRunning())
    {
      System.out.println(
              "WARNING - After reboot, timer is already running. Restart timer");
      stopReconnectTimer();
    }


    // initialDelay selects the 60 s start delay used when Ethernet is attached instead of the 15 s
    // default; the period stays 15 s.
    if (initialDelay)
    {
      reconnectTimer.setInitialDelay(ATTACHED_RECONNECT_INITIAL_DELAY);
    }
    else
    {
      reconnectTimer.setInitialDelay(RECONNECT_DELAY);
    }
    reconnectTimer.start();
  }

  public void stopReconnectTimer()
  {
    if (reconnectTimer.isRunning())
    {
      reconnectTimer.stop();
    }
  }

  /**
   * stop timer
   */
  void stopPeriodicRefreshTimer(){
    //
    // if timer isn't running, call to stop() will not have any effect.
    //
    if ( periodicRefreshTimer.isRunning() ) {
      periodicRefreshTimer.stop();
    }
  }

  public boolean isLocalReconnectTimerRunning()
  {
    return reconnectTimer.isRunning();
  }

  /**
   * After destroy the timers are null, so the other methods must not be called again.
   */
  void destroy(){
    if(periodicRefreshTimer != null){
      periodicRefreshTimer.stop();
      periodicRefreshTimer = null;
    }

    if(reconnectTimer != null ){
      reconnectTimer.stop();
      reconnectTimer = null;
    }
    model = null;
  }
}
