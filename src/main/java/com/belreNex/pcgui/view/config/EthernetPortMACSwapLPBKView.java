/*
 * Shows the MAC swap loopback state, addresses and counters of one Ethernet port, and offers
 * buttons to operate or release the loopback, refresh the values and reset the statistics.
 * refreshFromModel asks EthernetPortStatus whether the port is in MAC loopback. While the port is
 * in loopback and the panel is visible, start() launches a background thread whose run() calls the
 * model's refreshMACLPBK, then sleeps 15 seconds, repeating until stop() clears isRunning. start,
 * stop and the failure path in run share kicker and isRunning under this object's lock.
 * initButtonsActions wires the button listeners, some only after a permission check.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.HSLMACOperateLpbkDialogContant;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * A panel that displays information about a single ethernet port with MAC Swap Loopback operation.
 * A ProcessWindow is used to show the progress of the release.
 */

public class EthernetPortMACSwapLPBKView extends ConfigView implements Runnable {
	/**
	 * The polling thread; run() refuses to execute on any other thread, and stop() nulls it so the
	 * next start() builds a fresh one.
	 */
	private Thread kicker = null;
	/**
	 * Loop condition of run(); start() sets it true and stop() sets it false.
	 */
	private boolean isRunning = false;
	/**
	 * Milliseconds passed to ProcessWindow.start when a release is performed.
	 */
	private static final int OPERATE_TIME = 3 * 1000;

	/**
	 * Holds the six label/value rows in a two-column grid built by jbInit.
	 */
	private final JPanel panelMACLpbkValues = new JPanel();
	private final JPanel panelMACLpbkButtons = new JPanel();
	private final DynamicButton buttonLoopback = new DynamicButton();
	private final DynamicButton buttonRefreshMACLoopback = new DynamicButton();
	private final DynamicButton buttonResetMACLoopback = new DynamicButton();
	private final FieldLabel labelStatusMACLoopback = new FieldLabel();
	private final ValueLabel valueStatusMACLoopback = new ValueLabel();
	private final FieldLabel labelMACDALoopback = new FieldLabel();
	private final ValueLabel valueMACDALoopback = new ValueLabel();
	private final FieldLabel labelMACSALoopback = new FieldLabel();
	private final ValueLabel valueMACSALoopback = new ValueLabel();
	private final FieldLabel labelKeepMACDA = new FieldLabel();
	private final ValueLabel valueKeepMACDA = new ValueLabel();
	private final FieldLabel labelMACLoopbackFramesAndBytes = new FieldLabel();
	private final ValueLabel valueMACLoopbackFramesAndBytes = new ValueLabel();
	private final FieldLabel labelMACLoopbackInvalidFrames = new FieldLabel();
	private final ValueLabel valueMACLoopbackInvalidFrames = new ValueLabel();
	private final NoteLabel note = new NoteLabel();

    /**
     * Resets the MAC loopback statistics.
     */
    protected void buttonResetMACLoopback_actionPerformed(ActionEvent e)
    {
		// Resets the loopback statistics through the model of the port currently shown.
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		myModel.initMACRLBKStats();
	}
    /**
     * Refreshes the MAC loopback values.
     */
    protected void buttonRefreshMACLoopback_actionPerformed(ActionEvent e)
    {
		EthernetPortModel myModel = (EthernetPortModel)getModel();
        // Same model call the polling thread makes, triggered on demand.
        myModel.refreshMACLPBK();
    }
	/**
	  * Create a detail display
	  */
	public EthernetPortMACSwapLPBKView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		// treeLabelFormat and titleFormat are inherited fields built from localized patterns.
		treeLabelFormat = new MessageFormat(
					GlobalResources.getLocalString
							("EthernetPortView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
					GlobalResources.getLocalString
							("EthernetPortView.TitleFormat"));
		// Layout failures are printed and swallowed, so construction still returns a panel,
		// possibly incomplete.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void refreshFromModel() {
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		// Without a model nothing is updated, and the polling state is left as it was.
		if (myModel == null) {
			return;
		}
		// Loopback state comes from the port status, not from the address or counter values in the
		// model.
		boolean isOperate = EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE());
		// Status text, button text and polling change only while visible; a hidden panel keeps its
		// old status text and thread.
		if (isVisible() && isOperate) {
			valueStatusMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.LoopbackStatus.Operate"));
			buttonLoopback.setText(GlobalResources.getLocalString("EthernetPortView.buttonReleaseMACLoopback"));
			start();
		}
		else if (isVisible()){
			valueStatusMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.LoopbackStatus.Release"));
			buttonLoopback.setText(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"));
			stop();
		}
		// When released, every address and counter value is blanked; the status label is handled
		// above.
		if (!isOperate) {
			valueKeepMACDA.setText("");
			valueMACSALoopback.setText("");
			valueMACDALoopback.setText("");
			valueMACLoopbackFramesAndBytes.setText("");
			valueMACLoopbackInvalidFrames.setText("");
		}
		else {
			String macAddress = myModel.getMacSa();
			if (macAddress == null) {
				valueMACSALoopback.setText("");
			}
			else {
				// The literal ANY prefix text is shown as its localized word instead of being
				// formatted as a MAC address.
				if (AIDPrefix.ANY.toString().equals(macAddress)) {
					valueMACSALoopback.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
				}
				else {
					valueMACSALoopback.setText(MACAddress.valueOf(macAddress));
				}
			}
			macAddress = myModel.getMacDa();
			if (macAddress == null) {
				valueMACDALoopback.setText("");
			}
			else {
				// Same handling as the source address: null gives blank, ANY gives the localized
				// word, otherwise a formatted MAC.
				if (AIDPrefix.ANY.toString().equals(macAddress)) {
					valueMACDALoopback.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
				}
				else {
					valueMACDALoopback.setText(MACAddress.valueOf(macAddress));
				}
			}
			
			// true shows the keep-multicast-DA choice, false the swap-with-SA choice, null a
			// blank.
			BoolYN keepDA = myModel.getKeepMacDA();
			if (keepDA == null) {
				valueKeepMACDA.setText("");
			}
			else {
				valueKeepMACDA.setText(
						keepDA.booleanValue() ?
								GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.KeepMcastDS") :
								GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.SwapWithSa")
						);
			}
			
			// Example: 10 frames and 640 bytes give the frames pattern filled with 10, then ", ",
			// then the bytes pattern filled with 640; with frames null but bytes set, the text
			// starts with ", ".
			StringBuilder valueMACLoopback = new StringBuilder();
			Long rxFrames = myModel.getLoopbackRxFrames();
			if (rxFrames != null) {
				valueMACLoopback.append(
						MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Frames"),
								rxFrames)
						) ;
			}
			Long rxBytes = myModel.getLoopbackRxBytes();
			if (rxBytes != null) {
				valueMACLoopback.append(", ");
				valueMACLoopback.append(
						MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Bytes"),
								rxBytes)
						);
			}
			valueMACLoopbackFramesAndBytes.setText(valueMACLoopback.toString());
			Long invalidFrames = myModel.getLoopbackInvalidRxFrames();
			if (invalidFrames != null) {
				MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Frames"),
								invalidFrames) ;
				// The invalid frame count is handed to the label as the Long itself.
				valueMACLoopbackInvalidFrames.setText(invalidFrames);
			}
			else {
				valueMACLoopbackInvalidFrames.setText("");
			}
		}
	}
	/**
	 * Re-initialize the panel with a new model object.
	 * <p>
	 * Can also be called with null to stop the periodic refresh.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The superclass stores the model first; a null model only stops polling.
		super.setModelObject(model);
		if (model == null) {
			stop();
			return;
		}
        // Polling starts only when visible and the port is in loopback; this method does not stop
        // a running thread for a port that is not.
        if (isVisible() && EthernetPortStatus.isPortSstMacLpbk(model.getAid(), model.getMetaLightNE())) {
        	start();
        }
	}
	/**
	 * Construct the loopback panel.
	 */
	private void jbInit() throws Exception {
		// All label and button captions come from localized resources.
		labelStatusMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.StatusMACLoopback"));
		labelMACDALoopback.setText(GlobalResources.getLocalString("EthernetPortView.MACDALoopback"));
		labelMACSALoopback.setText(GlobalResources.getLocalString("EthernetPortView.MACSALoopback"));
		labelKeepMACDA.setText(GlobalResources.getLocalString("EthernetPortView.Label.KeepMacDA"));
		labelMACLoopbackFramesAndBytes.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackFrames"));
		labelMACLoopbackInvalidFrames.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackInvalidFrames"));
		buttonRefreshMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.RefreshMACLoopback"));
		buttonResetMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.ResetMACLoopback"));

		note.setText(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Note"));
		this.setLayout(new GridBagLayout());

		panelMACLpbkValues.setOpaque(false);
		panelMACLpbkValues.setLayout(new GridBagLayout());
		
		panelMACLpbkButtons.setOpaque(false);
		panelMACLpbkButtons.setLayout(new FlowLayout());

		// One Insets object is shared: labels sit in column 0 with no horizontal weight, values in
		// column 1 with weight 1.0 so they take the extra width.
		Insets insets = new Insets(3, 5, 0, 0);
		GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);
		GridBagConstraints gridBagValues = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);
		
		panelMACLpbkValues.add(labelStatusMACLoopback, gridBagLabels);
		panelMACLpbkValues.add(valueStatusMACLoopback, gridBagValues);
		// Each pair moves both constraints down one row, giving rows in the order status, DA, keep
		// DA, SA, frames/bytes, invalid frames.
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		panelMACLpbkValues.add(labelMACDALoopback, gridBagLabels);
		panelMACLpbkValues.add(valueMACDALoopback, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		panelMACLpbkValues.add(labelKeepMACDA, gridBagLabels);
		panelMACLpbkValues.add(valueKeepMACDA, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		panelMACLpbkValues.add(labelMACSALoopback, gridBagLabels);
		panelMACLpbkValues.add(valueMACSALoopback, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		panelMACLpbkValues.add(labelMACLoopbackFramesAndBytes, gridBagLabels);
		panelMACLpbkValues.add(valueMACLoopbackFramesAndBytes, gridBagValues);
		gridBagLabels.gridy++;
		gridBagValues.gridy++;
		panelMACLpbkValues.add(labelMACLoopbackInvalidFrames, gridBagLabels);
		panelMACLpbkValues.add(valueMACLoopbackInvalidFrames, gridBagValues);

		panelMACLpbkButtons.add(buttonLoopback, null);
		panelMACLpbkButtons.add(buttonRefreshMACLoopback, null);
		panelMACLpbkButtons.add(buttonResetMACLoopback, null);
		// Outer grid: values in row 0, the note in row 1 at the bottom left, buttons in row 2 at
		// the right with no vertical weight.
		add(panelMACLpbkValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 0, 0, 0), 0, 0));
		add(note, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 3, 0, 0), 0, 0));
		add(panelMACLpbkButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0), 0, 0));
	}
	public void destroy() {
		// Polling is stopped before the superclass tears the view down.
		stop();
		super.destroy();
	}
	/**
	 * Repeated calls while a thread exists only set the flag, so at most one thread is created per
	 * null kicker.
	 */
	public synchronized void start() {
		isRunning = true;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}
	public synchronized void stop() {
		// No interrupt is sent; the thread notices the cleared flag after its current refresh or
		// sleep, up to 15 seconds later.
		isRunning = false;
		kicker = null;
	}
	public void run() {
		// Guards against run() being invoked directly or by a thread that stop() has already
		// replaced.
		if (Thread.currentThread() != kicker) {
			throw new RuntimeException("Can't call run from there!");
		}
		while(isRunning) {
			// Uses the inherited model field directly, read at each pass, so a model swapped by
			// setModelObject is picked up.
			try {
				((EthernetPortModel)model).refreshMACLPBK();
			} catch (Exception e) {
				// A failed refresh ends this thread and clears kicker, so the next start() creates
				// a new one.
				e.printStackTrace();
				// State is cleared only if this thread is still the current kicker, so a replaced
				// thread never cancels its successor.
				synchronized (this) {
					if (kicker == Thread.currentThread()) {
						isRunning = false;
						kicker = null;
					}
				}
				break;
			}
			try {
				// An interrupt is ignored; the loop simply rechecks isRunning.
				Thread.sleep(15000);
			} catch (InterruptedException ex) {
			}
		}
	}
	/**
	  * The operate/release loopback button was hit.
	  */
	protected void buttonLoopback_actionPerformed(ActionEvent e) {
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		// The button caption is reset to the operate text before acting, whatever the current
		// state.
		buttonLoopback.setText(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"));
		// In loopback the click releases it in a ProcessWindow limited by OPERATE_TIME; otherwise
		// it opens the operate dialog.
		if (EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE())) {
			ProcessWindow pw = new ProcessWindow(myModel.networkElement);
			pw.start(new Runnable() {
				public void run() {
					myModel.releaseMACLPBK();
				}
			},
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
			GlobalResources.getComTopFrame(),
			OPERATE_TIME);
		} 
		else {
			// doInvokeDialog receives the dialog's class name as its only command element.
			String[] command = {
					HSLMACOperateLpbkDialogContant.class.getName()
			};
			doInvokeDialog(command, this);
		}
	}
	@Override
	public void initButtonsActions() {
		// The reset listener is attached only when the user may run the INIT MACLPBK STATS
		// command.
		if(buttonResetMACLoopback.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.MACLPBK, CommandModifier.STATS))) {
			buttonResetMACLoopback.resetCommandAndListeners();
			buttonResetMACLoopback.addActionListener(

					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							buttonResetMACLoopback_actionPerformed(e);
						}
					}

			);
		}
		// Refresh needs no permission and is always wired, with old listeners removed first so
		// clicks do not fire twice.
		buttonRefreshMACLoopback.resetCommandAndListeners();
		buttonRefreshMACLoopback.addActionListener(

				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						buttonRefreshMACLoopback_actionPerformed(e);
					}
				}

		);
		buttonLoopback.resetCommandAndListeners();
		// Listeners are cleared first; the click handler is re-added only if the check on both the
		// RLS and OPR LPBK commands passes.
		if(
				buttonLoopback.checkPermission(
						Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.LPBK),
						Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.LPBK)
				)) {
			buttonLoopback.addActionListener(

					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							buttonLoopback_actionPerformed(e);
						}
					}

			);
		}
	}

}
