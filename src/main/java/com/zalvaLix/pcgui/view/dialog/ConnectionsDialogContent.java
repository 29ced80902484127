/*
 * Edits the priority and required bandwidth of the selected connections. getFromModel picks which
 * controls are visible and fills them from the ConnectionsDialogModel. performEdit writes the
 * values back and hands off to the model. All validation lives in inputError, which
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField each call again. The container
 * calls changeEnabled, and that switches on both the periodic refresh and error reporting.
 * setVersionSupport needs to run before getFromModel, because getFromModel only keeps the Ethernet
 * field visible if it is already visible.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ConnectionsDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * The connections view's Configuration (inner content of MultipleEntitiesDialogContent): the priority
 * and the required bandwidth of the selected connections (ConnectionsDialogModel). An ATM connection picks
 * its bandwidth from a list (kbps and cells), an Ethernet connection types it in kbps and has no priority.
 */
public class ConnectionsDialogContent extends InnerDialogContent {

	/** Null until the container sets the enabled state; no periodic refresh until then. */
	private Boolean enabled;
	/**
	 * Set from the Ethernet connection in getFromModel and used as the upper bound in inputError.
	 * It stays 0 until then.
	 */
	private int maxEthBW;

	private final DialogBoldLabel l_priority = new DialogBoldLabel();
	/**
	 * The items come from the ConnPriority enum. performEdit reads the choice back with
	 * getEnumValue.
	 */
	private final DialogComboBox cb_priority = new DialogComboBox(ConnPriority.class);
	private final DialogBoldLabel l_BWReq = new DialogBoldLabel();
	/**
	 * Filled in the constructor with every ATM bandwidth step, stored as Integer kbps.
	 */
	private final DialogComboBox cb_BWReq = new DialogComboBox();
	private final DialogPlainLabel l_kbps = new DialogPlainLabel();
	/** The Ethernet bandwidth in kbps, in the ATM list's place. */
	private final DialogTextField tf_BWReq = new DialogTextField();
	/**
	 * For Ethernet it lists the minimum, maximum and step bandwidth. It takes two rows.
	 */
	private final DialogNoteLabel l_bwNote = new DialogNoteLabel();

	public ConnectionsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setLayout(new GridBagLayout());
		l_priority.setText(GlobalResources.getLocalString("ConnectionSdialogContent.Priority"));
		l_BWReq.setText(GlobalResources.getLocalString("ConnectionSdialogContent.Bandwidth"));
		l_kbps.setText(GlobalResources.getLocalString("ConnectionSdialogContent.BandwidthLabel"));
		l_bwNote.setRows(2);
		add(l_priority, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_priority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(l_BWReq, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(cb_BWReq, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The text field shares cell (1,1) with cb_BWReq. getFromModel makes at most one of them
		// visible.
		add(tf_BWReq, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		add(l_kbps, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(l_bwNote, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// the dialog's width
		add(new JLabel(), new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450), 0, 0));
		// an ATM bandwidth in kbps, shown with its cells
		cb_BWReq.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// The default renderer provides colors and selection. Only the text is replaced,
				// with the kbps value and its cell count from Connection.kbps2cells. A null value,
				// as with an empty selection, keeps the default text.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null)
					label.setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionsDialogContent.ATMBWFormat"),
							value, Integer.valueOf(Connection.kbps2cells((Integer) value))));
				return label;
			}
		});
		// The items are ATM_MIN_BW, ATM_MIN_BW + ATM_BW_JUMP, and so on, up to the last step that
		// does not exceed ATM_MAX_BW.
		for (int bw = Connection.ATM_MIN_BW; bw <= Connection.ATM_MAX_BW; bw += Connection.ATM_BW_JUMP)
			cb_BWReq.addItem(Integer.valueOf(bw));
		tf_BWReq.setDocument(new IntegerDocument(5));
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// A support value of 1 hides the matching controls. Any other value shows them.
		tf_BWReq.setSupport(ver.getEthernetSupport());
		l_kbps.setSupport(ver.getEthernetSupport());
		l_priority.setSupport(ver.getConnPrioSupport());
		cb_priority.setSupport(ver.getConnPrioSupport());
		tf_BWReq.setVisible(ver.getEthernetSupport() != 1);
		l_kbps.setVisible(ver.getEthernetSupport() != 1);
		l_priority.setVisible(ver.getConnPrioSupport() != 1);
		cb_priority.setVisible(ver.getConnPrioSupport() != 1);
	}

	/** Refreshed every 3 s once the enabled state is known. */
	@Override
	public int getUpdateDelay() {
		// Returns 0 until changeEnabled has run, then 3000 ms.
		return enabled == null ? 0 : 3000;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ConnectionsDialogModel.class;
	}

	@Override
	public void getFromModel() {
		ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;
		cb_priority.setSelectedItem(model.getEnumerationValue("Priority"));
		l_BWReq.setVisible(model.isATMConnection() || model.isEthConnection());
		cb_BWReq.setVisible(model.isATMConnection());
		// The Ethernet field stays hidden if setVersionSupport already hid it, so it shows only
		// when the version supports Ethernet and the connection is Ethernet. The kbps label
		// follows the field.
		tf_BWReq.setVisible(tf_BWReq.isVisible() && model.isEthConnection());
		l_kbps.setVisible(tf_BWReq.isVisible());
		l_bwNote.setVisible(model.isEthConnection());
		if (model.isATMConnection())
			// a disabled connection is offered the lowest bandwidth
			cb_BWReq.setSelectedItem(Boolean.FALSE.equals(model.getEnabled()) ? Integer.valueOf(Connection.ATM_MIN_BW)
					: model.getRequierdBandwidth());
		if (model.isEthConnection()) {
			// The maximum is cached here so inputError can check against it without going back to
			// the model.
			maxEthBW = model.getEthConnection().getETH_MAX_BW();
			tf_BWReq.setText(String.valueOf(model.getRequierdBandwidth()));
			l_bwNote.setText(MessageFormat.format(GlobalResources.getLocalString("ConnectionSdialogContent.ETHBandwidthNote"),
					Integer.valueOf(model.getEthConnection().ETH_MIN_BW), Integer.valueOf(maxEthBW), Integer.valueOf(model.getEthConnection().ETH_BW_JUMP)));
		}
	}

	/** An Ethernet connection's title names its CPE unit, without the TID. */
	@Override
	public void addNotify() {
		super.addNotify();
		ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;
		if (model.isEthConnection()) {
			// The title parameters are changed in place. Only the first String equal to the TID,
			// ignoring case, is blanked, because of the break.
			Object[] title = model.getTitleParams();
			for (int i = 0; i < title.length; i++)
				if (title[i] instanceof String && ((String) title[i]).equalsIgnoreCase(model.getTID())) {
					title[i] = "";
					break;
				}
			((JDialog) SwingUtilities.getWindowAncestor(this)).setTitle(
					MessageFormat.format(GlobalResources.getLocalString("ConnectionsDialogContent.EthernetTitle"), title));
		}
	}

	@Override
	public boolean performEdit() {
		ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;
		// Priority is written only for non-Ethernet connections, which matches the priority check
		// in inputError.
		if (!model.isEthConnection())
			model.setPriority((ConnPriority) cb_priority.getEnumValue());
		if (model.isATMConnection())
			model.setRequiredBandwidth((Integer) cb_BWReq.getSelectedItem());
		else if (model.isEthConnection())
			model.setRequiredBandwidth(Integer.valueOf(tf_BWReq.getText().trim()));
		// The result of the model's own edit is returned to the dialog.
		return model.performEdit();
	}

	@Override
	public boolean hasInputErrors() {
		// Errors are reported only while enabled is TRUE. With null or FALSE, no error is raised.
		return Boolean.TRUE.equals(enabled) && inputError() != null;
	}

	@Override
	public String getInputErrorMessage() {
		String key = inputError();
		// The error key is turned into localized text. When there is no error, the base class
		// message is used.
		return key != null ? GlobalResources.getLocalString(key) : super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// A PortNotProvisioned error moves focus to no control. Other keys move it to the priority
		// box or to whichever bandwidth control is in use.
		String key = inputError();
		if (key == null)
			super.setFocusOnErrorField();
		else if (key.endsWith("MissingPriority"))
			cb_priority.requestFocus();
		else if (!key.endsWith("PortNotProvisioned"))
			(((ConnectionsDialogModel) model).isATMConnection() ? cb_BWReq : tf_BWReq).requestFocus();
	}

	/**
	 * The key of the first input error, or null: a source port not provisioned (not Ethernet), an Ethernet
	 * bandwidth missing or off its range and step, no priority (not Ethernet), no ATM bandwidth.
	 */
	private String inputError() {
		ConnectionsDialogModel model = (ConnectionsDialogModel) this.model;
		if (model.isEthConnection()) {
			// Suppose the minimum were 64, the step 64 and the maximum 1000. Then 128 passes, 100
			// fails the step check, and 1024 fails the maximum. All three failures return the same
			// BWReqValue key.
			String bwreq = tf_BWReq.getText().trim();
			if (bwreq.length() == 0)
				return "ConnectionsDialogContent.ErrorMsg.MissingBWReq";
			int bw = Integer.parseInt(bwreq);
			if (bw % model.getEthConnection().ETH_BW_JUMP != 0 || bw < model.getEthConnection().ETH_MIN_BW || bw > maxEthBW)
				return "ConnectionsDialogContent.ErrorMsg.BWReqValue";
			return null;
		}
		// For a non-Ethernet connection, the source port of every selected connection must be
		// enabled on the NE. The first disabled one stops the check.
		for (int i = 0; i < model.getEntities().length; i++) {
			CAid src = ((Connection) model.getEntities()[i]).getSource();
			if (!((EnabledAgentEntity) model.getMetaLightNE().getEntity(src)).isEnabled())
				return "ConnectionsDialogContent.ErrorMsg.PortNotProvisioned";
		}
		if (cb_priority.getSelectedItem() == null)
			return "ConnectionsDialogContent.ErrorMsg.MissingPriority";
		if (model.isATMConnection() && cb_BWReq.getSelectedItem() == null)
			return "ConnectionsDialogContent.ErrorMsg.MissingBWReq";
		return null;
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		// The stored value also controls getUpdateDelay and hasInputErrors. Only the priority and
		// ATM controls and the kbps label are enabled or disabled here.
		this.enabled = enabled;
		boolean on = Boolean.TRUE.equals(enabled);
		l_priority.setEnabled(on);
		cb_priority.setEnabled(on);
		l_BWReq.setEnabled(on);
		cb_BWReq.setEnabled(on);
		l_kbps.setEnabled(on);
	}

	/** An Ethernet connection cannot be disabled here. */
	@Override
	protected boolean canDelete() {
		// Returns true for ATM and other non-Ethernet connections.
		return !((ConnectionsDialogModel) model).isEthConnection();
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
}
