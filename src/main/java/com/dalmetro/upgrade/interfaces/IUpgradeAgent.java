/*
 * Agent contract: Retriever polls getResponseData on each tick and sends actions such as download
 * or reset by name.
 */
package com.dalmetro.upgrade.interfaces;

import com.dalmetro.upgrade.data.ResponseData;

public interface IUpgradeAgent {
	void doAction(String action, Object[] params);
	ResponseData getResponseData();

}
