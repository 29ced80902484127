/*
 * Shows one line of text on a left-aligned panel: the element's name and its connection status,
 * formatted with the StatusBar.NeStatus.Format pattern. init reads the current status once from
 * the attached element, and connectionStatusChanged updates the label from later status events.
 * Both paths go through getConnectionStatusStr and setStatus, which write the one shared label.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 *   Panel that shows the connection status of an NE.
 */
public class NeStatusPanel extends JPanel implements ConnectionStatusListener {
    private final DialogPlainLabel l_status = new DialogPlainLabel();
    private IVersionNetworkElement versionNetworkElement;
    private static final String    statusFormat = com.dalmetro.pcgui.GlobalResources.getLocalString("StatusBar.NeStatus.Format");

    public NeStatusPanel(IVersionNetworkElement versionNetworkElement) {
        this.versionNetworkElement = versionNetworkElement;

        try {
            jbInit();
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }
    /**
     * Nothing is shown until init is called. It does nothing when there is no element or the
     * element has no attached object, and the label then stays empty.
     */
    public void init() {
        if (versionNetworkElement != null && versionNetworkElement.getAttached() != null) {
            setStatus(getConnectionStatusStr(versionNetworkElement.getAttached().getConnectionStatus()));
        }
    }

    private void jbInit() throws Exception {
        FlowLayout flowLayout = new FlowLayout();

        flowLayout.setAlignment(FlowLayout.LEFT);
        setLayout(flowLayout);

        add(l_status);
    }

    /**
     * Clears label text
     */
    public void clearStatus() {
        l_status.setText("");
    }

    private void setStatus(String arg) {
        if (arg == null || arg.equals("")) {
            clearStatus();
        } else {
            // The TID is used as the name when it is non-null and non-empty; otherwise the
            // element's key is used, so key K1 with TID "" gives K1.
            String key = versionNetworkElement.getKey();

            if ((versionNetworkElement.getTid() !=null) && (!versionNetworkElement.getTid().equals(""))) {
                key = versionNetworkElement.getTid();
            }

            // The name fills {0} and the status text fills {1}.
            String message = MessageFormat.format(statusFormat, key, arg);

            l_status.setText(message);
        }
    }

    private String getConnectionStatusStr(NEConnectionStatus status) {
        if (status != null) {
            // The status value selects the local string NEConnectionStatus.<value>. A null status
            // gives "", which setStatus turns into a cleared label.
            return com.dalmetro.pcgui.GlobalResources.getLocalString("NEConnectionStatus." + status.getValue());
        }

        return "";
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent ev) {
        if (ev != null && ev.getNetworkElement() != null) {
            setStatus(getConnectionStatusStr(ev.getNewStatus()));
        }
    }

}
