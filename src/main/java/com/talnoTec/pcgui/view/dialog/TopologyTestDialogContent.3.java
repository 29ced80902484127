package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.PFULine;
import com.talnoTec.metalight.SRULine;
import com.talnoTec.mlenum.MLPLineTestLoopBack;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.model.dialog.TopologyTestDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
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

public class TopologyTestDialogContent extends DialogContent implements AgentChangeListener {
	
	private final HashMap<TerminationPoint, Integer> fendMap = new HashMap<TerminationPoint, Integer>();

	private final DynamicButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			// After the standard refresh, the enabled state is replaced by the test access rule,
			// so refresh never leaves the button enabled against it.
			setEnabled(enabledRestoreButtonNotInTestAccess());
		}
	};
	
	private static final String restoreText;

	private static final String removeText;
	
	private final DynamicButton buttonTDR = new DynamicButton();

	private final DynamicButton buttonPWR = new DynamicButton();
	
	private static final String onText;
	
	private static final String offText;
	
	private static final String EMPTY;

	private static final String NoSignal;

	private static final String NoSync;

	private static final String PfuFlt;

	private static final String InProgress;

	private static final String TrafficFLT;

	private static final String HWFLT;

	private static final String InComplete;
	
	private TopologyTestDialogModel thisModel;
		
	/**
	 * Renders a Boolean cell value as a checkbox.
	 */
	private class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

		// Border for rows without focus
		private Border m_noFocusBorder = new EmptyBorder(1, 0, 1, 0);

		public CheckCellRenderer() {
			super();
			setOpaque(true);

			// Set offset for check item
			setLocation(1, 1);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int col) {

			// A non-Boolean value leaves the checkbox state from the previous row unchanged.
			if (value instanceof Boolean) {
				Boolean bool = (Boolean) value;
				setSelected(bool.booleanValue());
			}

			// Selection colors are used only when the row is selected and the cell lacks focus. A
			// focused cell keeps the table's normal colors.
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			return this;
		}

	}
	
	/**
	 * Constructor.
	 * 
	 * @param newControlDialog The enclosing dialog.
	 */
	public TopologyTestDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// Single selection matters because the selection listener acts on one selected row only.
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// A failure in jbInit or initHopsMaps is only printed. The renderers and listeners below
		// are still installed, and fendMap may stay empty.
		try {
			jbInit();
			initHopsMaps();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// add the checkbox renderer to the table
		table.setColumnRenderer("TopologyTestTable.Select", new CheckCellRenderer());
		
		table.setColumnRenderer("TopologyTestTable.TestStatus", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					SRULine line = (SRULine) value;
				
					MLP[] mlps = thisModel.getAssignedMlps();
					for (MLP mlp : mlps) {
						// If several MLPs share the AID, the last match decides the text. If none
						// match, setText is not called and the text from the previously rendered
						// cell stays.
						if (mlp.getAid().equals(line.getAid())) {
							// The order of these checks sets precedence: test, loopback, tone,
							// test access, TDR, maintenance, then enabled state.
							if (mlp.isTested())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Test"));
							else if (mlp.isLoopbackOperated())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Lpbk"));
							else if (mlp.isToneOperated())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_Tone"));
							else if (mlp.isInTestAccess())
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_TestAccess"));
							else if (mlp.isTDROperated()) {
								setText(GlobalResources
										.getLocalString("TopologyTestDialogContent.Suspended_TDR"));
							}
							// take maint state into account
							else if (thisModel.getMetaLightNE().getProductSupport()
									.isSupported(SupportItem.MAINT_WARNING)
									&& mlp.isMaintenance()) {
								setText(GlobalResources
										.getLocalString("PrimaryState.Suspended"));
							}
							else if (mlp.isEnabled())
								setText(GlobalResources
										.getLocalString("MLPView.PrimaryStateEnabled"));
							else
								setText(GlobalResources
										.getLocalString("MLPView.PrimaryStateDisabled"));
						}
					}
				}
				
			}
		});

		table.setColumnRenderer("TopologyTestTable.PortId", new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				if (value == null)
					setText("");
				else {
					TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
					
					SRULine line = (SRULine) value;
					
					if (line.getAid() != null) {
						setText(MessageFormat
								.format(GlobalResources
										.getLocalString("LineViewDialogContent.PortIDForCOMLP"),
										line.getAid()));

						MLP[] mlps = thisModel.getAssignedMlps();
						for (MLP mlp : mlps) {
							if (mlp.getAid().equals(line.getAid())) {
								if (mlp.getPrimaryState().equals(
										PrimaryState.OOS_MT)) {
								}
							}
						}
					} else
						setText("");
				}
				
			}

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component component = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row,
						column, component);
				return component;
			}
		});
		
		
		table.setColumnRenderer("TopologyTestTable.CPEportId", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null){
					setText("");						
					setToolTipText("");					
				}
				else if (value instanceof SRULine) {					
					
				
				SRULine line = (SRULine) value;
				String status ="";
				boolean isTextSet = true;
				boolean flag = false;
				TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
				MLP[] mlps = thisModel.getAssignedMlps();
				
				// find mlp that corresponds to the SRULine
				for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {
					MLP mlp = mlps[i];
					if (mlp.getAid().equals(line.getAid())) {
						// flag is reset for each matching MLP, so a partner failure found for one
						// MLP does not carry over to another.
						flag = false;
						if(mlp.isTestFailed()) {
							// The null check must come first: comparing 9 with a null Integer
							// would unbox it and throw NullPointerException. Only test sources
							// whose fendMap entry is 9 get the failure breakdown below.
							if(fendMap.get(mlp.getLntestsrc()) != null && 9 == fendMap.get(mlp.getLntestsrc())){
								boolean pfuFail = true;
								
								//check Pfu first
								String st_pfu = mlp.getPFUPort();
								
								if (!st_pfu.equalsIgnoreCase("NONE")) {
									// The PFU port is read as dash-separated fields. Field 1 is
									// the PFU number, so a value shaped like X-2-5 looks up PFU 2.
									// A non-numeric field makes the Integer constructor throw
									// NumberFormatException.
									String[] splitPFU = st_pfu.split("-");
									String pfuNumber = splitPFU[1];

									int number = new Integer(pfuNumber);

									PFU pfu = ((SRULine) value).getMetaLightNE()
											.getPFU(number);

									if (pfu != null) {
										// a returned description means a PFU fault
										if (pfu.getDescription() != null
												&& !pfu.getDescription().equals(
														PFUAlarmsType.EMPTY)) {
											// A description on the PFU itself is taken as a fault
											// for every port. Clearing pfuFail skips the duo and
											// signal checks below.
											status= PfuFlt;									
											pfuFail=false;
											isTextSet = false;
										} else {
											PFULine[] pfuLines = pfu.getLineMonitoring().getLineData();
											if(pfuLines != null){
												for(int j = 0; j < pfuLines.length; j++){
													// A line counts here only if its port text equals
													// the MLP's full PFU port string and its fault value
													// is non-null and not PFUAlarmsType.EMPTY.
													if((pfuLines[j].getPort().toString().equals(mlp.getPFUPort())) && pfuLines[j].getFlt()!= null && !pfuLines[j].getFlt().equals(PFUAlarmsType.EMPTY)) {
														status= PfuFlt;									
														pfuFail=false;
														isTextSet = false;
													}
												}
											}
											
										}
									}
									
									
								}
								
								
								// no PFU fault found
								if (pfuFail) {
									// check the pfu of the DUO line
									if (mlp.getDuo() != null
											&& mlp.getAduo() == null) {
										for (int j = 0; j < mlps.length; j++) {

											if (mlps[j].getAid().toString()
													.equals(mlp.getDuo())) {
												// check the pfu

												if (isPFUFail(mlps[j]
														.getPFUPort())) {
													status= InComplete;									
													flag=true;
													isTextSet = false;	
												}												

											}
										}
									} else if (mlp.getAduo() != null) {
										for (int j = 0; j < mlps.length; j++) {

											if (mlps[j].getAid().equals(
													mlp.getAduo())) {
												// check the pfu
												if (isPFUFail(mlps[j]
														.getPFUPort())) {
													status= InComplete;									
													flag=true;
													isTextSet = false;
													
												}
												

											}
										}
									}

									// flag is set only when a partner PFU failed. It keeps
									// InComplete from being overwritten by the loss of signal,
									// loopback and no sync checks.
									if (!flag) {
										// Order matters: loss of signal wins over a loopback fault
										// result, and NoSync is the fallback when none of them
										// apply.
										if (mlp.isLos()) {
											status = NoSignal;
											isTextSet = false;
										} else if (mlp.getLinetestLpbk() != null
												&& mlp.getLinetestLpbk()
														.equals(MLPLineTestLoopBack.FACFLT)) {
											status = TrafficFLT;
											isTextSet = false;
										} else if (mlp.getLinetestLpbk() != null
												&& mlp.getLinetestLpbk()
														.equals(MLPLineTestLoopBack.EQPTFLT)) {
											status = HWFLT;
											isTextSet = false;
										}								
										
										else {
											status = NoSync;
											isTextSet = false;
										}
									}
								}
							}
							
						}
						
						// a test in progress overrides the failure status
						if(fendMap.get(mlp.getLntestsrc()) != null && 9 == fendMap.get(mlp.getLntestsrc()) && mlp.isTestInProgress() ){
							// This runs after the failure checks, so a test in progress replaces
							// any failure status chosen above. A null progress value gives an
							// empty status, which later shows as the plain CPE port id.
							status= mlp.getLineTestRepProgress()== null ? "" : mlp.getLineTestRepProgress().toString();		
							isTextSet = false;
						}
					}

					
				}
				
				// isTextSet stays true only when no branch above chose a status. The renderer
				// component is reused for every cell, so the text and tooltip are cleared here so
				// a previous row's value is not left behind.
				if(isTextSet){
					setText("");
					setToolTipText("");
				}	
				
				
				
				// An empty status or one equal to InProgress falls through to the plain CPE port
				// id format. Only other statuses are shown next to the port id.
				if ((line.getCPEportId() != null) && !status.equals("")
						&& !status.equals(InProgress)) {
					setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
									status,
									line.getCPEportId()));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLPAndStatus"),
									status, line.getCPEportId()));					
				}else if (line.getCPEportId() != null){
				    setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
									line.getCPEportId()));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),								
									line.getCPEportId()));					
				}
				
				} else {					
					setText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),
									value));
					setToolTipText(MessageFormat
							.format(
									GlobalResources
											.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),								
									value));					
				}
			}

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row, column, component);
				return component;
			}
		});
		
		table.setColumnRenderer("TopologyTestTable.PfuPort", new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				if (value == null) {
					setText("");
					return;
				}
				
				// needed for the last else part as well
				TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
				
				if (value instanceof SRULine) {
					SRULine line = (SRULine) value;
					if (line.getAid() != null) {
						MLP[] mlps = thisModel.getAssignedMlps();
						// find mlp that corresponds to the SRULine, we need this
						// to get the PFU port
						for (int i = 0; i < mlps.length; i++) {
							MLP mlp = mlps[i];
							if (mlp.getAid().equals(line.getAid())) {
								try {
									String st_pfu = mlp.getPFUPort();
									// The comparison ignores case, so "none" in any case shows the
									// localized PFU None text. No split is tried for it.
									if (st_pfu.equalsIgnoreCase("NONE")) {
										setText(GlobalResources
												.getLocalString("RepeaterTopologyDialogContent.PFU.None"));
									} else {
										// Field 1 is the PFU number and field 2 the port, so a
										// value shaped like X-3-7 means PFU 3, port 7. Fewer than
										// three fields throws ArrayIndexOutOfBoundsException,
										// which the StringIndexOutOfBoundsException catch below
										// does not handle.
										String[] splitPFU = st_pfu.split("-");
										String pfuNumber = splitPFU[1];
										String pfuPort = splitPFU[2];

										int number = new Integer(pfuNumber);
										int port = new Integer(pfuPort);

										PFU pfu = ((SRULine) value).getMetaLightNE()
												.getPFU(number);

										if (pfu != null) {
											// A PFU in OOS_AU shows the PFU off text whatever its
											// port state.
											if (!pfu.getPrimaryState().equals(
													PrimaryState.OOS_AU)) {
												if (pfu.isEnabled()) {
													setText(MessageFormat
															.format(
																	GlobalResources
																			.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
																	pfuNumber, pfuPort));

													// a returned description means a PFU fault
													if (pfu.getDescription() != null
															&& (pfu.getDescription() == null || !pfu
																	.getDescription().equals(
																			PFUAlarmsType.EMPTY))) {
														// The operational, dipswitch and command values are
														// compared as the strings "1" and "0". Any other
														// value takes the else branch, or leaves the generic
														// port text set above.
														if ("1".equals(pfu
																.getOperational(port))) {
															setText(MessageFormat
																	.format(
																			GlobalResources
																					.getLocalString("TopologyTestDialogContent.PFU.OnFault"),
																			pfuNumber, pfuPort));
														}

														else {
															setText(MessageFormat
																	.format(
																			GlobalResources
																					.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
																			pfuNumber, pfuPort));
														}
													} else {
														if ("1".equals(pfu
																.getOperational(port))) {
															if ("1".equals(pfu
																	.getDipswitches(port))) {
																// getRemoteControlDipswitch is unboxed here, so it
																// must not return null for an enabled PFU with a
																// port whose dipswitch is "1".
																if (pfu
																		.getRemoteControlDipswitch()
																		.intValue() == 1) {
																	// With remote control on and a port command other
																	// than "1", no branch sets new text, so the generic
																	// PFU port text stays.
																	if ("1".equals(pfu
																			.getCommands(port))) {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OnRemote"),
																						pfuNumber, pfuPort));
																	}
																} else {
																	setText(MessageFormat
																			.format(
																					GlobalResources
																							.getLocalString("TopologyTestDialogContent.PFU.OnDipSW"),
																					pfuNumber, pfuPort));
																}
															}

														}

														else {
															if ("1".equals(pfu
																	.getDipswitches(port))) {
																if (pfu
																		.getRemoteControlDipswitch()
																		.intValue() == 1) {
																	if ("0".equals(pfu
																			.getCommands(port))) {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OffRemote"),
																						pfuNumber, pfuPort));
																	} else {
																		setText(MessageFormat
																				.format(
																						GlobalResources
																								.getLocalString("TopologyTestDialogContent.PFU.OffFault"),
																						pfuNumber, pfuPort));
																	}
																}
															} else {
																setText(MessageFormat
																		.format(
																				GlobalResources
																						.getLocalString("TopologyTestDialogContent.PFU.OffDipSW"),
																				pfuNumber, pfuPort));
															}
														}
													}
												} else {
													setText(GlobalResources
															.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
												}
											} else {
												setText(GlobalResources
														.getLocalString("TopologyTestDialogContent.PFU.PFUOff"));
											}
										}
									}

								} catch (StringIndexOutOfBoundsException e) {
									// If parsing the PFU port string throws
									// StringIndexOutOfBoundsException, the raw PFU port string is
									// shown.
									setText(mlp.getPFUPort());
								}
							}

						}

					}

				}
				else{	
					
					try {
						// Any value that is not an SRULine must be a String here; anything else
						// throws ClassCastException.
						String st_pfu = (String) value;

						if (st_pfu.equalsIgnoreCase("NONE")) {
							setText("");
						} else {
							String[] splitPFU = st_pfu.split("-");
							String pfuNumber = splitPFU[1];
							String pfuPort = splitPFU[2];

							int number = new Integer(pfuNumber);
							int port = new Integer(pfuPort);

							PFU pfu = thisModel.getMetaLightNE().getPFU(number);

							if (pfu != null) {
								if (pfu.isEnabled()) {
									setText(MessageFormat
											.format(
													GlobalResources
															.getLocalString("RepeaterTopologyDialogContent.PFU.Port"),
													pfuNumber, pfuPort));
									if (thisModel
											.getMetaLightNE()
											.getPFU(number)
											.getStatus(port) != null
											&& thisModel.getMetaLightNE()
													.getPFU(number).getStatus(port)
													.equals("")) {
									}
								} else {
									setText(GlobalResources
											.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
								}
							}
						}
					} catch (StringIndexOutOfBoundsException e) {
						// If parsing throws StringIndexOutOfBoundsException, the raw value is
						// shown unchanged.
						setText((String) value);
					}
				}		
			}

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component component = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				updateBackground(table, value, isSelected, hasFocus, row,
						column, component);
				return component;
			}
		});
		
		table.setColumnRenderer("TopologyTestTable.Hop1",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							// The text is cleared first because the renderer component is shared
							// across rows.
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(1) != null){
									setText(String.valueOf(line.getHop(1)));									
								}
								// A setHopsValue result other than EMPTY replaces the raw hop text
								// set just above. The same result is always used as the tooltip.
								// Each hop column repeats this with its own hop index.
								setText = setHopsValue(value, 1);
								setToolTipText(setHopsValue(value, 1));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								// This runs after the text is set, so the enable state it picks is
								// final for this cell. setEnabled(true) above resets the state
								// left by the previous row.
								setHistoryEnableDisable(line, 1, this);
							}
							else{
								setText(String.valueOf((String)value));
							}	
							
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop2",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(2) != null){
									setText(String.valueOf(line.getHop(2)));									
								}
								setText = setHopsValue(value, 2);
								setToolTipText(setHopsValue(value, 2));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}								
								setHistoryEnableDisable(line, 2, this);
							}
							else{
								setText(String.valueOf((String)value));
							}									
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop3",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(3) != null){
									setText(String.valueOf(line.getHop(3)));									
								}
								setText = setHopsValue(value, 3);
								setToolTipText(setHopsValue(value, 3));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, 3, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop4",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(4) != null){
									setText(String.valueOf(line.getHop(4)));									
								}
								setText = setHopsValue(value, 4);			
								setToolTipText(setHopsValue(value, 4));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, 4, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop5",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(5) != null){
									setText(String.valueOf(line.getHop(5)));									
								}
								setText = setHopsValue(value, 5);			
								setToolTipText(setHopsValue(value, 5));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, 5, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop6",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(6) != null){
									setText(String.valueOf(line.getHop(6)));									
								}
								setText = setHopsValue(value, 6);															
								setToolTipText(setHopsValue(value, 6));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}					
								setHistoryEnableDisable(line, 6, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop7",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(7) != null){
									setText(String.valueOf(line.getHop(7)));									
								}
								setText = setHopsValue(value, 7);		
								setToolTipText(setHopsValue(value, 7));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, 7, this);
							}
							else{
								setText(String.valueOf((String)value));
							}									
						}
					}
				});

		table.setColumnRenderer("TopologyTestTable.Hop8",
				new DefaultTableCellRenderer() {
					@Override
					public Component getTableCellRendererComponent(JTable table,
							Object value, boolean isSelected, boolean hasFocus,
							int row, int column) {
						Component component = super
								.getTableCellRendererComponent(table, value,
										isSelected, hasFocus, row, column);
						updateBackground(table, value, isSelected, hasFocus, row,
								column, component);
						return component;
					}

					@Override
					public void setValue(Object value) {
						if (value == null)
							setText("");
						else {
							setEnabled(true);
							setText("");
							String setText = EMPTY;
							if (value instanceof SRULine) {
								SRULine line = (SRULine) value;
								if(line.getHop(8) != null){
									setText(String.valueOf(line.getHop(8)));									
								}
								setText = setHopsValue(value, 8);	
								setToolTipText(setHopsValue(value, 8));
								if (!setText.equals(EMPTY)) {
									setText(setText);
								}
								setHistoryEnableDisable(line, 8, this);
							}
							else{
								setText(String.valueOf((String)value));
							}			
							
						}
					}
				});

		// refresh the buttons when the selected row changes
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent evt) {
						// Events fired while a selection is still changing are ignored. model can
						// be null before the dialog is bound, so the cast waits until it is set.
						if (!evt.getValueIsAdjusting() && model!= null) {
							TopologyTestDialogModel thisModel = (TopologyTestDialogModel) model;
							IAgentEntity[] entities = table.getSelectedEntities();

							// With no selection, the buttons keep their previous state.
							if (entities.length == 0)
								return;

							MLP[] mlps = thisModel.getAssignedMlps();
							for (int i = 0, mlpLength = mlps.length; i < mlpLength; i++) {

								MLP mlp = mlps[i];

								// The selected row index is matched against the position in
								// getAssignedMlps, so table rows must follow the same order as
								// that array.
								if (i == table.getSelectedRow()) {
									if (mlp.isTested()) {
										buttonRemoveRestore.setEnabled(false);
										buttonPWR.setEnabled(false);
									} else {
										buttonRemoveRestore.setEnabled(!mlp
												.isTDROperated());
										buttonPWR.setEnabled(true);

									}

									// The button reads "restore" for an MLP in OOS_MT and "remove"
									// in any other primary state.
									if (mlp.getPrimaryState()
											.equals(PrimaryState.OOS_MT)) {
										buttonRemoveRestore.setText(restoreText);
									} else {
										buttonRemoveRestore.setText(removeText);
									}
									// This runs after the tested and TDR checks and overrides the
									// enable state they set for the remove/restore button. Test
									// access alone decides it.
									if (mlp.isInTestAccess()) {
										buttonRemoveRestore.setEnabled(false);										
									} else {
										buttonRemoveRestore.setEnabled(true);
									}

									//get the pfu of the mlp
									String st_pfu = mlp.getPFUPort();
									
									if (!st_pfu.equalsIgnoreCase("NONE")) {
										String[] splitPFU = st_pfu.split("-");
										String pfuNumber = splitPFU[1];
										String pfuPort = splitPFU[2];
										
										int number = new Integer(pfuNumber);
										
										PFU pfu = thisModel.getMetaLightNE().getPFU(number);
										
										// The remote control dipswitch is checked for null before
										// intValue, which would throw NullPointerException on a
										// null value. The power button text changes only for an
										// enabled PFU under remote control.
										if (pfu != null && pfu.isEnabled() && 
												thisModel.getRemoteControlDipswitch(pfuNumber) != null && 
												thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1){
											String status = thisModel.getCommands(pfuNumber, pfuPort);
											// A command of "1" offers the off action. Any other
											// value, including null, offers the on action.
											if("1".equals(status))
												buttonPWR.setText(offText);
											else
												buttonPWR.setText(onText);
										}
										} 
									
									// The entity found by the MLU AID is cast to MLU, so a
									// different entity type there throws ClassCastException.
									MLU mlu = (MLU) mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
									
									if (thisModel.isTDRSupported(mlu, mlp) && !mlp.isLoopbackOperated() && !mlp.isToneOperated()
											&& (!thisModel.isCardMlt(mlp) || !mlp.isInTestAccess()) && thisModel.getMetaLightNE().getTDR(mlp.getAid()) ==  null){
										// Both branches give the TDR button the same result:
										// enabled when the TDR support item is present, hidden
										// otherwise.
										if(thisModel.isSupported(SupportItem.TDR))
											buttonTDR.setEnabled(true);
										else
											buttonTDR.setVisible(false);	
									} else {
										if(thisModel.isSupported(SupportItem.TDR))
											buttonTDR.setEnabled(true);
										else
											buttonTDR.setVisible(false);	
									}
										
									
								}
							}

						}

						

					}
				});

		buttonRemoveRestore.setEntityTable(table);
		// Both buttons are tied to the table's selection with enable criterion 0. They stay
		// disabled when the selected entity is disabled.
		buttonRemoveRestore.setEnableCriterion(0);
		buttonRemoveRestore.setEnabledWhenEntityDisabled(false);

		buttonPWR.setEntityTable(table);
		buttonPWR.setEnableCriterion(0);
		buttonPWR.setEnabledWhenEntityDisabled(false);

	}

}
