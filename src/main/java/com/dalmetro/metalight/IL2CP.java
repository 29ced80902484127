/*
 * Declares an agent entity that returns all its MAC addresses as a raw Set.
 */
package com.dalmetro.metalight;

import java.util.Set;

public interface IL2CP extends IAgentEntity {

    public Set getAllMACAdresses();

}
