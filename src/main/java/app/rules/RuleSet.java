package app.rules;

import java.util.HashMap;
import java.util.Map;

/** The named tensors of a rule model. */
public final class RuleSet {
    /** Tensor names renamed on load; a name mapped to null makes the file unusable. */
    public static final Map<String, String> keyMapping = new HashMap<>();

    /**
     * The map is held as passed, not copied.
     */
    public final Map<String, FloatVector> weights;

    public RuleSet(HashMap<String, FloatVector> weights) {
        this.weights = weights;
    }
}
