/*
 * Callback interface with a single no-argument animate method.
 */
package com.dalmetro.tl1;

public interface Animator{
	public void animate();
}
