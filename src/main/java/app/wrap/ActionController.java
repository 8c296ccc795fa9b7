package app.wrap;

/** Something running that a cancel button stops. */
public interface ActionController {
    void cancelAction();
}
