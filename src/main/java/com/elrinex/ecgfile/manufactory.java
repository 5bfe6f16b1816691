/*
 * Holds the manufactory section's values as strings; the reader matches ini keys to these exact
 * field names.
 */
package com.elrinex.ecgfile;

import java.util.Map;

class manufactory implements CanGenerateInterface {

	// 公司名称
	String corporation = "examplecorp";
	// 设备型号
	String device = "";
	// 电极名称
	String electrodeName = "";

	void generate(Map<String, Map<String, String>> map) {
		map.containsKey("manufactory");
	}
}
