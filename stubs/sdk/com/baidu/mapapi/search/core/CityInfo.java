// Stand-in for the Baidu map SDK: a city that holds results for a search's keyword.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
