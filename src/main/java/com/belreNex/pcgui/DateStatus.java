/*
 * Shows the managed element's clock in the status bar, redrawn every second by a Swing timer. Each
 * tick estimates the element's current time from its last read system date plus the local time
 * elapsed since that read. The timer starts in init and on a login from the local element, and it
 * stops when no system date is available or in destroy. A double click opens the SNTP
 * configuration screen.
 */
package com.belreNex.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.model.config.SNTPModel;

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

/**
 * <p>Title: DateStatus</p>
 */

public class DateStatus extends JLabel implements ConnectionStatusListener {

  private static final int REFRESH_RATE = 1000;

  private VersionNetworkElement versionNetworkElement;

  private MouseAdapter adapter;

  /**
   * Swing timers fire on the event dispatch thread, so showTime can update the label directly.
   */
  private Timer timer = new Timer(REFRESH_RATE, new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      showTime();
    }
  });

  public DateStatus() {
  }

  public DateStatus(VersionNetworkElement newVersionNetworkElement) {
    super();
    super.setHorizontalTextPosition(SwingConstants.LEFT);
    this.versionNetworkElement = newVersionNetworkElement;
    this.setFont(UIResources.getFontResource("StatusBar.Date.FONT"));
    this.setForeground(UIResources.getColorResource("StatusBar.Date.FG"));
    this.setPreferredSize(new Dimension(145, 17));
    adapter = new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          navigateToTimeSet();
        }
      }
    };
    addMouseListener(adapter);

  }

  /**
   * Navigates only when both the attached status and the CO status are LOGGED_IN; otherwise the
   * double click does nothing.
   */
  private void navigateToTimeSet() {
    IPairModel model = versionNetworkElement.getPairModel();
    if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
      PairTreeModel treeModel = (PairTreeModel) versionNetworkElement.getPairModel().getPairTreeModel();
      if (model.getCOStatus() == NEConnectionStatus.LOGGED_IN) {
        versionNetworkElement.getTopFrame().navigate(treeModel.getConfigScreenModel((MetaLightNE) model.getPair().getCO(), SNTPModel.class));
      }
    }
  }

  private void showTime() {
    IPairModel model = versionNetworkElement.getPairModel();
    String text = "";
    Icon icon = null;
    // With no pair model the method returns before setText, so the previous text stays.
    if(model==null){
      return;
    }
    // When not logged in, the text is cleared but the timer keeps running.
    if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
      MetaLightNE mainSource = (MetaLightNE) ((MetaLightPair) model.getPair()).getCO();
      if (mainSource != null && mainSource.getSystemDate()!=null && mainSource.getSystemDate().getLastRefreshDate() != null) {
        long lastRefresh = mainSource.getSystemDate().getLastRefreshDate().getTime();
        long neDate = mainSource.getSystemDate().getDate().getTime();
        long now = System.currentTimeMillis();
        // Shifts the last read element date by the local time passed since that read. With
        // lastRefresh 1000 ms, element date 50000 ms and now 4000 ms, the shown date is 53000 ms.
        Date date = new Date(now - lastRefresh + neDate);
        text = GlobalResources.fullYearFormatDate(date);
      } else {// no system date available
        stopTimer();
      }
    }
    setText(text);
    setIcon(icon);
  }

  /**
   * init
   */
  void init() {
    showTime();
    startTimer();
  }

  /**
   * connectionStatusChanged
   *
   * @param evt
   */
  public void connectionStatusChanged(ConnectionStatusEvent evt) {
    if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN && ((TL1NEInterface)evt.getSource()).isLocalNE()) {
      startTimer();
    }
  }

  /**
   * Stopping first restarts the countdown, so the next tick comes a full second after this call.
   */
  private void startTimer() {
    if (timer.isRunning()) {
      timer.stop();
    }
    timer.start();
  }

  void stopTimer() {
    if (timer.isRunning()) {
      timer.stop();
    }
  }
  
  /**
   * Releases the timer and the element reference. No other method of this label may run
   * afterwards, since those methods dereference both.
   */
  public void destroy() {
    stopTimer();
    versionNetworkElement = null;
    removeMouseListener(adapter);
    adapter = null;
    timer.stop();
    timer = null;
    super.removeAll();
  }
}
