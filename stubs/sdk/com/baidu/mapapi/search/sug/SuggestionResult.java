// Stand-in for the Baidu map SDK: completions of a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return null;
    }
}
