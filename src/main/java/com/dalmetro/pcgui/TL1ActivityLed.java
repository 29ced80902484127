package com.dalmetro.pcgui;

import com.dalmetro.tl1.Animator;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Two status bar LEDs, one for TL1 traffic received and one for TL1 traffic sent. Each activity
 * lights its LED for a short moment; animate() lights both. With ANIMATION_ENABLED false (start
 * switch -disableanimation) the LEDs stay off.
 */
public class TL1ActivityLed extends JPanel implements TL1ActivityListener, Animator {

	/**
	 * Read on every flash(), so switching it off stops new flashes at once; an LED already lit
	 * still goes off when its timer fires.
	 */
	public static boolean ANIMATION_ENABLED = true;

	/**
	 * Milliseconds an LED stays lit after its last flash.
	 */
	private static final int ON_TIME = 150;

	private final Led in = new Led(UIResources.ICON_LED_IN_ON, UIResources.ICON_LED_IN_OFF);
	private final Led out = new Led(UIResources.ICON_LED_OUT_ON, UIResources.ICON_LED_OUT_OFF);

	public TL1ActivityLed() {
		super(new GridLayout(1, 2, 2, 0));
		setOpaque(false);
		add(in);
		add(out);
	}

	public void incomingTL1Activity(int activityCounter) {
		in.flash();
	}

	public void outgoingTL1Activity(int activityCounter) {
		out.flash();
	}

	public void animate() {
		in.flash();
		out.flash();
	}

	/** One LED: shows the on icon from flash() until its timer turns it off again. */
	private static class Led extends JLabel {
		private final Icon onIcon;
		private final Icon offIcon;
		private final Timer offTimer;

		Led(Icon onIcon, Icon offIcon) {
			super(offIcon);
			this.onIcon = onIcon;
			this.offIcon = offIcon;
			offTimer = new Timer(ON_TIME, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setIcon(Led.this.offIcon);
				}
			});
			// One-shot timer that every flash restarts, so a burst of activity keeps the LED lit
			// until 150 ms after the last report.
			offTimer.setRepeats(false);
		}

		void flash() {
			if (!ANIMATION_ENABLED)
				return;
			// Activity is reported from the TL1 threads; the icon is changed on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setIcon(onIcon);
					// Restarting on the event thread means the icon change and the timer never
					// race with a pending off event.
					offTimer.restart();
				}
			});
		}
	}
}
