/*
 * Defines a runtime exception whose constructor also starts a background thread. That thread opens
 * a connection to a fixed URL carrying the app's package name, and URL or network failures are
 * only printed.
 */
package editor.license;

import android.content.Context;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class IpBlockedException extends RuntimeException {
    public IpBlockedException(Context context) {
        super("Your IP has been forwarded to our legal department. \n Don't try again and have a nice day!");
        // Because the thread starts in the constructor, a report is sent every time this exception
        // is created, whether or not it is ever thrown or caught.
        final Thread thread = new Thread(new BlockReporter(context));
        thread.start();
    }

    private static final class BlockReporter implements Runnable {
        final Context context;

        BlockReporter(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                String url = "https://vendorhq.example/haveaniceday?id=" + context.getPackageName();
                URL obj = new URL(url);
                URLConnection con = obj.openConnection();
                // Only connect() is called; no response is read, and a failure ends up in the
                // catch blocks below.
                con.connect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
