/*
 * Holds one row of the city table: type, code, name and parent category, filled through the
 * setters by CityDao.getCities; only code and name can be read back.
 */
package com.example.huihui.model;

/**
 * 城市
 */
public final class City {
	/**类型(city国内城市, qunaerCity国外城市, memberCity自由行城市，category优惠券分类)*/
	private String type;
	/**代码*/
	private String code;
	/**名称*/
	private String name;
	/**父级，优惠券分类时使用到此字段*/
	private String category;

	/**
	 * 获取区域code
	 * @return
	 */
	public final String getCode() {
		return code;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取区域名称
	 * @return
	 */
	public final String getName() {
		return name;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCategory(String category) {
		this.category = category;
	}
}
