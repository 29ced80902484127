/*
 * Shows the local session state of the NE named by a link: the constructor looks the NE up by link
 * name, builds a grid of label rows and fills it once through updateNode. showDialog registers the
 * dialog as connection status listener on the NE's pair model, and hideDialog removes it before
 * disposing, so while the dialog is open each status change reruns updateNode on the event thread.
 * getStatus picks one of three status keys, and that key decides the status text and which other
 * rows get values.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * <code>SessionStatusDialog</code> shows the status of the local session of the NE of a link of
 * the tree, in the form of the version parts' dialog: status, interface, user, privilege,
 * timeout and password change.
 */
public class SessionStatusDialog extends ModalDialog implements ConnectionStatusListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Placeholder text only; updateNode overwrites every value label already in the constructor.
	 */
	private static final String DEF_VAL = "---";

	/**
	 * These values are status codes and also suffixes of resource keys ("SessionStatusDialog." +
	 * status), so each one needs a matching resource string.
	 */
	private static final String LOGGED_IN = "LOGGED_IN";
	private static final String RECONNECTING = "RECONNECTING";
	private static final String NOT_CONNECTED = "NOT_CONNECTED";

	private final DialogPlainLabel v_status = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_iface = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_user = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_priv = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_tmout = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_reqChange = new DialogPlainLabel(DEF_VAL);
	private final DialogPlainLabel v_allowedChange = new DialogPlainLabel(DEF_VAL);

	/**
	 * Checked for null by getModel and getStatus, so a link with no known NE gives a dialog that
	 * shows not connected.
	 */
	private final NetworkElement networkElement;

	/**
	 * @param link the link of the NE whose session is shown
	 */
	public SessionStatusDialog(Link link) {
		super(GlobalResources.getTopFrame());
		networkElement = NeMng.getInstance().getNe(link.getName());
		initLayout();
		updateNode();
	}

	/**
	 * Null when there is no NE or no version NE; every caller checks for null before using the
	 * result.
	 */
	private IPairModel getModel() {
		if (networkElement == null || networkElement.getVerNetworkElement() == null)
			return null;
		return networkElement.getVerNetworkElement().getPairModel();
	}

	private void initLayout() {
		setTitle(GlobalResources.getLocalString("SessionStatusDialog.Title"));
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// names and values are parallel: index i becomes row i, with the bold localized name in
		// column 0 and the value in column 1, so a new row needs an entry in both arrays.
		String[] names = { "Status", "Interface", "User", "Privilege", "TimeOut", "ReqChange", "AllowedChange" };
		DialogPlainLabel[] values = { v_status, v_iface, v_user, v_priv, v_tmout, v_reqChange, v_allowedChange };
		for (int i = 0; i < names.length; i++) {
			getContentPane().add(new DialogBoldLabel(GlobalResources.getLocalString("SessionStatusDialog." + names[i])),
					new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 16, 0, 0), 0, 0));
			getContentPane().add(values[i],
					new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 5), 0, 0));
		}
		DialogButton buttonOk = new DialogButton();
		buttonOk.setText(GlobalResources.getLocalString("SessionStatusDialog.Close"));
		buttonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				hideDialog();
			}
		});
		// Row names.length (7) is the first free row below the fields; the button spans both
		// columns and sits at the right.
		getContentPane().add(buttonOk,
				new GridBagConstraints(0, names.length, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 7), 0, 0));
		// The empty label gives the dialog a width of about 400 pixels.
		getContentPane().add(new JLabel(),
				new GridBagConstraints(0, names.length + 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
		pack();
		getRootPane().setDefaultButton(buttonOk);
		setLocationRelativeTo(GlobalResources.getTopFrame());
	}

	/**
	 * updateNode changes Swing labels, so the listener call is moved onto the event thread.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				updateNode();
			}
		});
	}

	public void showDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
			}
		});
		// Without a model nothing is registered, and the dialog keeps the values from the
		// constructor.
		if (getModel() != null)
			getModel().addConnectionStatusListener(this);
	}

	private void hideDialog() {
		// Undoes the registration made in showDialog, so the closed dialog no longer gets status
		// events.
		if (getModel() != null)
			getModel().removeConnectionStatusListener(this);
		dispose();
	}

	private void updateNode() {
		IPairModel model = getModel();
		String status = getStatus(model);
		// The title set in initLayout is replaced by the local title on every update.
		setTitle(GlobalResources.getLocalString("SessionStatusDialog.LocalTitle"));
		v_status.setText(GlobalResources.getLocalString("SessionStatusDialog." + status));
		v_iface.setText(formatInterface(model, status));
		IMetaLightNE attached = model != null ? model.getAttached() : null;
		// A session exists only when logged in with an attached node; every field that depends on
		// it is then blank.
		ISession session = LOGGED_IN.equals(status) && attached != null ? attached.getISession() : null;
		// Only NOT_CONNECTED blanks the user, so the user also shows while reconnecting.
		v_user.setText(NOT_CONNECTED.equals(status) || model == null || model.getPair() == null ? "" : model.getPair().getAttachedUser());
		// A timeout of 2 shows the unknown timeout text; any other value, e.g. 30, is formatted
		// into TimeoutFormat.
		v_tmout.setText(session == null ? "" : session.getTimeOutMinutes() == 2
				? GlobalResources.getLocalString("SessionStatusDialog.UnknownTimeout")
				: MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.TimeoutFormat"), session.getTimeOutMinutes()));
		v_priv.setText(session == null ? "" : String.valueOf(session.getPrivilege()));
		v_reqChange.setText(formatReqChange(attached, session));
		// A null allowed change shows FlipAllowed; a value is formatted as a day count.
		v_allowedChange.setText(session == null ? "" : session.getAllowedChange() != null
				? MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.FlipDaysFormat"), session.getAllowedChange())
				: GlobalResources.getLocalString("SessionStatusDialog.FlipAllowed"));
		// The password change fields count only on a node that supports security.
		boolean security = attached != null && attached.isSupported(SupportItem.SECURITY);
		// The rows are greyed out without security, but their text is still set above.
		v_reqChange.setEnabled(security);
		v_allowedChange.setEnabled(security);
		repaint();
	}

	/**
	 * A logged-in attached node wins over a pending local reconnect; anything else is not
	 * connected.
	 */
	private String getStatus(IPairModel model) {
		// Checked first, so a logged-in attached node is reported even when a local reconnect is
		// pending.
		if (model != null && model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
			return LOGGED_IN;
		if (networkElement != null && networkElement.getConnectionManager().isLocalReconnect())
			return RECONNECTING;
		return NOT_CONNECTED;
	}

	/**
	 * attached is never null here when session is not, because updateNode gets the session only
	 * from attached.
	 */
	private String formatReqChange(IMetaLightNE attached, ISession session) {
		if (session == null)
			return "";
		// The order matters: a day count wins, then an expired flag of true, then a false flag or
		// no security support gives never expired; a null flag with security gives an empty text.
		if (session.getReqChange() != null)
			return MessageFormat.format(GlobalResources.getLocalString("SessionStatusDialog.UserExpiredDaysFormat"),
					session.getReqChange());
		if (session.isExpires() != null && session.isExpires().booleanValue())
			return GlobalResources.getLocalString("SessionStatusDialog.UserExpired");
		if (session.isExpires() != null || !attached.getIProductSupport().isSupported(SupportItem.SECURITY))
			return GlobalResources.getLocalString("SessionStatusDialog.UserNeverExpired");
		return "";
	}

	/**
	 * Shown while logged in or reconnecting: the serial port and rate, or the host (the remote
	 * NE's key when reached through a peer), whether a DNS name is used and the connection name.
	 */
	private String formatInterface(IPairModel model, String status) {
		// Same rule as the user row: blank when not connected or when there is no pair.
		if (NOT_CONNECTED.equals(status) || model == null || model.getPair() == null)
			return "";
		IMetaLightPair pair = model.getPair();
		boolean isSerial = pair.isSerialConnection();
		boolean isRemote = pair.getAttached() != null && pair.getAttached().isRemoteAccess();
		// A serial link uses the craft format; otherwise TCP or SSH is chosen by isTCPConnection.
		String pattern = GlobalResources.getLocalString(isSerial ? "SessionStatusDialog.CraftFormat"
				: pair.isTCPConnection() ? "SessionStatusDialog.TCPFormat" : "SessionStatusDialog.SSHFormat");
		// Serial gives two arguments (port, rate); TCP and SSH give three: host or remote NE key,
		// the DNS flag as Integer 1 or 0, and the connection name.
		Object[] args = isSerial ? new Object[] { pair.getConnectionPort(), pair.getCraftRate() }
				: new Object[] { isRemote ? pair.getAttached().getNEKey() : pair.getConnectionIP(),
						Integer.valueOf(pair.isDNSNameUsed() ? 1 : 0), pair.getConnectionName() };
		return MessageFormat.format(pattern, args);
	}
}
