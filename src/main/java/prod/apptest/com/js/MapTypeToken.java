package prod.apptest.com.js;

import java.util.Map;

import reflect.TypeReference;

// Captures the Map<String, Object> type for JSON deserialization.
class MapTypeToken extends TypeReference<Map<String, Object>>{}
