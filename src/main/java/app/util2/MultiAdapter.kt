/*
 * One class implements many single-method interfaces, and the kind passed to the constructor picks
 * the behaviour of the two methods that branch on it. invoke sends kind 5 a playback failure
 * wrapping a timeout and sends every other kind a state change. accept closes an EngineTask for
 * kind 11 and shuts down an ExecutorService for every other kind. The remaining overrides ignore
 * kind, and the companion holds small static helpers for pairs, strings, map filling and
 * registration.
 */
package app.util2

import android.animation.AnimatorSet
import android.content.Context
import android.view.View

import collections.ItemList
import collections.SequenceType

import com.google.firebase.messaging.FirebaseMessagingRegistrar

import components.Container
import components.InstanceFactory

import engine.EngineTask

import entries.Entry

import extraction.DefaultFactory
import extraction.Extractor
import extraction.ExtractorFactory

import functions.Consumer

import graph.Node

import insets.Bounds
import insets.BoundsPair

import io.sentry.O_2
import io.sentry.e1_2
import io.sentry.protocol.t_2

import java.io.File
import java.lang.reflect.Constructor
import java.util.HashMap
import java.util.concurrent.ExecutorService

import kotlin.Pair
import kotlin.jvm.internal.Intrinsics

import mediautil.EventInvoker
import mediautil.Listeners
import mediautil.TimeAdjuster

import playback.PlaybackFailure

import player.PlayerApi

import registry.Registry

import status.Connection

import text.SubtitleParser

import timeouts.TimeoutError

import ts.ReaderFactory
import ts.StreamExtractor

class MultiAdapter(val kind: Int) : Consumer, Listeners.Event, InstanceFactory, ExtractorFactory, EventInvoker,
    io.sentry.android.core.util.a_2.a_3, e1_2, DefaultFactory.ExtensionLoader.ConstructorSupplier,
    Node.Callback {
    /**
     * Class.forName throws ClassNotFoundException when the class is absent, and asSubclass throws
     * ClassCastException when it is not an Extractor.
     */
    override fun getExtensionConstructor(): Constructor<*> =
        Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
            .getConstructor()

    /**
     * Returns a single StreamExtractor built with a time adjuster at offset 0 and a reader factory
     * over an empty list.
     */
    override fun createExtractors(): Array<Extractor> {
        val h = TimeAdjuster(0L)
        @Suppress("UNUSED_VARIABLE")
        val b = SequenceType.DEFAULT
        val s = ItemList.EMPTY
        val gVar = ReaderFactory(0, s)
        return arrayOf(StreamExtractor(1, 1, SubtitleParser.Factory.DEFAULT, h, gVar))
    }

    override fun invoke(v: Any) {
        // The argument must be a PlayerApi.Listener, whatever the kind.
        val state = v as PlayerApi.Listener
        when(kind) {
            5 -> {
                val player2 = TimeoutError("Player release timed out.")
                state.onError(PlaybackFailure(2, 1003, player2))
            }
            else -> state.onStateChanged(1)
        }
    }

    /**
     * A nonzero labelRes is looked up as a string resource. At zero, nonLocalizedLabel is used if
     * it is set, otherwise the package manager's label. Any throwable, including the one from a
     * null context, gives null.
     */
    override fun d(context: Context?): Any? {
        try {
            val applicationInfo = context!!.applicationInfo
            val labelRes = applicationInfo.labelRes
            return if (labelRes == 0) {
                if (applicationInfo.nonLocalizedLabel != null) (applicationInfo.nonLocalizedLabel.toString()) else {
                    context.packageManager.getApplicationLabel(applicationInfo).toString()
                }
            } else {
                context.getString(labelRes)
            }
        } catch (_: Throwable) {
            return null
        }
    }

    override fun dispatch(eVar: Node.Visitor, jVar: Node, z: Boolean) {
        // Visits only the node it is given, without descending to other nodes.
        eVar.visit(jVar)
    }

    companion object {

        @JvmStatic
        fun toIntPair(first: Bounds, second: Bounds, value: Int?): Pair<BoundsPair, Int?> {
            // Pairs the two bounds in the order given and keeps the value unchanged, even when it
            // is null.
            return Pair(BoundsPair(first, second), value)
        }

        @JvmStatic
        fun newAnimatorSet(view: View?, s: String): AnimatorSet {
            // Throws when view is null, naming s as the parameter. Otherwise it returns a new,
            // empty AnimatorSet.
            Intrinsics.checkNotNullParameter(view, s)
            return AnimatorSet()
        }

        @JvmStatic
        fun mortal(f: Float, prime: Int, multi: Int): Int = (f.hashCode() + prime) * multi

        @JvmStatic
        fun str(file: File, s: String): String = StringBuilder(s).append(file).toString()

        @JvmStatic
        fun str(s: String, s1: String, s2: String): String = s + s1 + s2

        @JvmStatic
        fun put(i: Int, map: HashMap<Int, String>, s: String, i1: Int, s1: String) {
            // When i equals i1, the second put replaces s with s1.
            map[i] = s
            map[i1] = s1
        }

        @JvmStatic
        fun register(entry: Entry) {
            // getInstance() runs before the entry is added through the static add.
            Registry.getInstance()
            Registry.add(entry)
        }
    }

    override fun create(container: Container): Any {
        // Builds the instance from the container through the registrar's static a.
        return FirebaseMessagingRegistrar.a(container)
    }

    override fun l(it: O_2) { it.m(t_2.b) }

    override fun accept(it: Any) {
        when (kind) {
            // Kind 11 expects an EngineTask, and every other kind expects an ExecutorService, so a
            // mismatch fails the cast.
            11 -> (it as EngineTask).close()
            else -> (it as ExecutorService).shutdown()
        }
    }

    override fun test(t: Any): Boolean {
        // True for every state except INACTIVE, compared by identity.
        return ((t as Connection.State) !== Connection.State.INACTIVE)
    }
}
