/*
 * Backs a dialog that lists, in a table, the ports of one L2CP MAC handler. initFromView takes the
 * first entity as the handler and runs handler.initAllPorts under a ProcessWindow. It then fills
 * tableData with the handler's ports and installs retrieve logic for each of the three property
 * keys. performInitALL and performInit reload all ports or one port in the same way. On a
 * TimeoutException they stop the window and post an error dialog to the Swing event thread.
 * performEdit applies nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.metalight.L2CPPort;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Model for dialog that display table contains L2CP ports information.
 *          this dialog is dialog that displayed for multiple selection.
 *          this model implements functionality for
 *          refresh information on the first selected port - performInit().
 *          refresh information for all ports - performInitALL().
 */

public class L2CPPortDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Keys passed to tableData.setRetrieveLogic; each key selects the value that is read from an
     * L2CPPort row.
     */
    public static final String PORT_PROPERTY = "id";
    public static final String BEHAVIOR_PROPERTY = "behavior";
    public static final String EGRESS_PORT_PROPERTY = "egressPort";
    /**
     * Joined with a behavior type's toString() to form a localized resource key; a type whose
     * toString() is TUNNELBYTAG looks up "L2CPHandlerType.TUNNELBYTAG".
     */
    public static final String BehaviorTypeBaseString = "L2CPHandlerType.";

    /**
     * Taken from the first entity given to the view; its ports become the table rows.
     */
    private L2CPMAC handler;
    /**
     * Stays null until the first refreshEntities call, which creates it; later calls reuse it and
     * only swap its entities.
     */
    private EntityTableData tableData;

    private void initHandler(ConfigView view) {
        final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    // Only a TimeoutException is handled here; the window is stopped before the
                    // error is shown so the progress display does not stay open behind the dialog.
                    handler.initAllPorts();
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    // The error dialog is posted with invokeLater so that it is built on the Swing
                    // event thread and not on the thread running this task.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);

    }

    public void refreshEntities() {
        // Replaces the inherited entities array with the handler's ports, so after initFromView
        // the array holds ports rather than the selected handler.
        entities = handler.getPorts();

        if (tableData == null) {
            tableData = new EntityTableData(entities);
        } else {
            tableData.setEntities(entities);
        }
    }

    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // The cast requires the first entity to be an L2CPMAC; any further entities are ignored.
        handler = (L2CPMAC) this.entities[0];
        initHandler(view);
        // Must run after handler is set and before the setRetrieveLogic calls, because tableData
        // is null until refreshEntities creates it.
        refreshEntities();
        tableData.setRetrieveLogic(PORT_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPPort port = (L2CPPort) ent;
                return port.getAid();
            }
        });
        tableData.setRetrieveLogic(BEHAVIOR_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPPort port = (L2CPPort) ent;
                L2CPHandlerType currBehaviorType = port.getBehaviorType();
                // The localized name is extended by type: TUNNELBYTAG with tag "T" and VID 5 gives
                // "<name> T used by VID 5", and TUNNELBYMAC appends " by " and the outgoing MAC.
                // Every other type shows only the localized name.
                String behavior = GlobalResources.getLocalString(BehaviorTypeBaseString + currBehaviorType.toString());
                if (currBehaviorType == L2CPHandlerType.TUNNELBYMAC) {
                    behavior = behavior + " by " + port.getMacOut();
                } else if (currBehaviorType == L2CPHandlerType.TUNNELBYTAG) {
                    behavior = behavior + " " + port.getTag() + " used by VID " + port.getVId();
                } else if (currBehaviorType == L2CPHandlerType.TUNNELBYMACANDVID) {
                    behavior = behavior + " " + port.getMacOut() + " used by VID " + port.getVId();
                }
                return behavior;
            }
        });
        tableData.setRetrieveLogic(EGRESS_PORT_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPPort port = (L2CPPort) ent;
                return port.getEgPort();
            }
        });

    }

    /**
     * refresh all ports that appear in dialog
     */
    public void performInitALL(final DialogContent view) {
        final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    // Unlike initHandler, this calls performInitAllPorts on the handler; timeouts
                    // are reported the same way.
                    handler.performInitAllPorts();
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);
    }

    /**
     * refresh the first selected port that appears in dialog
     */
    public void performInit(IAgentEntity[] selectedEntities, final DialogContent view) {
        // Only the first selected entity is refreshed, so the array must hold at least one
        // L2CPPort.
        final L2CPPort currentPort = (L2CPPort) selectedEntities[0];
        final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    currentPort.performInit();
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);
    }

    /**
     * No change is sent from this dialog; success is reported unconditionally.
     */
    public boolean performEdit() {

        return true;

    }

    public String getHandlerName() {
        return L2CPMacRenderer.getRenderer(handler);
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    public void destroy() {
        // Clears each slot and then drops the array; handler and tableData are left as they are.
        Arrays.fill(entities, null);
        entities = null;
    }

    public Object[] getTitleParams() {
        String protocolName = "";
        // Adds a suffix such as " ( X )" when the handler has a protocol; otherwise the second
        // title parameter is an empty string.
        if(handler.getProtocol() != null) {
            protocolName = " ( " + this.handler.getProtocol().toString() + " )"; 
        }
        return new Object[]{getHandlerName(), protocolName}; 
        
    }

    public boolean isReadOnly() {
        // Read-only only when the session privilege equals R; with no network element or session,
        // the dialog is editable.
        if (ne != null && ne.getSession() != null)
            return ne.getSession().getPrivilege().equals(UserPrivilege.R);
        return false;
    }


}
