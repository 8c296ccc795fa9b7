package app.rules;

import java.io.File;

/** One use case's rule: where its file comes from, and the model and file once they are ready. */
public final class RuleEntry {
    public final String useCase;
    public final int versionId;
    public final String ruleUrl;
    public final Runnable onReady;
    /**
     * Both null until the rule file is ready and FileCallback fills them in.
     */
    public RuleSet ruleSet;
    public File ruleFile;

    public RuleEntry(String useCase, int versionId, String ruleUrl, Runnable onReady) {
        this.useCase = useCase;
        this.versionId = versionId;
        this.ruleUrl = ruleUrl;
        this.onReady = onReady;
    }
}
