// Stands in for androidx.fragment's strict-mode Violation.
package strictmode;

public class FragmentViolation extends RuntimeException {
    public FragmentViolation(String message) {
        super(message);
    }
}
