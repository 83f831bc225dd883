/*
 * An action result that also carries one boolean flag.
 */
package app.purchase.info;

public final class FlaggedError extends ActionResult {
    public final boolean flagged;

    public FlaggedError(Action action, boolean flagged) {
        super(action);
        this.flagged = flagged;
    }
}
