package com.belreNex.pcgui.view.dialog;

import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.Feature;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

/**
 * Builds the ingress limit choices of the port/uni dialog from the product and software version of
 * the element the model describes.
 */
public class EthernetDialogContent extends InnerDialogContent {

    /**
     * Entry of the ingress limit list that stands for no selection
     */
    private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);
    
    
    /*ingress filter limit*/
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();

    /**
     * Possible values for ingress limit size
     */
    private ArrayList<Object> inLimitSizeList = new ArrayList<Object>();


   
    /**
     * Set the contents of the ingress combo box in the port/uni dialog
     *
     * @param myModel the model of the port/uni dialog
     */
    private void setIngressHSLCombo(EthernetDialogModel myModel) {
        // Clears both the combo box and the backing list, so calling this again for another model
        // does not keep entries from the earlier call.
        comboboxIngressLimitSize.removeAllItems();
        inLimitSizeList = new ArrayList<Object>();

        if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
            if (model.getProductSupport().isModel700()) {
            	inLimitSizeList.add(new Integer(0));
                // Doubling from 64 while below 1000 adds 64, 128, 256 and 512.
                for (int j = 64; j < 1000; j=j*2) {
                    inLimitSizeList.add(new Integer(j));

                }
                // From this TL1 version on, the steps above 1000 get coarser: 1000 to 9000 by
                // 1000, then 10000 to 90000 by 10000. Older versions list every 1000 up to 99000.
                if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
                	for (int j = 1000; j <= 9000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
                	for (int j = 10000; j < 100000; j+=10000) {
                        inLimitSizeList.add(new Integer(j));

                    }
                } else {
	                for (int j = 1000; j < 100000; j+=1000) {
	                    inLimitSizeList.add(new Integer(j));
	
	                }
                }
                // Upper end of the 10000 steps that follow. The default is 280000, or 180000 for a
                // 700 CPE. From TL1 7.1.5 on, these are replaced by 200000, or 100000 on a 742
                // that is not a CPE. A 742 CPE stays at 200000.
                int max_limit=280000;
                if (model.getProductSupport().isModel700CPE())
                	max_limit=180000;
                if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
                	max_limit=200000;
                	if (model.getProductSupport().isModel742()) {
                    	max_limit=100000;
                        if (model.getProductSupport().isModel700CPE())
                        	max_limit=200000;
                    	
                    }
                }
                // Inclusive bound, so a max_limit of 100000 adds only 100000, and 200000 adds
                // eleven values from 100000 to 200000.
                for (int j = 100000; j <= max_limit; j+=10000) {
                    inLimitSizeList.add(new Integer(j));

                }

            } else {
            	// Same low range as the 700 branch, with every 1000 up to 99000 and a fixed top of
            	// 200000.
            	inLimitSizeList.add(new Integer(0));
                for (int j = 64; j < 1000; j=j*2) {
                    inLimitSizeList.add(new Integer(j));

                }
                for (int j = 1000; j < 100000; j+=1000) {
                    inLimitSizeList.add(new Integer(j));

                }
                for (int j = 100000; j <= 200000; j+=10000) {
                    inLimitSizeList.add(new Integer(j));

                }


            }

        } else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
        	// This list starts at 0 and has no sentinel entry, unlike the final branch.
        	for (int j = 0; j < 1000; j+=100) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 1000; j < 10000; j+=1000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	// Adds 10000 to 27500 in steps of 2500. The 30000 value comes from the next loop.
        	for (int j = 10000; j < 30000; j+=2500) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	// Adds 30000, 40000 and 50000.
        	for (int j = 30000; j < 60000; j+=10000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	// Adds 60000 and 80000.
        	for (int j = 60000; j <= 80000; j+=20000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	// Doubling from 125000 adds 125000 and 250000. The next value, 500000, is past the
        	// bound.
        	for (int j = 125000; j <= 250000; j=j*2) {
        		inLimitSizeList.add(new Integer(j));

        	}
        } else  {
        	// With system parameters present but no erates value, the full default list is used.
        	// The method returns here because the code below calls equals on getErates() and needs
        	// it to be non-null.
        	if (myModel.getMetaLightNE().getSystemParams()!=null && myModel.getMetaLightNE().getSystemParams().getErates()==null ) {
        		inLimitSizeList.add(NULL_SELECTION_OBJECT);
                for (int j = 0; j < 1000; j+=100) {
                	inLimitSizeList.add(new Integer(j));
                }
                for (int j = 1000; j < 10000; j+=1000) {
                    inLimitSizeList.add(new Integer(j));
                }
                // Inclusive bound, so this adds nine values from 10000 to 30000, 30000 included.
                for (int j = 10000; j <= 30000; j+=2500) {
                    inLimitSizeList.add(new Integer(j));
                }
                inLimitSizeList.add(new Integer(35000));
                inLimitSizeList.add(new Integer(40000));
                inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
                inLimitSizeList.add(new Integer(70000));
                inLimitSizeList.add(new Integer(80000));
                inLimitSizeList.add(new Integer(125000));
                inLimitSizeList.add(new Integer(250000));
                // Copies the list into an array sized to fit, since DefaultComboBoxModel takes an
                // array of items.
                Object[] inLimitSize = new Object[inLimitSizeList.size()];
                inLimitSizeList.toArray(inLimitSize);
                comboboxIngressLimitSize.setModel(new DefaultComboBoxModel(inLimitSize));
                comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
                
                return;
            }
        	
        	// The sentinel goes first, ahead of 0, so it is the first item in the combo box.
        	inLimitSizeList.add(NULL_SELECTION_OBJECT);
            for (int j = 0; j < 1000; j+=100) {
            	inLimitSizeList.add(new Integer(j));
            }
        	// With erates NONE, the lists for the smaller products stop lower than with erates
        	// set. For example, the ML622 here ends at 9000, but it reaches 30000 in the other
        	// branch.
        	if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)){
        		if (myModel.getMetaLightNE().getProductSupport().isML621()) {
        			// Adds 1000 to 4000. ML621 lists never go past 4000 on either erates path.
        			for (int j = 1000; j < 5000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
        		} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
        			for (int j = 1000; j < 10000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
        		} else if (myModel.getMetaLightNE().getProductSupport().isML624()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 20000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 20000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			// The autoboxed int produces the same Integer entry as new Integer(40000)
        			// elsewhere.
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML648()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else {
        			for (int j = 1000; j < 10000; j+=1000) {
    					inLimitSizeList.add(new Integer(j));
    				}
					for (int j = 10000; j <= 30000; j+=2500) {
						inLimitSizeList.add(new Integer(j));
					}
					inLimitSizeList.add(new Integer(35000));
					inLimitSizeList.add(new Integer(40000));
					inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
					inLimitSizeList.add(new Integer(70000));
					inLimitSizeList.add(new Integer(80000));
					inLimitSizeList.add(new Integer(125000));
					inLimitSizeList.add(new Integer(250000));
        		}
        	} else {
        		if (myModel.getMetaLightNE().getProductSupport().isML621()) {
        			for (int j = 1000; j < 5000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML622()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698() || (myModel.getMetaLightNE().getProductSupport().isModel698() && myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
      			} else if (myModel.getMetaLightNE().getProductSupport().isML638()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);	
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(new Integer(35000));
        			inLimitSizeList.add(new Integer(40000));
        			inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
        			inLimitSizeList.add(new Integer(70000));
        			inLimitSizeList.add(new Integer(80000));
        			inLimitSizeList.add(new Integer(125000));
        			inLimitSizeList.add(new Integer(250000));
        		}	
        	}
        }
        // The common exit of every branch except the early return. It rebuilds the model from the
        // final list and sets the renderer again.
        Object[] inLimitSize = new Object[inLimitSizeList.size()];
        inLimitSizeList.toArray(inLimitSize);
        comboboxIngressLimitSize.setModel(new DefaultComboBoxModel(inLimitSize));
        comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
	}
}
