package app.model.response;

import java.io.Serializable;

import json.JsonField;

/**
 * Response item whose domainName is bound from the JSON key "domainName".
 */
public class DomainEntry implements Serializable {
    @JsonField("domainName")
    private String domainName;

    public DomainEntry() {
    }

    public final String getDomainName() {
        return this.domainName;
    }

    public final void setDomainName(String str) {
        this.domainName = str;
    }

    // The argument is ignored; the name stays unset.
    public DomainEntry(int i) {
    }
}
