/*
 * Runs a ping dialog. The user picks an IP address or local host and a packet count, Send passes
 * them to the PingDialogModel, and each agent change event appends one reply line to a read-only
 * text area. The OK button serves as both Send and Stop, and its current label is the state that
 * performEdit and hasInputErrors test. A seven-second Swing Timer, restarted after each reply,
 * cancels the model when no reply arrives in time. The last address, count and destination choice
 * are kept through Persistency between sessions.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.zalvaLix.metalight.Bridge;
import com.zalvaLix.mlenum.PingStatus;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PingDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.Persistency;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class PingDialogContent extends DialogContent
{
	/**
	 * True until the first request line is written; performEdit uses it to put a blank line
	 * between runs, and the clear action resets it.
	 */
	private boolean			isFirstLine	= true;
	/**
	 * Replies still expected in the current run: set from the count field on Send, decremented per
	 * reply in agentChanged and zeroed by the timeout. Example: a count of 3 goes 2, 1, 0, and the
	 * button returns to Send after the third reply.
	 */
	private int				countPacket	= 0;
	/**
	 * Reply timeout in milliseconds for the Swing Timer built in createTimer.
	 */
	public static final int	SEVEN_SECOND	= 7000;
	/**
	 * Created only in setModelObject, so it is null until a model is set; performEdit,
	 * agentChanged and dispose all use it.
	 */
	private Timer			timer;

	private final JTextArea			jTextPane1						= new JTextArea();
	private final DialogTextField	addressValue					= new DialogTextField();
	private final DialogPlainLabel	packetCountLabel				= new DialogPlainLabel();
	private final DialogTextField	countValue						= new DialogTextField();
	private final JScrollPane		jScrollPane						= EntityTable.createScrollPaneForEntityTable();
	private final EnumerationRadioButton	rb_ip						= new EnumerationRadioButton();
	private final EnumerationRadioButton	rb_localhost				= new EnumerationRadioButton();
	/**
	 * Reacts only to SELECTED, because switching buttons in the group also fires DESELECTED on the
	 * other button, which would otherwise run setSelctedDestnation twice.
	 */
	private final ItemListener		listener						= new ItemListener()
	{
		public void itemStateChanged(ItemEvent evt)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
				setSelctedDestnation();
		}
	};

	/**
	 * Order matters: the components are laid out first, the listeners are attached, and only then
	 * does loadProperties select the radio buttons, so that selection fires setSelctedDestnation.
	 * The cast fails with ClassCastException if the address field's document is not a
	 * TL1StringDocument.
	 */
	public PingDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		setCancelButtonLabel(GlobalResources.getLocalString("PingDialogContent.Close"));
		setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		try
		{
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		rb_ip.addItemListener(listener);
		rb_localhost.addItemListener(listener);
		countValue.setDocument(new IntegerDocument(4));
		((TL1StringDocument) addressValue.getDocument()).setMaxLength(15);
		loadProperties();
	}

	/**
	 * Grid rows: 0 response heading, 1 transcript, 2 request heading, 4 IP option with address
	 * field, 5 local host option, 6 packet count. Row 3 is empty, and the scroll pane is the only
	 * cell with weights, so it takes all the extra space.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		setLayout(gridBagLayout1);
		DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
		DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
		ButtonGroup buttonGroup1 = new ButtonGroup();
		packetCountLabel.setText(GlobalResources.getLocalString("PingDialogContent.PacketCount"));
		jScrollPane.setPreferredSize(new Dimension(400, 300));
		jScrollPane.setViewportView(jTextPane1);
		jTextPane1.setEditable(false);
		jTextPane1.setBackground(UIResources.getColorResource("TL1Command.Text.BG"));
		jTextPane1.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		jScrollPane.setBackground(jTextPane1.getBackground());
		jScrollPane.getViewport().setBackground(jTextPane1.getBackground());
		dialogBoldLabel1.setToolTipText("");
		dialogBoldLabel1.setText(GlobalResources.getLocalString("PingDialogContent.PingResponse"));
		dialogBoldLabel2.setText(GlobalResources.getLocalString("PingDialogContent.PingRequest"));
		addressValue.setMinimumSize(new Dimension(132, 21));
		addressValue.setColumns(12);
		countValue.setMinimumSize(new Dimension(99, 21));
		countValue.setColumns(5);
		rb_localhost.setOpaque(false);
		buttonGroup1.add(rb_ip);
		buttonGroup1.add(rb_localhost);
		rb_ip.setText(GlobalResources.getLocalString("PingDialogContent.IPAddress"));
		rb_localhost.setText(GlobalResources.getLocalString("PingDialogContent.LocalHost"));
		rb_ip.addItemListener(listener);
		rb_localhost.addItemListener(listener);
		add(packetCountLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
		add(countValue, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(jScrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 0, 0, 0), 0, 0));
		add(dialogBoldLabel1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(dialogBoldLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
		add(addressValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(rb_ip, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 14, 0, 0), 0, 0));
		add(rb_localhost, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 14, 0, 0), 0, 0));
	}

	public void getFromModel()
	{}


	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		model.addAgentListener(this);
		createTimer();
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return PingDialogModel.class;
	}

	/**
	 * Branches on the OK label. On Send it switches the label to Stop and starts the timeout. It
	 * then takes the address, which is the trimmed field text for the IP option and LOCALHOST
	 * otherwise, saves the inputs and writes the request line before passing address and count to
	 * the model. On Stop it cancels the model and the timer and restores Send. Both branches
	 * return the model's own performEdit result.
	 */
	public boolean performEdit()
	{
		PingDialogModel pingDialogModel = (PingDialogModel) model;
		if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send")))
		{
			setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Stop"));
			timer.start();
			String address = "";
			if (rb_ip.isSelected())
				address = addressValue.getText().trim();
			else if (rb_localhost.isSelected())
				address = "LOCALHOST";
			String count = countValue.getText().trim();
			// A non-numeric count throws NumberFormatException here; hasInputErrors rejects empty
			// and out-of-range counts while the label reads Send.
			countPacket = Integer.parseInt(count);
			String req = MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.Request.Format"),
					new Object[]
					{   address});
			saveProperties();
			// Separates runs with a blank line, but not before the first request or after a clear.
			if (!isFirstLine)
				jTextPane1.append("\n\n");
			else
				isFirstLine = false;
			jTextPane1.append(" " + req);
			pingDialogModel.setAddress(address);
			pingDialogModel.setCount(new Integer(countPacket));
			pingDialogModel.updateAgent();
		} else
		{
			pingDialogModel.cancel();
			timer.stop();
			setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		}

		return ((PingDialogModel) model).performEdit();
	}

	/**
	 * Button order is OK (Send/Stop), Clear, Cancel (Close). Clear empties the transcript and
	 * resets isFirstLine so the next request starts without leading blank lines.
	 */
	public Action[] getActions()
	{
		Action clear = new AbstractAction(GlobalResources.getLocalString("PingDialogContent.clear"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				jTextPane1.setText("");
				isFirstLine = true;
			}
		};
		Action[] action = new Action[]
		{   controlDialog.OK_ACTION,clear,controlDialog.CANCEL_ACTION};
		return action;
	}

	/**
	 * Called once per reply. It stops the pending timeout first, formats address, size and time
	 * into one of three patterns, appends the line and then counts down the run.
	 */
	public void agentChanged(AgentChangeEvent evt)
	{
		timer.stop();
		PingDialogModel model = (PingDialogModel) this.model;
		Object[] args = new Object[]
		{   model.getAddress(),model.getSize(),model.getTime()};
		String pattern = null;
		// An OK reply with a time of zero gets its own pattern; any non-OK status is reported with
		// the timeout pattern.
		if (model.getStatus() == PingStatus.OK)
		{
			if (model.getTime().intValue() == 0)
				pattern = GlobalResources.getLocalString("PingDialogContent.Response0.Format");
			else
				pattern = GlobalResources.getLocalString("PingDialogContent.Response.Format");
		} else
			pattern = GlobalResources.getLocalString("PingDialogContent.RequsetTimeout.Format");
		jTextPane1.append("\n");
		jTextPane1.append(" " + MessageFormat.format(pattern, args));
		// Scrolling is deferred to a later event so that the scroll bar maximum already includes
		// the text just appended.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				jScrollPane.getVerticalScrollBar().setValue(jScrollPane.getVerticalScrollBar().getMaximum());
			}
		});
		// When the countdown drops below 1 the run is over and the button reverts to Send;
		// otherwise the timer is started again to wait for the next reply.
		countPacket--;
		if (countPacket < 1)
			setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
		else
			// if no response in SEVEN_SECONDS stop...
			timer.start();
	}

	/**
	 * On timeout the listener cancels the model, zeroes the countdown and reverts the button to
	 * Send. Swing Timers repeat by default, so the listener stops the timer after its first
	 * firing.
	 */
	private void createTimer()
	{
		timer = new Timer(SEVEN_SECOND,new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				((PingDialogModel) model).cancel();
				countPacket = 0;
				setOKButtonLabel(GlobalResources.getLocalString("PingDialogContent.Send"));
				timer.stop();
			}
		});
	}

	public boolean disposeAfterEdit()
	{
		return false;
	}


	/**
	 * Always true, because the OK button also acts as Stop while a run is active.
	 */
	public boolean isOKEnabled()
	{
		return true;
	}

	public boolean hasInputErrors()
	{
		if (getOKButtonLabel().equals(GlobalResources.getLocalString("PingDialogContent.Send")))
		{
			String addr = addressValue.getText().trim().toUpperCase();
			boolean isCpeString = false;
			if (addr.equals("0.0.0.0"))
				return true;
			if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.IPADDR_FIELD,addr) && !addr.equals("LOCALHOST"))
				return true;
			if (countValue.getText().length() == 0)
				return true;
			int countInt = Integer.parseInt(countValue.getText());
			if (countInt < 1 || countInt > 1000)
				return true;
			return false;
		} else
			return false;
	}

	/**
	 * Runs the same checks in the same order as hasInputErrors and focuses the field of the first
	 * failure, so these methods must change together.
	 */
	public void setFocusOnErrorField()
	{
		String addr = addressValue.getText().trim().toUpperCase();
		boolean isCpeString = false;
		if (addr.equals("0.0.0.0"))
		{
			addressValue.requestFocus();
			return;
		}
		if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.IPADDR_FIELD,addr) && !addr.equals("LOCALHOST"))
		{
			addressValue.requestFocus();
			return;
		}
		if (countValue.getText().length() == 0)
		{
			countValue.requestFocus();
			return;
		}

		int countInt = Integer.parseInt(countValue.getText());
		if (countInt < 1 || countInt > 1000)
		{
			countValue.requestFocus();
			return;
		}
	}

	/**
	 * Same checks again, returning the message for the first failure; the bounds 1 and 1000 are
	 * passed as format arguments. When nothing fails, the inherited message is returned.
	 */
	public String getInputErrorMessage()
	{
		String addr = addressValue.getText().trim().toUpperCase();
		boolean isCpeString = false;
		if (addr.equals("0.0.0.0"))
			return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
		if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.IPADDR_FIELD,addr) && !addr.equals("LOCALHOST"))
			return GlobalResources.getLocalString("PingDialogContent.ErrorMsg.InvalidIPAddress");
		if (countValue.getText().length() == 0)
			return MessageFormat.format(GlobalResources.getLocalString("PingDialogContent.ErrorMsg.MissingPacketCount"),
					new Object[]
					{new Integer(1),new Integer(1000)});
		int countInt = Integer.parseInt(countValue.getText());
		if (countInt < 1 || countInt > 1000)
			return MessageFormat.format(
					GlobalResources.getLocalString("PingDialogContent.ErrorMsg.PacketCountRange.Format"), new Object[]
					{new Integer(1),new Integer(1000)});
		return super.getInputErrorMessage();
	}

	/**
	 * dispose function... and stops the timer..
	 */
	public void dispose()
	{
		// Besides stopping the timer, dispose also cancels the model's current request.
		timer.stop();
		((PingDialogModel) model).cancel();

	}

	/**
	 * The address field is editable only for the IP option. Choosing local host writes LOCALHOST
	 * into it; choosing IP restores the last saved address, not text typed before the switch.
	 */
	public void setSelctedDestnation()
	{
		addressValue.setEnabled(rb_ip.isSelected());
		if (rb_localhost.isSelected())
			addressValue.setText("LOCALHOST");
		else
			addressValue.setText(getAddressValue());
	}

	/**
	 * Returns the saved address, or an empty string when none is stored.
	 */
	public String getAddressValue()
	{
		String addr = Persistency.getProperty("ping.dialog.address");
		if (addr == null || addr.equals(""))
			return "";
		else
			return addr;
	}

	/**
	 * rb_ip is selected first so one button is always chosen, and selecting rb_localhost
	 * afterwards moves the group selection to it. With no saved address, the count falls back to
	 * Bridge.Ping.DEFAULT_COUNT even if a count was saved. The address text is set last and
	 * overrides what the selection listener wrote.
	 */
	public void loadProperties()
	{
		String address = Persistency.getProperty("ping.dialog.address");
		String count = Persistency.getProperty("ping.dialog.count");
		Boolean localhost = Persistency.getBooleanProperty("ping.dialog.localhost");
		rb_ip.setSelected(true);
		rb_localhost.setSelected(localhost == Boolean.TRUE);

		if (address == null || address.equals(""))
		{
			address = "";
			count = Bridge.Ping.DEFAULT_COUNT.toString();
		}
		addressValue.setText(address);
		countValue.setText(count);
	}

	/**
	 * Writes both field texts and both radio states, then saves; performEdit calls this on every
	 * Send.
	 */
	public void saveProperties()
	{
		Persistency.setProperty("ping.dialog.address",addressValue.getText());
		Persistency.setProperty("ping.dialog.count",countValue.getText());
		Persistency.setProperty("ping.dialog.localhost",rb_localhost.isSelected());
		Persistency.setProperty("ping.dialog.other",rb_ip.isSelected());
		Persistency.save();
	}
}
