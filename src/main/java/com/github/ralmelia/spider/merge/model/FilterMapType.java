package com.github.ralmelia.spider.merge.model;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the filter map's full type at run time for Gson.
 */
public class FilterMapType extends TypeToken<LinkedHashMap<String, List<Filter>>> {
}
