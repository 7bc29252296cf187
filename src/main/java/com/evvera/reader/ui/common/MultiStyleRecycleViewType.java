/*
 * Row types of a multi-style list with their int codes: negative codes for structural rows such as
 * banner and dividers, positive codes for content styles.
 */
package com.evvera.reader.ui.common;

import java.util.HashMap;
import java.util.Map;

public enum  MultiStyleRecycleViewType {

	BANNER(-1),
	
	TITLE(-2),
	
	FOOTER(-3),
	
	
	DIVIDER(-4),
	
	INTERNAL_DIVIDER(-5),
	
	TYPE1(1),
	
	TYPE2(2),
	
	TYPE3(3),
	
	TYPE4(4),
	
	TYPE5(5),
	
	TYPE6(6),
	
	TYPE7(7),
	
	TYPE8(8),
	
	
	TYPE100(100),
	
	TYPE101(101),
	
	;

	private int value;
	
	private static Map<Integer,MultiStyleRecycleViewType> typeMap = null;

	private MultiStyleRecycleViewType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}


	/**
	 * The lookup map is built from all constants on the first call; a value with no constant
	 * returns null.
	 */
	public static MultiStyleRecycleViewType getByValue(int value) {
		if(typeMap == null){
			typeMap = new HashMap<>();
			for(MultiStyleRecycleViewType msrvt:MultiStyleRecycleViewType.values()){
				typeMap.put(msrvt.getValue(), msrvt);
			}
		}
		return typeMap.get(value);
	}
	
}
