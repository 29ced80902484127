/*
 * Backs a dialog that lists the ports of one or more L2CP handler entities in a table and runs
 * port initialization on the device. initFromView takes the handler from the first entity it
 * receives and keeps the whole entity array as the handler list. It then has the handler reload
 * its ports under a progress window and builds the table data with three column readers.
 * performInitALL and performInit run their device calls inside a ProcessWindow runnable. On a
 * TimeoutException they stop the window and post an error dialog to the Swing event thread.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public class L2CPPortDialogModel extends MultipleEntitiesDialogModel {

    /**
     * Column keys under which the table data stores its retrieve logic; PORT_PROPERTY is read as
     * the port AID.
     */
    public static final String PORT_PROPERTY = "id";
    public static final String BEHAVIOR_PROPERTY = "behavior";
    public static final String EGRESS_PORT_PROPERTY = "egressPort";

    /**
     * Taken from entities[0] in initFromView; the single-handler init paths and the name, protocol
     * and title getters all read it, so they need initFromView to have run first.
     */
    private L2CPMAC handler;

    /**
     * Every entity given to the dialog; when it holds more than one, both init methods act on each
     * handler instead of only the first.
     */
    private IAgentEntity[] handlers;

    /**
     * Created by the first refreshEntities call and reused afterwards, so retrieve logic set on it
     * survives later refreshes.
     */
    private EntityTableData tableData;

	public static final String BehaviorTypeBaseString = "L2CPHandlerType.";

    /**
     * Default constructor
     */
    public L2CPPortDialogModel() {
    }

    /**
     * Runs refreshAllPorts on the handler under a ProcessWindow showing the preparing message. On
     * a timeout the window is stopped and the error dialog is queued with invokeLater, so the
     * dialog is built on the Swing event thread whatever thread runs the runnable.
     */
    private void initHandler(ConfigView view) {
        final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {

	   public void run() {
	      try {
	         handler.refreshAllPorts();
	      } catch (TimeoutException ex) {
	         processWindow.stop();
	         SwingUtilities.invokeLater(new Runnable() {

	         public void run() {
	            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
	         }
	         });
	      }
	   }
	},  GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);	
    }

    /**
     * Replaces the inherited entities field with the handler's current port list. The first call
     * creates the table data, and later calls swap its rows in place.
     */
    public void refreshEntities() {
        entities = handler.getPorts();
        if (tableData == null) {
            tableData = new EntityTableData(entities);
        } else {
            tableData.setEntities(entities);
        }
    }

    public void initFromView(ConfigView view) {
        super.initFromView(view);

        // The first entity must be an L2CPMAC or the cast throws. The original array is saved in
        // handlers here because refreshEntities then overwrites entities with the port list.
        handler = (L2CPMAC) this.entities[0];
        this.handlers = entities;
        initHandler(view);
        refreshEntities();
        // Every column reader casts the row entity to L2CPPort, so the table must hold only ports.
        tableData.setRetrieveLogic(PORT_PROPERTY, new RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPPort port = (L2CPPort) ent;
                return port.getAid();
            }

        });

        // Builds the behavior text from the type name plus type-specific details. For example, a
        // TUNNELBYTAG port gives the type name, a space, the tag, " user by VID " and the VID.
        // TUNNELBYMAC adds " by " and the outer MAC, and any other type shows only its name.
        tableData.setRetrieveLogic(BEHAVIOR_PROPERTY, new RetrieveLogic() {

            public Object getEntityProperty(IAgentEntity ent){
                L2CPPort port = (L2CPPort) ent;
                L2CPHandlerType currBehaviorType = port.getBehaviorType();
                StringBuilder builder = new StringBuilder();
                builder.append(currBehaviorType.toString());

                   if (currBehaviorType == L2CPHandlerType.TUNNELBYMAC) {
                       builder.append(" by ");
                       builder.append(port.getMacOut());
                   } else if (currBehaviorType == L2CPHandlerType.TUNNELBYTAG) {
                       builder.append(" ");
                       builder.append(port.getTag());
                       builder.append(" user by VID ");
                       builder.append(port.getVId());
                   } else if (currBehaviorType == L2CPHandlerType.TUNNELBYMACANDVID) {
                       builder.append(" ");
                       builder.append(port.getMacOut());
                       builder.append(" user by VID ");
                       builder.append(port.getVId());
                   } 
                return builder.toString();
            }
        });

        tableData.setRetrieveLogic(EGRESS_PORT_PROPERTY, new RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPPort port = (L2CPPort) ent;
                return port.getEgPort();
            }

        });
    }

    /**
     * With more than one handler, each handler is told to init all its ports; otherwise only the
     * main handler is. A timeout on any handler ends the loop, stops the progress window and shows
     * the timeout error.
     */
    public void performInitALL(final DialogContent view) {
        final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    if (handlers != null && handlers.length > 1) {
                        for (IAgentEntity l2cpmac : handlers) {
                            ((L2CPMAC) l2cpmac).performInitAllPorts();
                        }
                    } else {
                        handler.performInitAllPorts();
                    }
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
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
     * selectedEntities must hold at least one L2CPPort, since element 0 is read before the window
     * starts. With several handlers, each selected port's AID is looked up on every handler and
     * that port is initialized, so 2 handlers and 3 selected ports make 6 init calls. With one
     * handler, only the first selected port is initialized.
     */
    public void performInit(final IAgentEntity[] selectedEntities, final DialogContent view) {
         final L2CPPort currentPort = (L2CPPort) selectedEntities[0];
         final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
         processWindow.start(new Runnable() {

         public void run() {
                try {
                    if (handlers != null & handlers.length > 1) {
                        for (IAgentEntity l2cpmac : handlers) {
                            for (IAgentEntity iAgentEntity : selectedEntities) {
                                L2CPPort port = ((L2CPMAC) l2cpmac).getPortByAid(iAgentEntity.getAid());
                                port.performInit();
                            }
                        }
                    } else {
                      
                         currentPort.performInit();
                       
                    }
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                    GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), view);
    }

    public boolean performEdit() {
        //Currently no implementation, usually you will perform update operation with the port entity list (this.entities).
        return true;
    }

    public String getHandlerName() {
        return L2CPMacRenderer.getRenderer(handler);
    }

    /**
     * True only when the handler reports the UNKNOWN protocol; a null protocol gives false,
     * because the comparison is made from the constant's side.
     */
    public boolean isUnknownProtocl() {
        return L2CPProtocol.UNKNOWN.equals(handler.getProtocol());
    }

    public L2CPProtocol getL2CPProtocol() {
        return handler.getProtocol();
    }

    public IAgentEntity[] getHandlers() {
        return handlers;
    }

    public EntityTableData getTableData() {
        return tableData;
    }

    /**
     * Filling the array empties it for every holder of the same array reference, not only this
     * field.
     */
    public void destroy() {
        Arrays.fill(this.entities, null);
        this.entities = null;
    }

    /**
     * With several handlers the title gets no parameters. Otherwise it gets the handler name and
     * the protocol wrapped as " ( NAME )", or an empty string when the handler has no protocol.
     */
    public Object[] getTitleParams() {
        if (getHandlers().length > 1) {
            return new Object[]{};
        }else {
            String protocolName = "";
            if (handler.getProtocol() != null) {
                protocolName = " ( " + handler.getProtocol().toString() + " )";
            }
            return new Object[]{getHandlerName(), protocolName};
        }
    }

    /**
     * Read-only only when a session exists and its privilege equals R; with no network element or
     * no session the dialog stays editable.
     */
    public boolean isReadOnly() {
        if(ne != null && ne.getSession() != null){ 
            return ne.getSession().getPrivilege().equals(UserPrivilege.R) ;
        }
        return false;
    }
}
