package app.notification;

/**
 * An activity that checks a permission request code before the request is made.
 */
public interface RequestCodeValidator {
    /**
     * Expected to throw on a request code the activity will not accept.
     */
    void validateRequestPermissionsRequestCode(int requestCode);
}
