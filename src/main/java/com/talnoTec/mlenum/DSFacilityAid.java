/*
 * Builds fixed tables of DS facility aids once, at class initialization: T3 ports, T1 ports, T1
 * channels under the T3 port, DSX1 channels and V35 ports. The static factories take 1-based port
 * and channel numbers and subtract one to index these tables. An out-of-range index becomes an
 * InternalSoftwareException naming the rejected aid. The getters return whole tables of the shared
 * instances.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.talnoTec.util.InternalSoftwareException;

public class DSFacilityAid extends PortFacilityAid {
    
	
    public static final int NOF_T3_PORTS = 1;
    public static final int NOF_T1_CHANNS = 28;
    public static final int NOF_T1_PORTS = 4;
    public static final int NOF_CES_PORTS = 1;
    public static final int NOF_DSX_PORTS = 4;
    public static final int NOF_V35_PORTS = 1;
    public static final int NOF_DSX1_PORTS = 1;
    public static final int NOF_DSX_MLE_PORTS = 16;
    

    /**
     * Ports 1 to NOF_T1_PORTS map to indexes 0 to 3. T1(5) hits index 4 and raises an exception
     * whose message joins AIDPrefix.T1, "-5" and " is not a valid Aid".
     */
    public static DSFacilityAid T1(int port) {
	try {
	    return T1s[port-1];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new InternalSoftwareException(AIDPrefix.T1 + "-"
		    + port + " is not a valid Aid");
	}
    }

    /**
     * Channel aids live under the single T3 port, so the error message uses the T3 prefix. Valid
     * calls run from T1(1, 1) through T1(1, 28).
     */
    public static DSFacilityAid T1(int port, int channel) {
	try {
	    return T1_CHANNELS[port-1][channel-1];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new InternalSoftwareException(AIDPrefix.T3 + "-"
	    	+ port + "-" + channel + " is not a valid Aid");
	}
    }

    public static DSFacilityAid T3(int port) {
	try {
	    return T3s[port-1];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new InternalSoftwareException(AIDPrefix.T3 + "-"
		    + port + " is not a valid Aid");
	}
    }
    
    /**
     * Rows come from NOF_CES_PORTS (1) and columns from NOF_DSX_MLE_PORTS (16), so DSx1(1, 16) is
     * the last valid aid.
     */
    public static DSFacilityAid DSx1(int port,int channel) {
	try {
	    return DSx1[port-1][channel-1];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new InternalSoftwareException(AIDPrefix.DSX1 + "-"
	    	+ port + "-" + channel + " is not a valid Aid");
	}
    }

    public static DSFacilityAid V35(int port) {
	try {
	    return V35[port-1];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new InternalSoftwareException(AIDPrefix.V35 + "-"
	    	+ port + " is not a valid Aid");
	}
    }
    
    
    public static DSFacilityAid[] getT1Ports(){
    	return T1s;
    }
    
    public static DSFacilityAid[] getT3Ports(){
    	return T3s;
    }

    public static DSFacilityAid[] getV35Ports(){
    	return V35;
    }
    
    /**
     * Flattens T1_CHANNELS row by row, copying row ii to offset ii*NOF_T1_CHANNS. With one T3 port
     * the result is a new 28-element array holding the channel aids in order, unlike the other
     * getters, which return the tables themselves.
     */
    public static DSFacilityAid[] getT1Channels(){
    	DSFacilityAid[] chans = new DSFacilityAid[NOF_T1_CHANNS];
    	for (int ii = 0; ii<NOF_T3_PORTS; ++ii)
    		System.arraycopy(T1_CHANNELS[ii], 0, chans, ii*NOF_T1_CHANNS, NOF_T1_CHANNS);
    	return chans; 
    }

    private static DSFacilityAid T1s[];
    private static DSFacilityAid T3s[];
    private static DSFacilityAid T1_CHANNELS[][];
    private static DSFacilityAid DSx1[][];
    private static DSFacilityAid V35[];


    /**
     * Private, so instances exist only in the tables the static block builds.
     */
    private DSFacilityAid(AIDType type, int port) {
		super(type, port);
    }

    private DSFacilityAid(AIDType type, int port, int channel) {
		super(type, port,channel);
    }

    static {
		// Runs once when the class initializes, creating every aid and giving it its prefix before
		// any factory can index the tables. Channel aids have type T1 but prefix T3, which matches
		// the message in T1(int, int).
		int ii;
		T3s = new DSFacilityAid[NOF_T3_PORTS];
		for(ii=0; ii < NOF_T3_PORTS; ii++) {
		    T3s[ii] = new DSFacilityAid(AIDType.T3, ii+1);
		    T3s[ii].setPrefix(AIDPrefix.T3);
		}
		T1s = new DSFacilityAid[NOF_T1_PORTS];
		for(ii=0; ii < NOF_T1_PORTS; ii++) {
		    T1s[ii] = new DSFacilityAid(AIDType.T1, ii+1);
		    T1s[ii].setPrefix(AIDPrefix.T1);
		}
		T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS];
		for(ii=0; ii < NOF_T3_PORTS; ii++) {
		    for(int jj=0; jj < NOF_T1_CHANNS; jj++) {
		    	T1_CHANNELS[ii][jj] = new DSFacilityAid(AIDType.T1, ii+1, jj+1);
		    	T1_CHANNELS[ii][jj].setPrefix(AIDPrefix.T3);
		    }
		}
		DSx1 = new DSFacilityAid[NOF_CES_PORTS][NOF_DSX_MLE_PORTS];
		for(ii=0; ii < NOF_CES_PORTS; ii++) {
		    for(int jj=0; jj < NOF_DSX_MLE_PORTS; jj++) {
		    	DSx1[ii][jj] = new DSFacilityAid(AIDType.DSX1, ii+1, jj+1);
		    	DSx1[ii][jj].setPrefix(AIDPrefix.DSX1);
		    }
		}
		V35 = new DSFacilityAid[NOF_CES_PORTS];
		for(ii=0; ii < NOF_CES_PORTS; ii++){
			V35[ii] = new DSFacilityAid(AIDType.V35, ii+1);
			V35[ii].setPrefix(AIDPrefix.V35);
		}
    }
}
