/*
 * Gson-mapped response envelope holding a success flag and a typed value, which getPayload
 * returns.
 */
package app.model.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> implements Serializable {
    @SerializedName("success")
    private boolean success;
    @SerializedName("value")
    private T value;

    /**
     * Returns the bound "value".
     */
    public final T getPayload() {
        return this.value;
    }
}
