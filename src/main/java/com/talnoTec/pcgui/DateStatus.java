/*
 * Shows the network element's date and time in a status-bar label, extrapolated from its last
 * refreshed system date and updated once a second by a Swing timer. Each tick reads the pair model
 * from the VersionNetworkElement and fills the text only while the attached element is logged in.
 * Double-clicking the label opens the CO's SNTP configuration screen. init shows the time and
 * starts the timer, a login event from the local NE restarts it, and destroy releases the mouse
 * listener, the timer and the element reference.
 */
package com.talnoTec.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.model.config.SNTPModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * The <code>DateStatus</code> class is used to display
 * the Network Element date and time in the status bar.
 */
public class DateStatus extends JLabel implements ConnectionStatusListener
{
    /**
     * Timer period in milliseconds.
     */
    private static final int REFRESH_RATE = 1000;
    private VersionNetworkElement versionNetworkElement;
    private MouseAdapter adapter;
    /**
     * A Swing Timer fires on the event dispatch thread, so showTime can update the label directly.
     */
    private javax.swing.Timer timer = 
    		new javax.swing.Timer(REFRESH_RATE,
                        new ActionListener()
                        { 
                            public void actionPerformed(ActionEvent evt) { showTime(); } 
                        });

    public DateStatus() {
    }

    public DateStatus(VersionNetworkElement newVersionNetworkElement)
    {
        super(); 
        setHorizontalTextPosition(JLabel.LEFT);
        versionNetworkElement = newVersionNetworkElement;
        setFont(UIResources.getFontResource("StatusBar.Date.FONT"));
        setForeground(UIResources.getColorResource("StatusBar.Date.FG"));
        setPreferredSize(new Dimension(145,17));
        adapter = new MouseAdapter()
        {
            @Override
                public void mouseClicked(MouseEvent e)
                {
                    // Only a double click navigates; single clicks are ignored.
                    if (e.getClickCount() == 2)
                    {
                        navigateToTimeSet();
                    }
                }
        };
        addMouseListener(adapter);
    }

    /**
     * Navigates only when both the attached element and the CO are logged in, and then opens the
     * SNTP configuration screen of the pair's CO.
     */
    private void navigateToTimeSet()
    {
        final IPairModel model = 
            versionNetworkElement.getPairModel();
        if (model.getAttachedStatus() == 
            NEConnectionStatus.LOGGED_IN)
        {        
            final PairTreeModel treeModel = 
                (PairTreeModel)versionNetworkElement.getPairModel().getPairTreeModel();      
            if ( model.getCOStatus() == 
                 NEConnectionStatus.LOGGED_IN)
            {
                versionNetworkElement.getTopFrame().
                    navigate(treeModel.getConfigScreenModel((MetaLightNE)
                        model.getPair().getCO(),SNTPModel.class));
            }
        }
    }

    private void showTime()
    {
        final IPairModel model = 
                versionNetworkElement.getPairModel();
        // Text and icon start empty and are applied at the end, so the label is cleared whenever
        // the element is not logged in, and any icon is removed.
        String text = "";
        Icon icon = null;
        // With no model, the method returns before touching the label, so the label keeps its
        // previous text.
        if(model == null){
        	return;
        }
        if (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        {
            MetaLightNE mainSource = (MetaLightNE)((MetaLightPair)model.getPair()).getCO();
            if (mainSource != null &&mainSource.getSystemDate() != null &&
                 mainSource.getSystemDate().getLastRefreshDate() != null )
            {
                // extrapolate the NE date from the time elapsed since its last refresh
                long lastRefresh = mainSource.getSystemDate().getLastRefreshDate().getTime();
                long neDate = mainSource.getSystemDate().getDate().getTime();                
                long now = System.currentTimeMillis();
                // Example: NE date 09:59:30 refreshed at local 10:00:00, with now at 10:00:05,
                // gives 5 s elapsed and a shown time of 09:59:35.
                Date date = new Date(now-lastRefresh+neDate);
                text = GlobalResources.fullYearFormatDate(date);
            }
            else
            {
                // With no refreshed system date the timer stops and the label clears; it starts
                // again only through init or a local NE login event.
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
     * Listen for change in status
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt)
    {
        // Only a LOGGED_IN event from the local NE restarts the timer; other statuses leave it
        // running, and showTime then clears the text.
        if (evt.getNewStatus() == NEConnectionStatus.LOGGED_IN)
        {
            if(((TL1NEInterface)evt.getSource()).isLocalNE()) startTimer();
        }
    }

    /**
     * Stopping before starting resets the delay, and because the same Timer object is reused,
     * repeated calls never run two timers.
     */
    private void startTimer()
    {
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
     * Leaves timer and versionNetworkElement null, so the instance must not be initialised or
     * started again afterwards.
     */
    public void destroy()
    {
        stopTimer();
        versionNetworkElement = null;
        removeMouseListener(adapter);
        adapter = null;
        timer.stop();
        timer = null;
        super.removeAll();
    }
}
