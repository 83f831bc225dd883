/*
 * Wraps one of six deferred actions as a Runnable, chosen by kind and cast from three untyped
 * slots. Kind 0, built by the first constructor and posted to the UI thread by ActivityTask,
 * initializes the player and reports any failure through its error emitter. Kind 1 queries
 * contacts whose display name or data column contains a search string and resolves a promise with
 * them as an array of maps. The other kinds pass their slots on to an activity handler, a
 * lifecycle integration or a native tag setter.
 */
package app.compat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnPurchaseVerificationFinishedListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;

import io.sentry.Y_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.ndk.NativeScope;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import lifecycle.LifecycleScope;
import lifecycle.RequestQueue;

import people.ContactReader;

/**
 * Runnable variants, chosen by kind.
 */
public final class PlayerTask implements Runnable {
    // 0: initializes the player with the given source
    // 1: searches contacts by name or data and resolves the promise
    // 2: Adjust event tracking
    // 3: always fails
    // 4: Sentry activity lifecycle callback
    // otherwise: sets a native Sentry tag
    public final int kind;

    /**
     * Slot order depends on the constructor: the player constructor puts the source config in
     * third and the portal in second, while the generic constructor keeps the order it is given.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public PlayerTask(VideoPlayerView player,
               sources.MediaSourceConfig w,
               VideoPlayerView portal) {
        this.kind = 0;
        this.first = player;
        this.second = portal;
        this.third = w;
    }

    public PlayerTask(LifecycleScope scope,
               RequestQueue.ObserverEvent callback,
               requests.RequestTracker.Entry v, String state) {
        this.kind = 3;
        this.first = scope;
        this.second = callback;
        this.third = v;
    }

    public PlayerTask(Object first, Object second, Object third, int kindCode) {
        this.kind = kindCode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VideoPlayerView player = (VideoPlayerView) this.first;
                sources.MediaSourceConfig w = (sources.MediaSourceConfig) this.third;
                VideoPlayerView portal = (VideoPlayerView) this.second;
                // Checked again because the task runs later on the UI thread, by which point the
                // player may already hold this exact config object.
                if (player.playerInitialized && w == player.source) {
                    break;
                }
                try {
                    player.initializePlayer(w);
                } catch (Exception e) {
                    // The exception is not rethrown: the portal is flagged as needing a source,
                    // and the error goes to the emitter with code "1001".
                    portal.needsSource = true;
                    logging.PlayerLog.error("ReactExoplayerView", "Failed to initialize Player! 1");
                    logging.PlayerLog.error("ReactExoplayerView", e.toString());
                    e.printStackTrace();
                    player.eventEmitter.onError.invoke(e.toString(), e, "1001");
                }
                break;
            }
            case 1: {
                final addressbook.ContactsModule receiver =
                        (addressbook.ContactsModule) this.first;
                final String bar = (String) this.second;
                final Promise promise = (Promise) this.third;

                ContentResolver contentResolver = receiver.getContext().getContentResolver();
                Cursor cursor;
                Object obj = ContactReader.INSTANCE;
                String[] foo = new String[2];
                Uri CONTENT_URI = ContactsContract.Data.CONTENT_URI;
                ArrayList foo2 = ContactReader.PROJECTION;
                final String[] array = (String[]) foo2.toArray(new String[foo2.size()]);
                // Wrapping in % matches the term anywhere in the column; a % or _ in the term acts
                // as a wildcard too, and a null term becomes the literal text "null".
                foo[0] = "%" + bar + "%";
                foo[1] = "%" + bar + "%";
                // The same pattern fills both placeholders, so a row matches when either its
                // display name or its data1 column contains the term.
                cursor = contentResolver.query(CONTENT_URI, array, "display_name LIKE ? OR data1 LIKE ?", foo, null);

                LinkedHashMap<?, ContactReader.Contact> contacts;
                // The finally block closes the cursor even when reading fails; a null cursor from
                // the resolver is not closed.
                try {
                    contacts = ContactReader.readContacts(cursor);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Serialize people to array of maps
                WritableArray peopleArr = Arguments.createArray();
                // LinkedHashMap values come out in insertion order, so the array keeps the order
                // in which contacts were read.
                for (ContactReader.Contact person : contacts.values()) {
                    peopleArr.pushMap(person.toMap());
                }

                promise.resolve(peopleArr);
                break;
            }
            case 2:
                ActivityHandler.Y((ActivityHandler) this.first,
                        (AdjustEvent) this.second,
                        (OnPurchaseVerificationFinishedListener) this.third);
                break;
            case 3:
                throw null;
            case 4: {
                final ActivityLifecycleIntegration receiver =
                        (ActivityLifecycleIntegration) this.first;
                receiver.k((Y_2) this.second, (Y_2) this.third);
                break;
            }
            default:
                final io.sentry.android.ndk.b_2 receiver =
                        (io.sentry.android.ndk.b_2) this.first;
                final String bar = (String) this.second;
                final String baz = (String) this.third;
                // Calling getClass on b throws NullPointerException when b is null, so the tag is
                // set only after that field is known to be present.
                receiver.b.getClass();
                // Sets the native scope tag named by second to the value in third.
                NativeScope.nativeSetTag(bar, baz);
                break;
        }
    }
}
