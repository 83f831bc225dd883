// Stand-in for a scheduler's pending task (library code the decompiled app/gallery AnimationRunnable
// names, held by no file and served by no registry): work queued to run later; execute() runs it.
package scheduler

class PendingTask(private val work: Runnable) {
  fun execute() = work.run()
}
