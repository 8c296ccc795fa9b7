/*
 * Gson-mapped record of one domain name; getUrl and setUrl read and write domainName, and neither
 * constructor sets it.
 */
package app.model.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DomainEntry implements Serializable {
    @SerializedName("domainName")
    private String domainName;

    public DomainEntry() {
    }

    public final String getUrl() {
        return this.domainName;
    }

    public final void setUrl(String str) {
        this.domainName = str;
    }

    // The argument is ignored; the name stays unset.
    public DomainEntry(int i) {
    }
}
