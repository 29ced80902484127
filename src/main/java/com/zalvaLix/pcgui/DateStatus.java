/*
 * Shows, in a status-bar label, the current date of a network element, extrapolated from the last
 * date it reported, and refreshes it once a second with a Swing timer. Each tick reads the pair
 * model from the VersionNetworkElement and takes the CO when it is logged in, otherwise the RT. It
 * then adds the time elapsed since that element's last refresh to the date it reported. When the
 * CO is the source and the RT date is also known, a drift of more than a minute between them adds
 * a warning icon. A double click opens the matching time configuration screen, init shows the date
 * and starts the timer, and destroy releases everything.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.model.config.SNTPModel;
import com.zalvaLix.pcgui.model.config.SystemModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class DateStatus extends JLabel implements ConnectionStatusListener
{
  /**
   * Allowed CO/RT clock divergence in milliseconds, here 60,000, one minute; anything larger shows
   * diffIcon next to the date.
   */
  private static final int CO_RT_DIFFERENCE = 1000 * 60;

  /**
   * update date refresh time
   */
  private static final int REFRESH_RATE = 1000;

  private VersionNetworkElement versionNetworkElement;

  private Icon diffIcon = com.dalmetro.pcgui.UIResources.ICON_TIMEERROR;

  private MouseAdapter adapter;

  /**
   * Created with the label but idle until startTimer; each tick runs showTime on the event
   * dispatch thread.
   */
  private Timer timer = new Timer(REFRESH_RATE, new ActionListener()
  {
    public void actionPerformed(ActionEvent evt)
    {
      showTime();
    }
  });

  public DateStatus()
  {
  }

  /**
   * version constructor with spesific new version NE
   *
   * @param newVersionNetworkElement
   */
  public DateStatus(VersionNetworkElement newVersionNetworkElement)
  {
    // Puts the text left of the icon so the drift warning appears after the date.
    super.setHorizontalTextPosition(SwingConstants.LEFT);
    versionNetworkElement = newVersionNetworkElement;
    setFont(UIResources.getFontResource("StatusBar.Date.FONT"));
    setForeground(UIResources.getColorResource("StatusBar.Date.FG"));
    setPreferredSize(new Dimension(145, 17));
    adapter = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2)
        {
          navigateToTimeSet();
        }
      }
    };
    addMouseListener(adapter);
  }

  /**
   * when user press double click on timer they go nivigate to set time screen
   */
  private void navigateToTimeSet()
  {
    // Does nothing unless the attached element is logged in; then the CO's SNTP screen is chosen
    // when the CO is logged in, otherwise the RT's system screen.
    IPairModel model = versionNetworkElement.getPairModel();
    if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
    {
      PairTreeModel treeModel =
              (PairTreeModel) versionNetworkElement.getPairModel().
                      getPairTreeModel();
      if (model.getCOStatus() == NEConnectionStatus.LOGGED_IN)
      {
        versionNetworkElement.getTopFrame().navigate(treeModel.
                getConfigScreenModel((MetaLightNE) model.getPair().
                        getCO(), SNTPModel.class));
      }
      else
      {
        versionNetworkElement.getTopFrame().navigate(
                treeModel.getConfigScreenModel(((MetaLightPair) model.getPair()).
                        getRT(), SystemModel.class));
      }
    }

  }

  /**
   * set the current time at status bar
   */
  private void showTime()
  {
    IPairModel model = versionNetworkElement.getPairModel();
    String text = "";
    Icon icon = null;

    // Without a pair model the label keeps its previous text and icon.
    if (model == null)
    {
      return;
    }

    // If the attached element is not logged in, text stays empty and icon null, so the label is
    // cleared.
    if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
    {

      MetaLightNE mainSource = model.getCOStatus() ==
              NEConnectionStatus.LOGGED_IN ?
              (MetaLightNE) ((MetaLightPair) model.getPair()).getCO() :
              ((MetaLightPair) model.getPair()).getRT();

      if (mainSource != null && mainSource.getSystemDate() != null &&
              mainSource.getSystemDate().getLastRefreshDate() != null)
      {
        long lastRefresh = mainSource.getSystemDate().getLastRefreshDate().
                getTime();
        long neDate = mainSource.getSystemDate().getDate().getTime();
        long now = System.currentTimeMillis();
        // Example: the NE reported 12:00:00 when the local clock read 08:00:00, and it is now
        // 08:00:30, so 08:00:30 - 08:00:00 + 12:00:00 gives 12:00:30.
        Date date = new Date(now - lastRefresh + neDate);
        text = GlobalResources.fullYearFormatDate(date);
        //
        // handle different at CO RT time
        //
        if (model.getCOStatus() == NEConnectionStatus.LOGGED_IN)
        {
          // The RT clock is extrapolated the same way and compared with the CO date.
          MetaLightNE rtSource = ((MetaLightPair) model.getPair()).getRT();
          if (rtSource != null && rtSource.getSystemDate() != null &&
                  rtSource.getSystemDate().getLastRefreshDate() != null)
          {
            long rtDate = now - rtSource.getSystemDate().getLastRefreshDate().
                    getTime() + rtSource.getSystemDate().getDate().getTime();
            // Example: CO extrapolates to 12:00:30 and RT to 12:02:00; the 90,000 ms difference
            // exceeds 60,000, so the icon is set.
            if ((Math.abs(date.getTime() - rtDate) > CO_RT_DIFFERENCE))
            {
              icon = diffIcon;
            }
          }
        }
      }
      else
      {
        // With no reported date yet the label is cleared and ticking stops; only init or a local
        // login event in connectionStatusChanged starts it again.
        stopTimer();
      }
    }

    setText(text);
    setIcon(icon);
  }

  void init()
  {
    showTime();
    startTimer();
  }

  /**
   * Restarts ticking when a local element logs in; the event source must be a TL1NEInterface for
   * the cast to succeed.
   */
  public void connectionStatusChanged(ConnectionStatusEvent evt)
  {
    if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN &&
            ((TL1NEInterface) evt.getSource()).isLocalNE())
    {
      startTimer();
    }
  }

  /**
   * start time refresh
   */
  private void startTimer()
  {
    // Stopping first makes a running timer restart from its full delay rather than keep its old
    // schedule.
    if (timer.isRunning())
    {
      timer.stop();
    }
    timer.start();
  }

  void stopTimer()
  {
    if (timer.isRunning())
    {
      timer.stop();
    }
  }

  /**
   * Must be the last call: timer is set to null, so init, startTimer or stopTimer afterwards would
   * throw NullPointerException.
   */
  public void destroy()
  {
    stopTimer();
    versionNetworkElement = null;
    diffIcon = null;
    removeMouseListener(adapter);
    adapter = null;

    timer.stop();
    timer = null;
    super.removeAll();
  }
}
