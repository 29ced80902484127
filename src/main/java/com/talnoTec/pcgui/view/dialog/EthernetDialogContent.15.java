package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges  {
	/**
	 * This is the -1 entry put ahead of the size values. List lookups compare Integer values with
	 * equals, so any Integer -1 matches it.
	 */
	private static final Integer NULL_SELECTION_OBJECT = new Integer(-1);
	/*
	 * Combo box to choose the Ethernet mode.
	 */
	private final DialogComboBox comboboxMode = new DialogComboBox(
			EthMode.class);
	/*
	 * Combo box to choose the Egress size limit.
	 */
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	/*
	 * Combo box to choose the Ingress size limit.
	 */
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();

	/*
	 * outLimitSizeList will hold all egress possible values, inLimitSizeList will
	 * hold all ingress possible values. We have to organize the list of
	 * possibilities according to mode capabilities
	 */
	private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();
	/**
	 * Both lists are rebuilt from scratch on every call to their combo setup method.
	 */
	private ArrayList<Object> inLimitSizeList = new ArrayList<Object>();

	/**
	 * This is passed to isAbove100MB so the first ingress build can tell it that the dialog is
	 * just opening.
	 */
	boolean isFirstTime = true;// to know what mode we have on opening the
								// dialog

	private void setEgressHSLCombo(EthernetDialogModel myModel) {
		// The old items and the list are both replaced, so values from a previous product or mode
		// never carry over.
		comboboxEgressLimitSize.removeAllItems();
		outLimitSizeList = new ArrayList<Object>();
		// This check comes before all system-parameter branches. An SDU4xx on TL1 7.1.2 and up
		// always gets this list: 0, then 100 up to 450000.
		if (myModel.getProductSupport().isTl1VerSupport_7_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
			outLimitSizeList.add(new Integer(0));
			setLimitSizeStepOfxxx(outLimitSizeList, 100, 900, 100, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 1000, 9000, 1000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 10000, 90000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 10000, 90000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 100000, 250000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 300000, 450000, 50000, true);
		} else if (myModel.getMetaLightNE().getSystemParams() == null
				|| myModel.getMetaLightNE().getSystemParams().getErates() != null) {
			// NGN and ICpe models get neither the -1 entry nor the sub-1000 values.
			if (!model.getProductSupport().isModelNgn() && (!model.getProductSupport().isModelICpe())) {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
			}
			// Erates NONE uses the first table of ranges and any other rate uses the second.
			// Within each table the first matching product check wins.
			if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 5000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 20000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 20000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
						|| myModel.getMetaLightNE().getProductSupport().isML638()
						|| myModel.getMetaLightNE().getProductSupport().isML648()
						|| myModel.getMetaLightNE().getProductSupport().isModel58R()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 45000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel1300Only()
						|| myModel.getMetaLightNE().getProductSupport().isModel2300Only()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 45000, 5000,
							true);
					if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
						setLimitSizeStepOfxxx(outLimitSizeList, 50000, 90000,
								10000, true);
						// On TL1 7.1.2 and up an SDU4xx continues to 450000. Otherwise the list
						// stops at a single 95000 entry.
						if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
							setLimitSizeStepOfxxx(outLimitSizeList, 100000,
									250000, 10000, true);
							setLimitSizeStepOfxxx(outLimitSizeList, 300000,
									450000, 50000, true);
						}
						else {
							outLimitSizeList.add(new Integer(95000));
						}
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel130nly()) {
					// The argument's static type is Integer, so this calls remove(Object), not
					// remove(int), and removes the first element equal to -1, which is the entry
					// added at line 55. The 130-only list therefore starts directly with sizes.
					outLimitSizeList.remove(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 50000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 90000, 10000,
							true);
					outLimitSizeList.add(Integer.valueOf(95000));
				} else {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					// Above 30000 only these fixed values are offered, jumping from 80000 to
					// 125000 and then 250000.
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			} else {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 5000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698()
								&& !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
						|| myModel.getProductSupport().isFeatureSupported(Feature.M97) || (myModel
								.getMetaLightNE().getProductSupport().isModel698()
								&& myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
					if (myModel.getIProductSupport().isModelICpe()) {
						// ICpe starts with 0 instead of -1 and stops at 30000, unless it is a
						// 684D.
						outLimitSizeList.add(new Integer(0));
						setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000,
								1000, false);
						setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000,
								2500, true);
						if (myModel.getProductSupport().isModel684D()) {
							setLimitSizeStepOfxxx(outLimitSizeList, 40000,
									60000, 5000, true);
						}
					} else {
						setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000, false);
						setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500, true);
						setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000, true);
						setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000, 10000, true);
					}
					// This is appended after whichever list the ICpe check above produced.
					if(myModel.getProductSupport().isModel6416()){
						setLimitSizeStepOfxxx(outLimitSizeList, 60000, 230000, 10000, true);
					}
				}

				else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML668()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()
						|| myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
					setLimitSizeMutlipleStepOfxxx(outLimitSizeList, 64, 1000, 2, false);
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 60000, 1000, false);
				}else if (myModel.getMetaLightNE().getProductSupport().isModelNgn()) {
					setEgressNgnPorts(myModel);

				} else {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			}
		}

		else {
			// This is reached when system parameters exist but no Erates value is set.
			if (model.getProductSupport().isModel700()) {
				// The 700 default is 280000, or 180000 for CPE. The 748, 744 and 742 checks below
				// override it, and each CPE limit is half of the non-CPE one.
				int maxLimit = 280000;
				if (model.getProductSupport().isModel700CPE()) {
					maxLimit = 180000;
				}
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
						false);
				setLimitSizeStepOfxxx(outLimitSizeList, 10000, 100000, 1000,
						false);
				if (model.getProductSupport().isModel748()) {
					maxLimit = 500000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 250000;
					}
				}

				if (model.getProductSupport().isModel744()) {
					maxLimit = 400000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 200000;
					}
				}

				if (model.getProductSupport().isModel742()) {
					maxLimit = 200000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 100000;
					}
				}

				// The last matching model check sets maxLimit. For a 748 CPE the final range is
				// 100000 to 250000 in steps of 10000, and for a 742 non-CPE it is 100000 to
				// 200000.
				setLimitSizeStepOfxxx(outLimitSizeList, 100000, maxLimit, 10000,
						true);
			} else  {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
						false);
				setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
						true);
				outLimitSizeList.add(new Integer(35000));
				outLimitSizeList.add(new Integer(40000));
				outLimitSizeList.add(new Integer(50000));
				outLimitSizeList.add(new Integer(60000));
				outLimitSizeList.add(new Integer(70000));
				outLimitSizeList.add(new Integer(80000));
				outLimitSizeList.add(new Integer(125000));
				outLimitSizeList.add(new Integer(250000));
			}
		}

		// The array is sized to the list, so toArray fills it in list order and the combo shows
		// the values in the order added.
		Object[] outLimitSize = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize
				.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
	}

	/**
	 * Fills the ingress size combo. The list depends on the M97 feature, TL1 version, port type
	 * and the mode currently selected.
	 */
	private void setIngressETHCombo(EthernetDialogModel myModel) {
		comboboxIngressLimitSize.removeAllItems();
		inLimitSizeList = new ArrayList<Object>();
		// Every ingress list starts with 0. Branches that also add -1 place it after 0, so -1 is
		// never the first item here.
		inLimitSizeList.add(new Integer(0));
		if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
			setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
			if (myModel.getProductSupport().isModel6416() || myModel.getProductSupport().isModelICpe()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				// The last flag depends on the port not being SFP.
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 100000, 10000, !myModel.isSfp());
				}
			else if (myModel.getProductSupport().isModel740()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, true);
				setLimitSizeStepOfxxx(inLimitSizeList, 11000, 100000, 1000, true);
			}
			else {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, true);
			}
			// The cast relies on comboboxMode being built over EthMode. Both the SFP port and the
			// above-100MB mode result add 100000 to 200000 in steps of 10000.
			if (myModel.isAbove100MB(isFirstTime, (EthMode) comboboxMode.getSelectedItem()) || myModel.isSfp()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 100000, 200000, 10000,
						true);
			}
			// ML530 appends 100000 to 250000 after any range added just above.
			if(myModel.getProductSupport().isML530()){
				setLimitSizeStepOfxxx(inLimitSizeList, 100000, 250000, 10000, true);

			}

		}
		else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()){
			setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 30000, 60000, 10000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 60000, 80000, 20000, true);

			if (myModel.isAbove100MB(isFirstTime, (EthMode) comboboxMode.getSelectedItem())) {
				setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 125000, 250000, 2, true);
			}
		}
		else if (!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
			// Before TL1 6.1 this fixed list is used. The combo is filled here and the method
			// returns at once.
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
			Object[] inLimitSize = new Object[inLimitSizeList.size()];
			inLimitSizeList.toArray(inLimitSize);
			comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(
					inLimitSize));
			comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
			return;
		}
		else if (!myModel.isPortGigaOptic()
				&& !myModel.isPortGigaCopper()){
			// Non-gigabit ports use the ML60, 530E and 540E list if any of these applies,
			// otherwise the generic list.
			if (myModel.isSupported(SupportItem.ML60_CARD)
					|| myModel.getIProductSupport().isModel530E()
					|| myModel.getIProductSupport().isModel540E()) {
				if (myModel.getIProductSupport().isModelNgn()) {
					setIngressNgnPorts(myModel);
				} else {
					inLimitSizeList.add(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
					setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
					setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500,true);
					inLimitSizeList.add(Integer.valueOf(40000));
					inLimitSizeList.add(Integer.valueOf(50000));
					inLimitSizeList.add(Integer.valueOf(60000));
					inLimitSizeList.add(Integer.valueOf(80000));
				}
			}
			else {
				inLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
				inLimitSizeList.add(new Integer(35000));
				inLimitSizeList.add(new Integer(40000));
				inLimitSizeList.add(new Integer(50000));
				inLimitSizeList.add(new Integer(60000));
				inLimitSizeList.add(new Integer(70000));
				inLimitSizeList.add(new Integer(80000));
				inLimitSizeList.add(new Integer(125000));
				inLimitSizeList.add(new Integer(250000));
			}
		}
		else if (myModel.isSupported(SupportItem.ML60_CARD)
				|| myModel.getIProductSupport().isModel530E()
				|| myModel.getIProductSupport().isModel540E()) {
			if (myModel.getIProductSupport().isModelNgn()) {
				setIngressNgnPorts(myModel);
			} else {
				// The gigabit ML60, 530E and 540E list has no -1 entry and starts at 0.
				setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
				inLimitSizeList.add(Integer.valueOf(40000));
				inLimitSizeList.add(Integer.valueOf(50000));
				inLimitSizeList.add(Integer.valueOf(60000));
				inLimitSizeList.add(Integer.valueOf(80000));
				inLimitSizeList.add(Integer.valueOf(125000));
				inLimitSizeList.add(Integer.valueOf(250000));

			}
		} else {
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
		}
		Object[] inLimitSize = new Object[inLimitSizeList.size()];
		inLimitSizeList.toArray(inLimitSize);
		comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(
				inLimitSize));
		comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
		// This is cleared only after a full build. The early return at line 347 leaves it true, so
		// the next isAbove100MB call still gets true.
		isFirstTime=false;
	}

}
