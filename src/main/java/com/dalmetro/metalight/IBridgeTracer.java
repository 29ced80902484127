/*
 * Extension of IAgentEntity that adds no members.
 */
package com.dalmetro.metalight;

public interface IBridgeTracer extends IAgentEntity {

}
