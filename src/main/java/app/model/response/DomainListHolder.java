/*
 * Gson-mapped wrapper; getRoutes returns the deserialized domainList as held, or null when unset.
 */
package app.model.response;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DomainListHolder implements Serializable {
    @SerializedName("domainList")
    private List<DomainEntry> domainList;

    public final List<DomainEntry> getRoutes() {
        return this.domainList;
    }
}
