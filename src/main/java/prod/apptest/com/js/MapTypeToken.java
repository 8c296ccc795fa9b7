package prod.apptest.com.js;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

// Captures the Map<String, Object> type for JSON deserialization.
class MapTypeToken extends TypeToken<Map<String, Object>>{}
