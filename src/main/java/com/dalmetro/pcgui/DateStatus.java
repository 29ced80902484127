/*
 * Status-bar label that takes its font and colour from UIResources and has a fixed 145 by 17
 * preferred size. As a connection status listener it starts its one-second Swing timer when a
 * local network element reaches LOGGED_IN.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

public class DateStatus extends JLabel implements ConnectionStatusListener {

	static final private int REFRESH_RATE = 1000;

	private Timer timer;

	public DateStatus() {
		super();

		timer = new Timer(REFRESH_RATE, new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// nothing to do on tick
			}

		});

		super.setHorizontalTextPosition(JLabel.LEFT);

		this.setFont(UIResources.getFontResource("StatusBar.Date.FONT"));
		this.setForeground(UIResources.getColorResource("StatusBar.Date.FG"));

		this.setPreferredSize(new Dimension(145, 17));
	}

	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		// A change for a remote element, or to any status other than LOGGED_IN, leaves the timer
		// untouched; the event source must be a TL1NEInterface or the cast throws.
		if ((evt.getNewStatus() == NEConnectionStatus.LOGGED_IN) && (((TL1NEInterface) evt.getSource()).isLocalNE()))
				timer.start();
	}
}
