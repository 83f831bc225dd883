/*
 * Entries live in one static map shared by every client until reset, with no limit from
 * BlockstoreClient.MAX_SIZE or MAX_ENTRY_COUNT, which the real service enforces.
 */
package standin;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for Google's Block Store service (part of Play services, which cannot run here): the
 * client Blockstore.getClient hands out keeps the device's entries in memory, each with its bytes
 * and whether it may be backed up to the cloud.
 */
@Implements(Blockstore.class)
public class ShadowBlockstore {
  /** The stored entries by key. */
  public static final Map<String, StoreBytesData> entries = new LinkedHashMap<>();
  /** Whether the device offers end-to-end encryption for cloud backups (a screen lock is set). */
  public static boolean endToEndEncryption = true;

  @Resetter public static void reset() { entries.clear(); endToEndEncryption = true; }

  @Implementation protected static BlockstoreClient getClient(Context context) { return new Service(); }

  static final class Service implements BlockstoreClient {
    @Override public Task<Boolean> isEndToEndEncryptionAvailable() { return Tasks.forResult(endToEndEncryption); }

    @Override public Task<Integer> storeBytes(StoreBytesData data) {
      entries.put(data.getKey(), data);
      return Tasks.forResult(data.getBytes().length);
    }

    @Override public Task<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request) {
      List<Object> found = new ArrayList<>();
      try {
        // The response and its entries are built by the service side (package-private constructors).
        Constructor<?> data = RetrieveBytesResponse.BlockstoreData.class.getDeclaredConstructor(byte[].class, String.class);
        data.setAccessible(true);
        for (String key : request.getRetrieveAll() ? new ArrayList<>(entries.keySet()) : request.getKeys()) {
          if (entries.containsKey(key)) found.add(data.newInstance(entries.get(key).getBytes(), key));
        }
        Constructor<RetrieveBytesResponse> response = RetrieveBytesResponse.class.getDeclaredConstructor(Bundle.class, List.class);
        response.setAccessible(true);
        return Tasks.forResult(response.newInstance(new Bundle(), found));
      } catch (ReflectiveOperationException e) {
        return Tasks.forException(e);
      }
    }

    @Override public Task<byte[]> retrieveBytes() {
      StoreBytesData data = entries.get(DEFAULT_BYTES_DATA_KEY);
      return Tasks.forResult(data == null ? new byte[0] : data.getBytes());
    }

    @Override public Task<Boolean> deleteBytes(DeleteBytesRequest request) {
      boolean deleted = false;
      for (String key : request.getDeleteAll() ? new ArrayList<>(entries.keySet()) : request.getKeys()) {
        deleted |= entries.remove(key) != null;
      }
      return Tasks.forResult(deleted);
    }

    /**
     * Throws, where a real Play services client returns its key.
     */
    @Override public ApiKey<Api.ApiOptions.NoOptions> getApiKey() { throw new UnsupportedOperationException("no Play services API here"); }
  }
}
