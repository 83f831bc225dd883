/*
 * React Native module that sends media to Instagram Stories and Snapchat. Instagram image shares
 * decode a base64 sticker into a randomly named PNG under the external cache dir, through
 * getFileFromBase64String, getFilePath, createFile and getSavedImageFileForBase64; video shares
 * use a local file path. Both Instagram paths end in shareMediaToInstagram, which wraps the file
 * in a FileProvider uri, grants read access and launches the Instagram story intent.
 * shareToSnapchat builds its own Creative Kit intent with a separate provider authority. Each
 * public method resolves with "success" once the target activity starts, or rejects.
 */
package com.bradelix;

import paths.PathUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.json.JSONObject;

import androidx.core.content.FileProvider;

public class ShareStories extends ReactContextBaseJavaModule {

    private final static String MEDIA_TYPE_IMAGE = "image/*";
    private final static String MEDIA_TYPE_VIDEO = "video/mp4";
    private final static String UNKNOWN_ERROR = "An unknown error occured in ShareStories module";
    private final static String SUCCESS = "success";
    /**
     * Subfolder of the external cache dir that holds the decoded sticker images.
     */
    private static final String INTERNAL_DIR_NAME = "shareinstagramstories";
    private static final String SNAPCHAT_PACKAGE = "com.snapchat.android";
    private static final String SNAPCHAT_RESULT_INTENT_EXTRA = "RESULT_INTENT";
    /**
     * Request code for the PendingIntent that Snapchat receives under the RESULT_INTENT extra.
     */
    private static final int SNAPCHAT_REQUEST_CODE = 100;

    public ShareStories(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ShareStories";
    }

    /**
     * Requires stickerImage; the background colors and the attribution URL are optional and go
     * into the intent only when given. Each call writes a new sticker file to disk before sharing.
     */
    @ReactMethod
    public void shareToInstagram(ReadableMap mapData, Promise promise) {

        try {
            String topBackgroundColor = null;
            String bottomBackgroundColor = null;
            String filePath = null;
            String attributionURL = null;

            /* getting the parameter values from the caller */
            if (mapData.hasKey("backgroundBottomColor")) {
                bottomBackgroundColor = mapData.getString("backgroundBottomColor");
            }

            if (mapData.hasKey("backgroundTopColor")) {
                topBackgroundColor = mapData.getString("backgroundTopColor");
            }

            if (mapData.hasKey("stickerImage")) {
                filePath = mapData.getString("stickerImage");
            }

            if (mapData.hasKey("attributionURL")) {
                attributionURL = mapData.getString("attributionURL");
            }

            if (filePath == null) {
                promise.reject("Error in ShareStories Share: No asset path provided",
                        new Error("stickerAsset is not allowed to be null."));
                return;
            }

            File imageFile = getFileFromBase64String(filePath);

            // Creating or writing the file can fail and give null. The Error thrown here is caught
            // by the last clause, which uses its message as the rejection code.
            if (imageFile == null) {
                throw new Error("Could not create file from Base64 in ShareStories");
            }

            /* render the image into social media */
            shareMediaToInstagram(MEDIA_TYPE_IMAGE, imageFile, attributionURL, bottomBackgroundColor,
                    topBackgroundColor, promise);
        } catch (NullPointerException err) {
            // NullPointerException has to be caught before Exception because it is a subclass;
            // Error is not an Exception, so Errors thrown above reach only the last clause.
            promise.reject(err.getMessage(), err);
        } catch (Exception err) {
            promise.reject(UNKNOWN_ERROR, err);
        } catch (Error err) {
            promise.reject(err.getMessage(), err);
        }
    }

    @ReactMethod
    public void shareToSnapchat(ReadableMap mapData, Promise promise) {
        try {
            String filePath = null;
            String caption = null;

            if (mapData.hasKey("path")) {
                filePath = mapData.getString("path");
            }

            if (mapData.hasKey("caption")) {
                caption = mapData.getString("caption");
            }

            // Only the exact type "video" counts as video; any other type, or none, is shared as
            // an image sticker.
            Boolean isVideo = mapData.hasKey("type") && "video".equals(mapData.getString("type"));

            if (filePath == null) {
                promise.reject("Error in ShareStories Share: No asset path provided",
                        new Error("path is not allowed to be null."));
                return;
            }

            Activity activity = getCurrentActivity();
            if (activity == null) {
                throw new Error("No activity to share from");
            }

            // An empty client id string in the resources stops the share before any intent is
            // built.
            String clientID = activity.getResources().getString(R.string.snapchat_client_id);
            if (clientID.isEmpty()) {
                throw new Error("snapchat_client_id is not set for this build flavour");
            }

            // Strip the "file://" scheme to get a plain path e.g. "/storage/...."
            if (filePath.startsWith("file://")) {
                filePath = filePath.substring("file://".length());
            }

            File mediaFile = new File(filePath);
            // The authority must match a provider declared for this package; FileProvider throws
            // IllegalArgumentException when the file lies outside that provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(activity, getReactApplicationContext().getPackageName() + ".rnshare.fileprovider", mediaFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(SNAPCHAT_PACKAGE);
            intent.putExtra("CLIENT_ID", clientID);

            //Passing uri to intent
            intent.setDataAndType(Uri.parse(
                    isVideo
                            ? "snapchat://creativekit/preview"
                            : "snapchat://creativekit/camera"),
                    isVideo ? "video/*" : "*/*");

            // Set intent flags
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The read grant is added rather than set, so the new-task and clear-top flags stay.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra("CLIENT_APP_NAME", activity.getResources().getString(R.string.app_name));

            // Declare Intent Extra for handling of share results
            Intent resultIntent = new Intent();
            // From S a PendingIntent needs an explicit mutability flag; older versions use
            // FLAG_ONE_SHOT and are also marked immutable.
            PendingIntent pendingResultIntent = PendingIntent.getActivity(activity, SNAPCHAT_REQUEST_CODE, resultIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            intent.putExtra(SNAPCHAT_RESULT_INTENT_EXTRA, pendingResultIntent);

            // Add the media to the intent...
            if (isVideo) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                // Images go as a sticker described in JSON: the content uri, centred at 0.5, 0.5,
                // unrotated, 200 by 200 dp.
                JSONObject stickerObject = new JSONObject();
                stickerObject.put("uri", uri.toString());
                stickerObject.put("posX", 0.5);
                stickerObject.put("posY", 0.5);
                stickerObject.put("rotation", 0);
                stickerObject.put("widthDp", 200);
                stickerObject.put("heightDp", 200);
                intent.putExtra("sticker", stickerObject.toString());
            }

            if (caption != null) {
                intent.putExtra("captionText", caption);
            }

            //Granting Snapchat read access to the media
            activity.grantUriPermission(SNAPCHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //Checking our activity is able to resolve intent...
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                // Rejects with the generic message when no installed app handles the intent, for
                // example when Snapchat is missing.
                throw new Exception("Couldn't open intent");
            }

            //Starting activity for snapchat
            activity.startActivity(intent);

            // Resolves as soon as Snapchat is launched; the outcome of the share itself is not
            // awaited.
            promise.resolve(SUCCESS);
        } catch (NullPointerException err) {
            promise.reject(err.getMessage(), err);
        } catch (Exception err) {
            promise.reject(UNKNOWN_ERROR, err);
        } catch (Error err) {
            promise.reject(err.getMessage(), err);
        }
    }

    @ReactMethod
    public void shareVideoToInstagram(ReadableMap mapData, Promise promise) {

        try {
            String videoPath = null;
            String attributionURL = null;

            if (mapData.hasKey("backgroundVideo")) {
                videoPath = mapData.getString("backgroundVideo");
            }

            if (mapData.hasKey("attributionURL")) {
                attributionURL = mapData.getString("attributionURL");
            }

            if (videoPath == null) {
                promise.reject("Error in ShareStories Share: No asset path provided",
                        new Error("backgroundVideo is not allowed to be null."));
                return;
            }

            if (videoPath.startsWith("file:///")) {
                videoPath = videoPath.substring("file://".length());
            }

            /* render the video into social media */
            shareMediaToInstagram(MEDIA_TYPE_VIDEO, new File(videoPath), attributionURL, null, null, promise);
        } catch (NullPointerException err) {
            promise.reject(err.getMessage(), err);
        } catch (Exception err) {
            promise.reject(UNKNOWN_ERROR, err);
        } catch (Error err) {
            promise.reject(err.getMessage(), err);
        }
    }

    /**
     * Decodes the base64 payload and writes it to the file at filePath, creating the file if
     * needed. Returns null when the file cannot be opened or written; once the stream is open it
     * is closed whether or not the write succeeds.
     */
    private static File getSavedImageFileForBase64(String filePath, String encodedFile) {
        byte[] decodedFile = Base64.decode(encodedFile, Base64.DEFAULT);

        File file = createFile(filePath);

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
        try {
            bos.write(decodedFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    private File getFileFromBase64String(String fileString) {
        // Keeps everything after the first comma, which drops a data-URI header ending in
        // "base64,"; with no comma, indexOf gives -1 and the whole string is decoded.
        String subString = fileString.substring(fileString.indexOf(",") + 1);
        String filePath = getFilePath();

        return getSavedImageFileForBase64(filePath, subString);
    }

    /**
     * Builds a path inside the shareinstagramstories folder of the external cache dir, creating
     * the folder when it is absent; if mkdir fails, the file goes straight into the cache dir
     * instead.
     */
    private String getFilePath() {
        ReactContext reactContext = getReactApplicationContext();
        String basePath = reactContext.getExternalCacheDir() + "/";
        String imagePath = PathUtils.join(basePath, INTERNAL_DIR_NAME + "/");
        String fileName = generateFileName();

        File directoryPath = new File(imagePath);
        if (!directoryPath.exists()) {
            if (!directoryPath.mkdir()) {
                return PathUtils.join(basePath, fileName);
            }
        }

        return PathUtils.join(imagePath, fileName);
    }

    private static File createFile(String filePath) {
        File file = new File(filePath);

        // An existing file with the same random name is reused, and the write that follows
        // overwrites it.
        if (file.exists()) {
            return file;
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    private String generateFileName() {
        Random r = new Random();
        // nextInt(999999) yields 0 to 999998, so names can repeat across calls.
        return "image-" + r.nextInt(999999) + ".png";
    }

    /**
     * Starts Instagram's add-to-story intent. Images go in the interactive_asset_uri extra and
     * videos go as the intent data; either way Instagram is granted read access to the uri. Any
     * failure in here, including no app handling the intent, is rejected with the generic message
     * and does not reach the caller's catch clauses.
     */
    private void shareMediaToInstagram(String type, File imageFile, String attributionURL, String bottomBackgroundColor, String topBackgroundColor, Promise promise) {
        try {
            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");

            ReactContext reactContext = getReactApplicationContext();
            String FILE_PROVIDER_AUTHORITY = reactContext.getPackageName() + ".fileprovider";
            Activity activity = getCurrentActivity();

            /* set the type of MIME media */
            intent.setType(type);

            /* get the uri for the fileurl and grant permission */
            if (imageFile != null) {
                Uri backgroundAssetUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, imageFile);
                if (type == MEDIA_TYPE_IMAGE) {
                    intent.putExtra("interactive_asset_uri", backgroundAssetUri);
                } else {
                    intent.setDataAndType(backgroundAssetUri, type);
                }
                activity.grantUriPermission("com.instagram.android", backgroundAssetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // setFlags replaces any flags already on the intent with just the read grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (bottomBackgroundColor != null) {
                intent.putExtra("bottom_background_color", bottomBackgroundColor);
            }

            if (topBackgroundColor != null) {
                intent.putExtra("top_background_color", topBackgroundColor);
            }

            if (attributionURL != null) {
                intent.putExtra("content_url", attributionURL);
            }

            // Verify the activity will resolve the implicit intent

            String FACEBOOK_APP_ID = activity.getResources().getString(R.string.facebook_app_id);
            // The app's facebook_app_id resource is passed as source_application.
            intent.putExtra("source_application", FACEBOOK_APP_ID);

            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                // The promise resolves once Instagram is launched, not when the story is posted.
                activity.startActivityForResult(intent, 0);
            } else {
                Exception err = new Exception("Couldn't open intent");
                throw err;
            }

            promise.resolve(SUCCESS);
        } catch (Exception err) {
            promise.reject(UNKNOWN_ERROR, err);
        }
    }
}
