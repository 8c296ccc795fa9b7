package app.model.response;

import java.io.Serializable;

import json.JsonField;

public class ApiResponse<T> implements Serializable {
    @JsonField("success")
    private boolean success;
    @JsonField("value")
    private T value;

    /**
     * Returns value typed as Object, so callers must cast it to the expected T.
     */
    public final Object getValue() {
        return this.value;
    }
}
