package app.tasks;

import java.io.File;

import app.download.ConfigListener;
import app.rules.RuleEntry;
import app.rules.RuleSet;

/** Hands the rule set and the rule file to the entry once the file is ready. */
public final class FileCallback implements ConfigListener {
    public final RuleEntry entry;
    public final RuleSet ruleSet;
    public final int kind;

    public FileCallback(RuleEntry entry, RuleSet ruleSet, int kind) {
        this.entry = entry;
        this.ruleSet = ruleSet;
        this.kind = kind;
    }

    @Override
    public void onFileReady(File file) {
        // Both fields are set before onReady runs, so the callback always sees a complete entry.
        entry.ruleSet = ruleSet;
        entry.ruleFile = file;
        // An entry without a callback is only filled in.
        if (entry.onReady != null) {
            entry.onReady.run();
        }
    }
}
