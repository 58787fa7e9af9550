/*
 * Each order type carries a name and a numeric code, and get turns a code back into its type.
 */
package com.rental.popularize.enu;

public enum OrderType {
	RENTAL("租车", 1),
	CHARGE("充电", 2),
	BOOK("预约租车", 4);
	private String name;
	private int code;
	
	private OrderType(String name, int code){
		this.name = name;
		this.code = code;
	}

	/**
	 * Unknown codes, such as 3, return null rather than a default.
	 */
	public static OrderType get(int code){
		for(OrderType type : OrderType.values()){
			if(type.code == code)
				return type;
		}
		return null;
	}
	
	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}
	
}
