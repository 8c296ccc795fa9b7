package app.install;

/**
 * Has no members; it only marks what a style can be given.
 */
public interface StyleExtender {
}
