// Stand-in for the Baidu search SDK's POI detail answer (the app asks none; its listener names it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
