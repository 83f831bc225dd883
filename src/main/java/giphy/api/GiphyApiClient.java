/*
 * Builds one shared, statically initialized client object for the Giphy base URL when the class
 * loads. A connection builder gets three 30-second settings and is then wrapped into a client. The
 * base URL is parsed and checked, and converter and adapter lists are assembled. Everything is
 * passed, with a single callback executor, into the z_2 constructor.
 */
package giphy.api;

import Pl.e_2;
import Pl.h_2;
import Pl.o_2;
import Pl.u_2;
import Pl.z_2;

import Yk.t_2;
import Yk.x_2;

import gc.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Client for the Giphy API, with 30 second timeouts.
 */
public final class GiphyApiClient {

  public static final z_2 retrofit;

  static {
    x_2.a_2 httpClient = new x_2.a_2();
    httpClient.a(30, TimeUnit.SECONDS);
    httpClient.b(30, TimeUnit.SECONDS);
    httpClient.d(30, TimeUnit.SECONDS);

    u_2 platform = u_2.b;
    ArrayList converterFactories = new ArrayList<>();
    ArrayList callAdapterFactories = new ArrayList<>();
    t_2.a_2 urlBuilder = new t_2.a_2();
    urlBuilder.c(null, "https://api.giphy.com/");
    t_2 baseUrl = urlBuilder.a();
    // The base URL has to end with a slash.
    ArrayList pathSegments = baseUrl.f;
    // An exception thrown here escapes the static initializer, so the class fails to load and
    // retrofit is never set.
    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
      throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
    f_2 gson = new f_2();
    converterFactories.add(new Ql.a_2(gson));
    x_2 client = new x_2(httpClient);
    // This executor is shared: the h_2 adapter factory and the final constructor both receive the
    // same instance.
    Executor callbackExecutor = platform.a();
    ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
    h_2 executorAdapterFactory = new h_2(callbackExecutor);
    adapterFactories.addAll(Arrays.asList(new Pl.c_2.a_2[] {e_2.a, executorAdapterFactory}));
    // Capacity is the converter count plus the two extra entries added around it: with one
    // gson-based factory the list is sized 3 and ends up holding exactly 3.
    ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 2);
    Pl.a_2 firstConverter = new Pl.a_2();
    firstConverter.a = true;
    // Final order is the flagged Pl.a_2 instance first, then the gson-based factory, then o_2.a
    // last; both lists are wrapped unmodifiable before being handed over.
    allConverterFactories.add(firstConverter);
    allConverterFactories.addAll(converterFactories);
    allConverterFactories.addAll(Collections.singletonList(o_2.a));
    retrofit = new z_2(
      client,
      baseUrl,
      Collections.unmodifiableList(allConverterFactories),
      Collections.unmodifiableList(adapterFactories),
      callbackExecutor);
  }
}
