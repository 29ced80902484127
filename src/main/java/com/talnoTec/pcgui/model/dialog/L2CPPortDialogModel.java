/*
 * Backs a dialog that lists the ports of one or more selected L2CP handlers and starts port
 * initialization on the device. initFromView keeps the selected handlers and starts a port refresh
 * on the first one inside a ProcessWindow. It then fills the table from that handler's ports, with
 * retrieve logic for the port id, behavior and egress port columns. performInitALL and performInit
 * run their device calls through a ProcessWindow. A TimeoutException stops the window and queues
 * an error dialog on the Swing event thread.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPProtocol;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 * Model for the L2CP port dialog. Shows the ports of the selected L2CP handlers
 * and initializes them.
 */
public class L2CPPortDialogModel extends MultipleEntitiesDialogModel {

	public static final String PORT_PROPERTY = "id";
	public static final String BEHAVIOR_PROPERTY = "behavior";
	public static final String BehaviorTypeBaseString = "L2CPHandlerType.";
	public static final String EGRESS_PORT_PROPERTY = "egressPort";

	/**
	 * The first selected handler; it supplies the port list, the title, the protocol and the
	 * single-handler branches.
	 */
	private L2CPMAC handler;
	/**
	 * Every selected handler. initFromView stores it before refreshEntities replaces entities with
	 * ports, so the original selection is kept here.
	 */
	private IAgentEntity[] handlers;
	private EntityTableData tableData;
	/**
	 * Set to true in initFromView only for model 500 or model 60 products; setSupportMef can
	 * change it later.
	 */
	private boolean isSupportMef = false;

	public L2CPPortDialogModel() {
		super();
	}

	/**
	 * Refreshes all ports of the primary handler inside a ProcessWindow. On a timeout it stops the
	 * window, and invokeLater queues the error dialog on the Swing event thread.
	 */
	private void initHandler(ConfigView view) {
		final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					handler.refreshAllPorts();
				} catch (TimeoutException e) {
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
	 * Replaces entities with the primary handler's ports. The table data is created on the first
	 * call only; later calls swap its entities, so the retrieve logic set in initFromView stays in
	 * place.
	 */
	public void refreshEntities() {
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
		// entities must hold L2CPMAC handlers and at least one element here, because index 0
		// becomes the primary handler.
		handler = (L2CPMAC) entities[0];
		handlers = entities;
		if (getProductSupport().isModel500() || getProductSupport().isModel60()) {
			isSupportMef = true;
		}
		initHandler(view);
		refreshEntities();
		// Each retrieve logic casts the row entity to L2CPPort, so the table must hold only ports.
		tableData.setRetrieveLogic(PORT_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				L2CPPort port = (L2CPPort) ent;
				return port.getAid();
			}
		});
		tableData.setRetrieveLogic(BEHAVIOR_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				L2CPPort port = (L2CPPort) ent;
				L2CPHandlerType currBehaviorType = port.getBehaviorType();
				StringBuilder builder = new StringBuilder();
				builder.append(currBehaviorType.toString());
				// The text starts with the behavior type and adds the details of the case. For
				// TUNNELBYMAC it gives "<type> by <macOut>". For TUNNELBYTAG it gives "<type>
				// <tag> used by VID <vid>".
				if (currBehaviorType == L2CPHandlerType.TUNNELBYMAC) {
					builder.append(" by ");
					builder.append(port.getMacOut());
				} else if (currBehaviorType == L2CPHandlerType.TUNNELBYTAG) {
					builder.append(" ");
					builder.append(port.getTag());
					builder.append(" used by VID ");
					builder.append(port.getVId());
				} else if (currBehaviorType == L2CPHandlerType.TUNNELBYMACANDVID) {
					builder.append(" ");
					builder.append(port.getMacOut());
					builder.append(" used by VID ");
					builder.append(port.getVId());
				} else if (currBehaviorType == L2CPHandlerType.TUNNELBYMACANDCS) {
					builder.append(" ");
					builder.append(port.getMacOut());
					builder.append(" used by CS VID ");
				}
				return builder.toString();
			}
		});
		tableData.setRetrieveLogic(EGRESS_PORT_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				L2CPPort port = (L2CPPort) ent;
				return port.getEgPort();
			}
		});
	}

	/**
	 * With more than one handler, every handler's ports are initialized in turn, and a timeout
	 * ends the loop at the handler that failed. Otherwise only the primary handler's ports are
	 * initialized.
	 */
	public void performInitALL(DialogContent view) {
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
				} catch (TimeoutException e) {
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
	 * Each selected port is found again by its aid in the handler before performInit is called.
	 * With 2 handlers and 3 selected ports, this gives 6 lookups and 6 init calls.
	 */
	public void performInit(final IAgentEntity[] selectedEntities, DialogContent view) {
		final L2CPPort currentPort = (L2CPPort) selectedEntities[0];
		final ProcessWindow processWindow = new ProcessWindow(ne.getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				try {
					if (handlers != null & handlers.length > 1) {
						for (IAgentEntity l2cpmac : handlers) {
							for (IAgentEntity ent : selectedEntities) {
								L2CPPort port = ((L2CPMAC) l2cpmac).getPortByAid(ent.getAid());
								port.performInit();
							}
						}
					} else {
						for (IAgentEntity ent : selectedEntities) {
							L2CPPort port = handler.getPortByAid(ent.getAid());
							port.performInit();
						}
					}
				} catch (TimeoutException e) {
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

	@Override
	public boolean performEdit() {
		return true;
	}

	public String getHandlerName() {
		return L2CPMacRenderer.getRenderer(handler);
	}

	public boolean isUnknownProtocl() {
		return L2CPProtocol.UNKNOWN.equals(handler.getProtocol());
	}

	public L2CPProtocol getL2CPProtocol() {
		return handler.getProtocol();
	}

	public IAgentEntity[] getHandlers() {
		return handlers;
	}

	/**
	 * Joins the MAC strings of all handlers with commas and then cuts the trailing comma. For
	 * example, handlers A and B build "A,B," and return "A,B".
	 */
	public String getSelectedMACs() {
		StringBuilder builder = new StringBuilder();
		for (IAgentEntity l2cpMac : handlers) {
			builder.append(((L2CPMAC) l2cpMac).getMACAddressString());
			builder.append(",");
		}
		return builder.toString().substring(0, builder.toString().length() - 1);
	}

	public boolean isSupportMef() {
		return isSupportMef;
	}

	public void setSupportMef(boolean isSupportMef) {
		this.isSupportMef = isSupportMef;
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * Clears every slot of the current entities array, which holds ports after refreshEntities,
	 * and then sets entities to null.
	 */
	public void destroy() {
		Arrays.fill(entities, null);
		entities = null;
	}

	@Override
	public Object[] getTitleParams() {
		// With several handlers the title gets no parameters. With one handler it gets the handler
		// name and a protocol suffix such as " ( X )", or "" when the protocol is null.
		if (getHandlers().length > 1) {
			return new Object[] {};
		} else {
			String protocol = "";
			if (handler.getProtocol() != null) {
				protocol = " ( " + handler.getProtocol().toString() + " )";
			}
			return new Object[] { getHandlerName(), protocol };
		}
	}

	public boolean isReadOnly() {
		// Returns false when there is no NE or no session. Otherwise it returns true only for the
		// R privilege.
		return ne == null || ne.getSession() == null ? false : ne.getSession().getPrivilege().equals(UserPrivilege.R);
	}
}
