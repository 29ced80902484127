/*
 * Top-frame starter contract with two int-returning initSequence overloads, both taking a
 * NetworkElement and ConnectionParameters, then either a start flag or an int and an untyped pair
 * model.
 */
package com.dalmetro.commontoversion;

import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NetworkElement;

public interface IVersionTopFrameStarter {

    public int initSequence(NetworkElement neOfOppositePairAttachedEnd,ConnectionParameters params,boolean isStart);

    public int initSequence(NetworkElement ne, ConnectionParameters params,int arg,Object pairModel);

    public void destroy();

}
