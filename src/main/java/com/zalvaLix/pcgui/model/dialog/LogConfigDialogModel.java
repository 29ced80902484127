/*
 * Binds a configuration dialog to a single log, identified by the LogAid that is selected in
 * either a LogListView or a TechLogListDialog. Every getter and setter fetches the log from ne on
 * each call, so reads and writes always act on the current log object. performEdit then pushes the
 * staged changes with updateAgent. Either initFromView or initFromDialog must run first, because
 * logAID is null until one of them sets it.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.mlenum.LogLevel;
import com.zalvaLix.mlenum.LogOrder;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.TechLogListDialog;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.LogListView;

public class LogConfigDialogModel extends DialogModel {

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void initFromView(ConfigView v) {
        super.initFromView(v);
        // The cast throws ClassCastException if the view is not a LogListView.
        logAID = ((LogListView) v).getSelectedAID();
    }

    public boolean isEnabled() {
        Boolean r;

        r = ne.getLog(logAID).getEnabled();
        // A null enabled state reports false here instead of failing on unboxing.
        return r == Boolean.TRUE;
    }

    public void setEnabled(boolean v) {
        ne.getLog(logAID).setEnabled(v);
    }

    public boolean isInfoLog() {
        // The four type predicates each test a different prefix, so at most one of them is true
        // for a given log.
        return logAID.getPrefix() == AIDPrefix.INFO;
    }

    public boolean isAuditLog() {
        return logAID.getPrefix() == AIDPrefix.AUDIT;
    }

    public boolean isBlackboxLog() {
        return logAID.getPrefix() == AIDPrefix.BLACKBOX;
    }

    public boolean isInstallLog() {
        return logAID.getPrefix() == AIDPrefix.INSTALL;
    }

    public LogLevel getLogLevel() {
        return ne.getLog(logAID).getLogLevel();
    }

    public void setLogLevel(LogLevel v) {
        ne.getLog(logAID).setLogLevel(v);
    }

    public void setLogOrder(LogOrder v) {
        ne.getLog(logAID).setOrder(v);
    }

    public LogOrder getLogOrder() {
        return ne.getLog(logAID).getOrder();
    }

    public boolean performEdit() {
        // Setters only change the log object, and this call applies them. The method returns true
        // without checking any result.
        ne.getLog(logAID).updateAgent();
        return true;
    }

    public void initFromDialog(ModalDialog d) {
        super.initFromDialog(d);
        logAID = ((TechLogListDialog) d).getSelectedAID();
    }

    public Object[] getTitleParams() {
        // The first parameter is a localized string looked up under "AIDPrefix.", then the
        // prefix's string form, then ".Single". The AID and the log's equipment follow it.
        return new Object[] { GlobalResources.getLocalString("AIDPrefix." + logAID.getPrefix() + ".Single"), logAID,
                ne.getLog(logAID).getEQPT() };
    }

    // ===========================================================
    // Data
    // ===========================================================

    private LogAid logAID;

}
