package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.model.dialog.TopologyTestDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashMap;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog content of the topology test: sets up the column renderers of the
 * test table and the selection handling that enables or labels the row buttons.
 */
public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {

	// #########################################################################
	// #
	// # CTOR & HELPERS
	// #
	// #########################################################################
	public TopologyTestDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// An init failure is only printed, so the constructor still goes on to install the
		// renderers and listeners.
		try {
			jbInit();
			initHopsMaps();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each column renderer below is keyed by the column's resource name, so a renamed column
		// loses its renderer.
		this.table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
		this.table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				// Status text precedence: tested, loopback, tone, test access, TDR, maintenance
				// (only where MAINT_WARNING is supported), then enabled or disabled.
				if (value == null) {
					setText("");
				} else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					SRULine line = (SRULine) value;
					MLP[] mlps = thisModel.getAssignedMlps();
					for (MLP mlp : mlps) {
						// Only the MLP whose AID matches the row's line sets the text.
						if (mlp.getAid().equals(line.getAid())) {
							if (mlp.isTested()) {
								setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Test"));
							} else if (mlp.isLoopbackOperated()) {
								setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));
							} else if (mlp.isToneOperated()) {
								setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
							} else if (mlp.isInTestAccess()) {
								setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
							}	else if (mlp.isTDROperated()) {
								setText(GlobalResources.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
							} else if (thisModel.getMetaLightNE().getProductSupport().
									isSupported(SupportItem.MAINT_WARNING) &&
									mlp.isMaintenance()) {
								setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
							} else {
								setText(mlp.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") : 
									GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
							}
						}
					}
				}
			}
		});

		table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					SRULine line = (SRULine) value;
					if (line.getAid() != null) {
						// The port id text is set before the MLP loop, so it shows even when no
						// assigned MLP matches.
						setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
						MLP[] mlps = thisModel.getAssignedMlps();
						for (final MLP mlp : mlps) {
							if (mlp.getAid().equals(line.getAid())) {
								if (mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
								}
							}
						}
					} else {
						setText("");
					}
				}
			}
			
			@Override
			public Component getTableCellRendererComponent (JTable table, 
			Object value, 
			boolean isSelected, 
			boolean hasFocus, 
			int row, 			 
			int column) {
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}		
		});

		this.table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				// The tooltip is cleared together with the text so a reused renderer does not keep
				// the previous cell's tooltip.
				if (value == null) {
					setText("");
					setToolTipText("");
				} else if (value instanceof SRULine) {
					boolean isSupportLineTestProgress = thisModel.getProductSupport().isTl1VerSupport_7_3_0andUp();
					SRULine line = (SRULine) value;
					String status = "";
					boolean isTextSet = true;
					boolean flag = false;
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					MLP[] mlps = thisModel.getAssignedMlps();
					for (final MLP mlp : mlps) {
						if (mlp.getAid().equals(line.getAid())) {
							flag = false;
							// A failure status is worked out only when the line test failed and
							// its test source maps to 9 in fendMap; a source missing from the map
							// skips the whole block.
							if (mlp.isTestFailed() && (fendMap.get(mlp.getLntestsrc()) != null) && (9 == (fendMap.get(mlp.getLntestsrc()))) ) {
								boolean pfuFail = true;
								String st_pfu = mlp.getPFUPort();
								if(st_pfu.equalsIgnoreCase("NONE"))
								{

								}
								else
								{
									// The PFU port string is split on "-": the second field is the
									// PFU number, e.g. "X-2-5" gives PFU 2.
									String[] splitPFU = st_pfu.split("-");
									String pfuNumber = splitPFU[1];
									int number = new Integer(pfuNumber);
									PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
									if(pfu != null)
									{
										if(pfu.getDescription()!=null && !(pfu.getDescription().equals(PFUAlarmsType.EMPTY)))
										{
											status = PfuFlt;
											pfuFail = false;
											isTextSet= false;
										}
										else
										{
											// Each monitored PFU line whose port matches this
											// MLP's PFU port and has a non-empty fault marks the
											// PFU as faulty.
											PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
											if(pfuLines != null) {													
												for (int j=0;j<pfuLines.length;j++)
												{	
													if(((pfuLines[j].getPort().toString()).equals(mlp.getPFUPort())) && pfuLines[j].getFlt()!= null)
													{
														if (!(pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)))
														{
															status = PfuFlt;
															pfuFail = false;
															isTextSet= false;
														}
													}
												}
											}
										}
									}

								}
								// pfuFail stays true only when no PFU fault was found, so a PFU
								// fault takes precedence over the pair and signal checks below.
								if (pfuFail) {
									// A line with a duo but no aduo is checked against its duo
									// partner; a line with an aduo is checked against that partner
									// instead.
									if (mlp.getDuo() != null && (mlp.getAduo() == null)) {
										for (int j = 0; j < mlps.length; j++) {
											if ((mlps[j].getAid().toString()).equals(mlp.getDuo())) {
												if(isPFUFail(mlps[j].getPFUPort()))
												{
													status = InComplete;
													flag = true;
													isTextSet = false;
												}					
											}
										}
									} else if (mlp.getAduo() != null) {
										for (int j = 0; j < mlps.length; j++) {
											if ((mlps[j].getAid()).equals(mlp.getAduo())) {
												if(isPFUFail(mlps[j].getPFUPort()))
												{
													status = InComplete;
													flag = true;
													isTextSet = false;
												}
											}
										}
									}
									// Loss of signal is checked before the loopback results, and
									// NoSync is the fallback when none of them apply.
									if(flag == false)
									{
										if (mlp.isLos()) {
											status = NoSignal;
											isTextSet = false;	
										} else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.FACFLT)) {
											status = TrafficFLT;
											isTextSet = false;
										} else if (mlp.getLinetestLpbk() != null && mlp.getLinetestLpbk().equals(MLPLineTestLoopBack.EQPTFLT)) {
											status = HWFLT;
											isTextSet = false;
										} else {
											status = NoSync;
											isTextSet = false;
										}	
									}
								}
							} 	 
							// This runs after the failure checks, so a test in progress overrides
							// any failure status found above for the same line.
							if (fendMap.get(mlp.getLntestsrc()) != null && (9 == (fendMap.get(mlp.getLntestsrc()))) && mlp.isTestInProgress()) {
								if (isSupportLineTestProgress) {
									status = mlp.getLineTestRepProgress()==null ? "" : mlp.getLineTestRepProgress().toString();
								} else {
									status = InProgress;
								}							
								isTextSet = false;
							}					 
						}
					}
					// isTextSet is still true only when no matching MLP produced a status, so old
					// text from a reused renderer is cleared.
					if (isTextSet) {
						setText("");
						setToolTipText("");
					}
					// An InProgress status is never shown next to the CPE port; only real failure
					// texts and progress values are.
					if (line.getCPEportId() != null && !status.equals("") && !status.equals(InProgress)) {
						setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), status, line.getCPEportId()));
						setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"), status, line.getCPEportId()));	
					} else if (line.getCPEportId() != null) {
						setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getCPEportId()));
						setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getCPEportId()));
					} 
				} else {
					setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), value));
					setToolTipText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), value));	
				}
			}	
			
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}	 
		});

		this.table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						String pfuNumber, pfuPort;
						if (line.getAid() != null) {
							MLP[] mlps = thisModel.getAssignedMlps();
							for (int i = 0; i < mlps.length; i++) {
								MLP mlp = (MLP) (mlps[i]);
								if (mlp.getAid().equals(line.getAid())) {
									try
									{
										String st_pfu = mlp.getPFUPort();
										// "NONE", in any case, means no PFU is attached and shows
										// the localized none text.
										if(st_pfu.equalsIgnoreCase("NONE"))
										{
											setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
										}
										else 
										{
											// For "X-2-5" the PFU number is "2" and the port is
											// "5"; both must parse as integers.
											String[] splitPFU = st_pfu.split("-");
											pfuNumber = splitPFU[1];
											pfuPort = splitPFU[2];
											int number = new Integer(pfuNumber);
											int port = new Integer(pfuPort);

											PFU pfu = ((SRULine)value).getMetaLightNE().getPFU(number);
											if(pfu != null) {
												// A PFU in OOS_AU is shown as off without looking at
												// its enabled state or ports.
												if(!(pfu.getPrimaryState().equals(PrimaryState.OOS_AU)))
												{
													if(pfu.isEnabled())
													{
														setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), 
																pfuNumber,pfuPort));
														// A PFU with a non-empty alarm description shows a
														// fault text, on or off according to the port's
														// operational flag.
														if(pfu.getDescription()!=null && !(pfu.getDescription().equals(PFUAlarmsType.EMPTY)))
														{	
															if("1".equals(pfu.getOperational(port)))
															{
																setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnFault"), 
																		pfuNumber,pfuPort));
															}
															else
															{
																setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"), 
																		pfuNumber,pfuPort));
															}
														}
														else 
														{
															// Without a fault, the text depends on the
															// operational flag, the port dipswitch and the
															// remote control dipswitch; combinations not listed
															// keep the port text set above.
															if("1".equals(pfu.getOperational(port)))
															{
																if("1".equals(pfu.getDipswitches(port)))
																{
																	if(pfu.getRemoteControlDipswitch() == 1)
																	{
																		if("1".equals(pfu.getCommands(port)))
																		{
																			setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnRemote"), 
																					pfuNumber,pfuPort));
																		}
																	}
																	else
																	{
																		setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"), pfuNumber,pfuPort));
																	}
																}
															}
															else if("1".equals(pfu.getDipswitches(port)))
															{
																if(pfu.getRemoteControlDipswitch() == 1)
																{
																	if("0".equals(pfu.getCommands(port)))
																	{
																		setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffRemote"), 
																				pfuNumber,pfuPort));
																	}
																	else
																	{
																		setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffFault"), 
																				pfuNumber,pfuPort));
																	}
																}
															}
															else
															{	
																setText(MessageFormat.format(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"), 
																		pfuNumber,pfuPort));
															}
														}

													}
													else
													{
														setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
													}
												}
												else
												{
													setText(GlobalResources.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
												}
											}
										}
									}
									catch(StringIndexOutOfBoundsException e)
									{
										setText(mlp.getPFUPort());
									}
								}
							}
						}
					} else {
						try
						{
							// A non-line value is taken as the raw PFU port string.
							String st_pfu = (String)value;
							String pfuNumber, pfuPort;
							if(st_pfu.equalsIgnoreCase("NONE"))
							{
								setText("");
							}
							else
							{
								String[] splitPFU = st_pfu.split("-");
								pfuNumber = splitPFU[1];
								pfuPort = splitPFU[2];
								int number = new Integer(pfuNumber);
								int port = new Integer(pfuPort);
								PFU pfu = thisModel.getMetaLightNE().getPFU(number);

								if(pfu != null) {
									if(pfu.isEnabled())
									{
										setText(MessageFormat.format(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFU.Port"), 
												pfuNumber,pfuPort));
										// The port status is read but has no effect on the text
										// shown.
										if(thisModel.getMetaLightNE().getPFU(number).getStatus(port) != null)
										{
											if(thisModel.getMetaLightNE().getPFU(number).getStatus(port).equals(""))
											{

											}	
										}

									}
									else
									{	
										setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
									}
								}
							}
						}
						catch(StringIndexOutOfBoundsException e)
						{
							setText((String) value);
						}
					}
				}
			}
			
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
		}); 

		this.table.setColumnRenderer("TopologyTestTable.Hop1", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
						
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					// The renderer is shared by all cells of the column, so it is re-enabled and
					// cleared before each value because setHistoryEnableDisable may have disabled
					// it for an earlier row.
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(1) != null) {
							setText(String.valueOf(line.getHop(1)));
						}
						// A non-EMPTY hop value from setHopsValue replaces the raw hop text set
						// just above.
						setText = setHopsValue(value, 1);
						setToolTipText(setHopsValue(value, 1));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 1, this);
					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop2", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(2) != null) {
							setText(String.valueOf(line.getHop(2)));
						}
						setText = setHopsValue(value, 2);
						setToolTipText(setHopsValue(value, 2));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 2, this);
					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop3", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(3) != null) {
							setText(String.valueOf(line.getHop(3)));
						}
						setText = setHopsValue(value, 3);
						setToolTipText(setHopsValue(value, 3));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 3, this);
					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop4", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(4) != null) {
							setText(String.valueOf(line.getHop(4)));
						}
						setText = setHopsValue(value, 4);
						setToolTipText(setHopsValue(value, 4));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 4, this);

					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop5", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(5) != null) {
							setText(String.valueOf(line.getHop(5)));
						}				
						setText = setHopsValue(value, 5);
						setToolTipText(setHopsValue(value, 5));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 5, this);

					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop6", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(6) != null) {
							setText(String.valueOf(line.getHop(6)));
						}
						setText = setHopsValue(value, 6);
						setToolTipText(setHopsValue(value, 6));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 6, this);

					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop7", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(7) != null) {
							setText(String.valueOf(line.getHop(7)));
						}
						setText = setHopsValue(value, 7);
						setToolTipText(setHopsValue(value, 7));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 7, this);

					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.setColumnRenderer("TopologyTestTable.Hop8", new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
			
				return component;
			}
			
			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
				} else {
					setEnabled(true);
					setText("");
					String setText = EMPTY;
					if (value instanceof SRULine) {
						SRULine line = (SRULine) value;
						if (line.getHop(8) != null) {
							setText(String.valueOf(line.getHop(8)));
						}
						setText = setHopsValue(value, 8);
						setToolTipText(setHopsValue(value, 8));
						if (!setText.equals(EMPTY)) {
							setText(setText);
						}
						setHistoryEnableDisable(line, 8, this);
					} else {
						setText(String.valueOf((String) value));
					}
				}
			}
		});

		this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged (final ListSelectionEvent evt) {
				// Adjusting events are skipped so the buttons update once per finished selection
				// change, and nothing happens before a model is set.
				if (evt.getValueIsAdjusting() == false && model != null) {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					IAgentEntity[] entities = table.getSelectedEntities();
					// With no selection the buttons keep their current state.
					if (entities.length != 0) {
						final MLP[] mlps = thisModel.getAssignedMlps();
						for (int i=0, mlpLength=mlps.length; i<mlpLength; i++) {
							MLP mlp = (MLP) (mlps[i]);
							// The selected row index is compared with the index into
							// getAssignedMlps, so this relies on table row i showing mlps[i].
							if (i == table.getSelectedRow()) {
								if (mlp.isTested()) {
									buttonRemoveRestore.setEnabled(false);
									buttonPWR.setEnabled(false);
								} else {
									buttonRemoveRestore.setEnabled(!mlp.isTDROperated());
									buttonPWR.setEnabled(true);
								}

								//here we put the button text according to state
								if (mlp.getPrimaryState().equals(PrimaryState.OOS_MT)) {
									buttonRemoveRestore.setText(restoreText);
								} else {
									buttonRemoveRestore.setText(removeText);
								}

								// The test-access check runs after the tested/TDR check, so it
								// decides the final enabled state of the remove/restore button.
								if (mlp.isInTestAccess()) {
									buttonRemoveRestore.setEnabled(false);
								} else {
									buttonRemoveRestore.setEnabled(true);
								}

								String st_pfu = mlp.getPFUPort();
								String pfuNumber, pfuPort;
								if(st_pfu.equalsIgnoreCase("NONE"))
								{

								}
								else
								{
									String[] splitPFU = st_pfu.split("-");
									pfuNumber = splitPFU[1];
									pfuPort = splitPFU[2];
									int number = new Integer(pfuNumber);
									PFU pfu = thisModel.getMetaLightNE().getPFU(number);

									if(pfu != null) 
									{
										if(pfu.isEnabled())
										{
											// The power button text changes only when the PFU has
											// a remote control dipswitch value of 1; otherwise it
											// keeps its previous text.
											if(null != thisModel.getRemoteControlDipswitch(pfuNumber))
											{
												if(thisModel.getRemoteControlDipswitch(pfuNumber) == 1)
												{
													String status = thisModel.getCommands(pfuNumber, pfuPort);
													// A command value of "1" offers the off action and
													// any other value offers the on action.
													if("1".equals(status))
													{
														buttonPWR.setText(offText);
													}
													else
													{
														buttonPWR.setText(onText);
													}
												}
											}
										}
									}
								}

								MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
								// Whichever branch is taken, the TDR button is enabled when the
								// product supports TDR and hidden when it does not.
								if(thisModel.isTDRSupported(mlu, mlp) && !mlp.isLoopbackOperated() && !mlp.isToneOperated()
										&& !(thisModel.isCardMlt(mlp) && mlp.isInTestAccess())
										&& thisModel.getMetaLightNE().getTDR(mlp.getAid()) == null) 
								{
									if (thisModel.isSupported(SupportItem.TDR)) 
									{
										buttonTDR.setEnabled(true);
									}
									else
									{
										buttonTDR.setVisible(false);
									}
								} else if (thisModel.isSupported(SupportItem.TDR)) 
								{
									buttonTDR.setEnabled(true);
								}
								else
								{
									buttonTDR.setVisible(false);
								}
							}
						}
					}
				}
			}
		});
		// Both row buttons follow the selection of this table and stay disabled while the selected
		// entity is disabled.
		this.buttonRemoveRestore.setEntityTable(this.table);
		this.buttonRemoveRestore.setEnableCriterion(0);
		this.buttonRemoveRestore.setEnabledWhenEntityDisabled(false);

		this.buttonPWR.setEntityTable(this.table);
		this.buttonPWR.setEnableCriterion(0);
		this.buttonPWR.setEnabledWhenEntityDisabled(false);
	}

	static private final String restoreText;
	static private final String removeText;
	static private final String onText;
	static private final String offText;
	static private final String EMPTY;
	static private final String NoSignal;
	static private final String NoSync;
	static private final String PfuFlt;
	static private final String InProgress;
	static private final String TrafficFLT;
	static private final String HWFLT;
	static private final String InComplete;

	// #########################################################################
	// #
	// # Internal component variables
	// #
	// #########################################################################
	private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<>();

	private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			setEnabled(enabledRestoreButtonNotInTestAccess());
		}
	};

	private final DynamicButton buttonTDR = new DynamicButton();
	private final DynamicButton buttonPWR = new DynamicButton();

	private TopologyTestDialogModel thisModel;

	// #########################################################################
	// #
	// # Misc inner classes
	// #
	// #########################################################################

	private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
		/**
		 * Empty border used for cells without focus.
		 */
		private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

		public CheckCellRenderer() {
			super();
			setOpaque(true);
			// Places the check box one pixel in from the cell's corner.
			setLocation(1, 1);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A non-Boolean value leaves the check state from the previous cell unchanged.
			if (value instanceof Boolean) {
				Boolean bool = (Boolean) value;
				setSelected(bool);
			}

			// Selection colours are used only for a selected cell without focus; a focused cell
			// keeps the table's normal colours.
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());

			return this;
		}
	}
}
