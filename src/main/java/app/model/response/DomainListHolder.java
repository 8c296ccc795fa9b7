package app.model.response;

import java.io.Serializable;
import java.util.List;

import json.JsonField;

public class DomainListHolder implements Serializable {
    @JsonField("domainList")
    private List<DomainEntry> domainList;

    /**
     * Returns the list as is. It stays null unless "domainList" was bound.
     */
    public final List getDomainList() {
        return this.domainList;
    }
}
