// Stand-in for the Wear OS host in the Robolectric runs: the watches paired with the phone, the data
// layer that carries messages between them, and the Wear OS companion app that forwards remote
// intents. Watches and their app are described in memory; the app's own code runs against them
// through the public clients (NodeClient, MessageClient, CapabilityClient) that ShadowWearable hands out.
package standin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient

object WearHost {
  /** A paired watch: [connected] to the phone now or not, with the app's capabilities installed on it. */
  data class Watch(
    private val id: String,
    private val name: String,
    private val nearby: Boolean = true,
    val connected: Boolean = true,
    val capabilities: Set<String> = emptySet(),
  ) : Node {
    override fun getId() = id
    override fun getDisplayName() = name
    override fun isNearby() = nearby
  }

  /** A message on the data layer, phone to watch or watch to phone. */
  data class Message(private val source: String, private val path: String, private val bytes: ByteArray) : MessageEvent {
    /**
     * This is always 0 here, unlike the data layer, which gives each message its own request id.
     */
    override fun getRequestId() = 0
    override fun getPath() = path
    override fun getSourceNodeId() = source
    override fun getData() = bytes
    val text get() = String(bytes, Charsets.UTF_8)
  }

  const val COMPANION_PACKAGE = "com.google.android.wearable.app"
  private const val ACTION_REMOTE_INTENT = "com.google.android.wearable.intent.action.REMOTE_INTENT"

  val watches = mutableListOf<Watch>()
  /** Messages each watch received from the phone, by node id. */
  val received = mutableMapOf<String, MutableList<Message>>()
  /** Intents the companion app started on a watch (node id to the watch-side intent). */
  val remoteLaunches = mutableListOf<Pair<String, Intent>>()
  private val listeners = mutableListOf<MessageClient.OnMessageReceivedListener>()
  private var companion: BroadcastReceiver? = null

  /** No watch paired, no message sent; the companion app listens on [context]. */
  fun reset(context: Context) {
    watches.clear(); received.clear(); remoteLaunches.clear(); listeners.clear()
    companion?.let { runCatching { context.unregisterReceiver(it) } }
    companion = object : BroadcastReceiver() {
      // The companion app forwards the intent to the watch and answers through the result receiver.
      override fun onReceive(c: Context, intent: Intent) {
        val nodeId = intent.getStringExtra("com.google.android.wearable.intent.extra.NODE_ID")
        val target = intent.getParcelableExtra<Intent>("com.google.android.wearable.intent.extra.INTENT")
        val result = intent.getParcelableExtra<ResultReceiver>("com.google.android.wearable.intent.extra.RESULT_RECEIVER")
        val ok = watches.any { it.id == nodeId && it.connected } && target != null
        if (ok) remoteLaunches.add(nodeId!! to target!!)
        // Android answers through the parcelled receiver's binder, which reaches the sender's receiver;
        // Robolectric's ShadowResultReceiver.send would answer only this copy, so the binder is called.
        val binder = ResultReceiver::class.java.getDeclaredField("mReceiver").apply { isAccessible = true }.get(result ?: return)
        binder.javaClass.getDeclaredMethod("send", Int::class.javaPrimitiveType, Bundle::class.java)
          .apply { isAccessible = true }.invoke(binder, if (ok) 0 else 1, null)
      }
    }
    context.registerReceiver(companion, IntentFilter(ACTION_REMOTE_INTENT), Context.RECEIVER_EXPORTED)
  }

  /** The watch [from] sends a message to the phone: every registered listener hears it. */
  fun watchSends(from: String, path: String, data: String) =
    listeners.toList().forEach { it.onMessageReceived(Message(from, path, data.toByteArray(Charsets.UTF_8))) }

  private fun connected() = watches.filter { it.connected }

  class Nodes(context: Context) : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
    override fun getConnectedNodes(): Task<List<Node>> = Tasks.forResult(connected())
    override fun getCompanionPackageForNode(nodeId: String): Task<String> =
      if (watches.any { it.id == nodeId }) Tasks.forResult(COMPANION_PACKAGE) else Tasks.forException(IllegalArgumentException("unknown node $nodeId"))
    /**
     * This is a fixed "phone" node built on each call, not a node reported by the data layer.
     */
    override fun getLocalNode(): Task<Node> = Tasks.forResult(Watch("phone", "Phone"))
    override fun getNodeId(address: String): Task<String> = Tasks.forException(UnsupportedOperationException("no node addresses here"))
  }

  class Messages(context: Context) : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
    private var requests = 0
    override fun sendMessage(nodeId: String, path: String, data: ByteArray?): Task<Int> {
      if (connected().none { it.id == nodeId }) return Tasks.forException(IllegalStateException("node $nodeId is not connected"))
      received.getOrPut(nodeId) { mutableListOf() }.add(Message("phone", path, data ?: ByteArray(0)))
      // Request ids count from 1 for each Messages instance, so two clients can return the same
      // id.
      return Tasks.forResult(++requests)
    }
    override fun addListener(listener: MessageClient.OnMessageReceivedListener): Task<Void> {
      listeners.add(listener); return Tasks.forResult(null)
    }
    /**
     * The uri and filter are ignored, so the listener hears messages on every path.
     */
    override fun addListener(listener: MessageClient.OnMessageReceivedListener, uri: Uri, filter: Int): Task<Void> = addListener(listener)
    override fun removeListener(listener: MessageClient.OnMessageReceivedListener): Task<Boolean> = Tasks.forResult(listeners.remove(listener))
    override fun sendRequest(nodeId: String, path: String, data: ByteArray?): Task<ByteArray> = Tasks.forException(UnsupportedOperationException("no RPC on the watches here"))
    /**
     * RPC services are never recorded or called here, unlike the data layer.
     */
    override fun addRpcService(service: MessageClient.RpcService, path: String): Task<Void> = Tasks.forResult(null)
    override fun addRpcService(service: MessageClient.RpcService, path: String, node: String): Task<Void> = Tasks.forResult(null)
    override fun removeRpcService(service: MessageClient.RpcService): Task<Boolean> = Tasks.forResult(false)
  }

  class Capabilities(context: Context) : CapabilityClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
    override fun getCapability(capability: String, nodeFilter: Int): Task<CapabilityInfo> {
      val pool = if (nodeFilter == FILTER_REACHABLE) connected() else watches
      val nodes: Set<Node> = pool.filter { capability in it.capabilities }.toSet()
      return Tasks.forResult(object : CapabilityInfo {
        override fun getName() = capability
        override fun getNodes() = nodes
      })
    }
    override fun getAllCapabilities(nodeFilter: Int): Task<Map<String, CapabilityInfo>> =
      Tasks.forException(UnsupportedOperationException("only single capabilities here"))
    /**
     * Capability listeners are never called, and local capabilities are not recorded, unlike the
     * data layer.
     */
    override fun addListener(listener: CapabilityClient.OnCapabilityChangedListener, capability: String): Task<Void> = Tasks.forResult(null)
    override fun addListener(listener: CapabilityClient.OnCapabilityChangedListener, uri: Uri, filter: Int): Task<Void> = Tasks.forResult(null)
    override fun removeListener(listener: CapabilityClient.OnCapabilityChangedListener): Task<Boolean> = Tasks.forResult(false)
    override fun removeListener(listener: CapabilityClient.OnCapabilityChangedListener, capability: String): Task<Boolean> = Tasks.forResult(false)
    override fun addLocalCapability(capability: String): Task<Void> = Tasks.forResult(null)
    override fun removeLocalCapability(capability: String): Task<Void> = Tasks.forResult(null)
  }
}
