// Stand-in for a cloud-messaging binding connection (play-services' Messenger IPC connection to the
// messaging service, a package-private class of that library; app/gallery BindingRunnable names it):
// its state (0 idle, 1 binding, 2 bound, 3 unbinding, 4 failed) and fail(reason), which ends it.
package binding

class BindConnection {
  @JvmField var state = 0
  var failure: String? = null
    private set

  fun fail(reason: String) {
    failure = reason
    state = 4
  }
}
