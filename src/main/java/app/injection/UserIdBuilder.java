/*
 * Collects the user id for a per-user scope. a rejects null with NullPointerException before
 * storing, so a stored id is never null, and it returns the same builder for chaining.
 */
package app.injection;

public final class UserIdBuilder implements Yc.b_2.a_2 {
    public final AppComponent appComponent;
    public String userId;

    public UserIdBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final UserIdBuilder a(String userId) {
        if (userId == null) {
            throw new NullPointerException();
        }
        this.userId = userId;
        return this;
    }

}
