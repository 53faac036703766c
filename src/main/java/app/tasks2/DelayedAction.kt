/*
 * Runs one of eleven unrelated deferred jobs against the single target object it holds, picked by
 * caseId fixed at construction. Each branch casts target to the type that job needs, so pairing a
 * caseId with the wrong object fails with ClassCastException only when run is called. Ids 0
 * through 9 select their own branch. Every other value, negative ones included, falls into the
 * final branch. Branches share nothing beyond the cast target.
 */
package app.tasks2

import actionbar.OverflowActionBar
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.c_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.microsoft.clarity.e.T_2
import com.razorpay.MagicXActivity
import dispatch.IndexedTask
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import localization.LocaleDelegate
import locales.LocaleSet
import locales.PlatformLocales
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import pending.RunnableSlot
import lokal.libraries.common.utils.WorkScheduler
import settings.LocaleStore
import storage.ChangeTracker
import storage.StorageCallback
import storage.TrackingLiveData

class DelayedAction(

    private val target: Any,
    private val caseId: Int

) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                val this0 = target as RunnableSlot

                // The stored task runs first and the slot is cleared only afterwards, so if the
                // task throws, the slot still holds it.
                val pending = this0.pendingRunnable
                if (pending != null) {
                    pending.run()
                    this0.pendingRunnable = null
                }
            }

            1 -> {
                val context = target as Context
                val sdkInt = Build.VERSION.SDK_INT
                // Only on API 33 and above is the app's locale list handed to the platform; on
                // older releases the branch just marks storage synced.
                if (sdkInt >= 33) {
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // Component state 1 is the framework's enabled state. The holder service
                    // component acts as a marker: once it is enabled at the end of this branch,
                    // later runs skip the whole migration.
                    if (context.packageManager.getComponentEnabledSetting(name) != 1) {
                        val locales: LocaleSet = if (sdkInt >= 33) {
                            // Look up the locale service through the first live delegate with a context
                            var localeManager: Any? = null
                            // Delegates are held weakly, so entries whose referent was collected,
                            // or that have no context, are skipped.
                            val iterator = LocaleDelegate.activeDelegates.ElementIterator()
                            while (iterator.hasNext()) {
                                val delegate =
                                    (iterator.next() as WeakReference<*>).get() as LocaleDelegate? ?: continue
                                val delegateContext = delegate.findContext()
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            if (localeManager != null) {
                                val list: LocaleList = LocaleDelegate.LocaleService.getLocales(localeManager)
                                LocaleSet(PlatformLocales(list))
                            } else {
                                LocaleSet.EMPTY
                            }
                        } else {
                            LocaleDelegate.requestedLocales ?: LocaleSet.EMPTY
                        }
                        // Stored tags are pushed to the platform only when it reports no app
                        // locales, so a list the platform already holds is not overwritten.
                        if (locales.impl.isEmpty()) {
                            val tags = LocaleStore.readLocaleTags(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                LocaleDelegate.LocaleService.setLocales(
                                    systemService,
                                    LocaleDelegate.LocaleTags.fromTags(tags)
                                )
                            }
                        }
                        // The trailing 1 is the don't-kill-app flag, so enabling the marker does
                        // not restart the process.
                        context.packageManager.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // This is set on every run, whatever the API level and whether or not the
                // migration ran.
                LocaleDelegate.storageSynced = true
            }

            2 -> {
                val this0 = target as c_2

                // Each call is wrapped in its own trace section, and the finally blocks close the
                // section even when the call throws, keeping begin and end balanced.
                Trace.beginSection("measureAndLayout")
                try {
                    this0.d.a(true)

                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    this0.n()

                } finally {
                    Trace.endSection()
                }
                this0.J = false
            }

            3 -> {
                val this0 = target as OverflowActionBar

                // Both containers are required; if either is null, the layout pass is abandoned.
                val lsb: ViewGroup = this0.actionsContainer ?: return
                val lsc: ViewGroup = this0.overflowContainer ?: return
                // Available width is the host view's width less its horizontal padding.
                val itemWidth = this0.hostView.width - this0.hostView.paddingLeft - this0.hostView.paddingRight
                // Every overflow child except the last moves back to the front of the actions
                // container. Taking the second-to-last each time keeps the original order:
                // overflow [a, b, X] leaves actions starting [a, b], with X staying behind.
                while (lsc.childCount > 1) {
                    val index = lsc.childCount - 2
                    val fullWidthAction = lsc.getChildAt(index)
                    lsc.removeViewAt(index)
                    lsb.addView(fullWidthAction, 0)
                }
                val overflowButton = this0.overflowButton
                overflowButton?.visibility = View.GONE
                var totalItemWidth = OverflowActionBar.widthWithMargins(this0.titleView)
                // The last child of the actions container is left out of both measuring and
                // moving.
                val actionsEndIndex = lsb.childCount - 1
                for (i in 0 until actionsEndIndex) {
                    totalItemWidth += OverflowActionBar.widthWithMargins(lsb.getChildAt(i))
                }
                // Example: available width 300, title 100 and three actions of 80 give 340.
                // Showing a 40-wide overflow button raises this to 380, and removing the first
                // action brings it to 300, which fits, so only that action moves.
                if (totalItemWidth > itemWidth) {

                    if (overflowButton != null) {
                        overflowButton.visibility = View.VISIBLE
                        totalItemWidth += OverflowActionBar.widthWithMargins(overflowButton)
                    }
                    val cannotFitViews: MutableList<View> = ArrayList()
                    for (i in 0 until actionsEndIndex) {
                        val child = lsb.getChildAt(i)
                        totalItemWidth -= OverflowActionBar.widthWithMargins(child)
                        cannotFitViews.add(child)
                        if (totalItemWidth <= itemWidth) {
                            break
                        }
                    }
                    if (cannotFitViews.isNotEmpty()) {
                        // The moved views are the leading ones, so removing the first
                        // cannotFitViews.size children removes exactly them. Each is inserted
                        // before the overflow container's last child, in its original order.
                        lsb.removeViews(0, cannotFitViews.size)
                        for (i in cannotFitViews.indices) {
                            lsc.addView(cannotFitViews[i], lsc.getChildCount() - 1)
                        }
                    }
                } else {
                    // When everything fits, a visible fade target is faded in, with any fade-out
                    // cancelled first; a fade-in already started is left alone.
                    val overflowView = this0.fadeTarget
                    if (overflowView != null && overflowView.visibility == View.VISIBLE) {
                        val fadeIn: ValueAnimator = this0.fadeInAnimator
                        if (!fadeIn.isStarted) {
                            this0.fadeOutAnimator.cancel()
                            fadeIn.start()
                        }
                    }
                }
            }

            4 -> {
                target as StorageCallback
                // This task always fails
                throw NullPointerException()
            }

            5 -> {
                val this0 = target as TrackingLiveData

                // compareAndSet registers the database observer only once, on the first run.
                if (this0.observerRegistered.compareAndSet(false, true)) {
                    val db = this0.database.changeTracker
                    val observer = this0.observer
                    db.addObserver(
                        ChangeTracker.WeakObserver(db, observer)
                    )
                }

                var computed: Boolean
                val computing: AtomicBoolean = this0.computing
                // The computing flag lets only one thread compute at a time. A thread that loses
                // the race leaves, and the winner picks up the invalidation.
                do {
                    computed = false
                    if (computing.compareAndSet(false, true)) {
                        var value: Any? = null
                        try {
                            // Recomputes while invalidations keep arriving. The flag is cleared
                            // before each computation, so a change during it triggers another
                            // pass; only the last value is published.
                            while (this0.invalid.compareAndSet(true, false)) {
                                try {
                                    value = this0.computeFunction.call()
                                    computed = true
                                } catch (e: Exception) {
                                    throw RuntimeException(
                                        "Exception while computing database live data.",
                                        e
                                    )
                                }
                            }
                            if (computed) {
                                this0.publish(value)
                            }
                        } finally {
                            // release compute lock
                            computing.set(false)
                        }
                    }
                } while (computed && this0.invalid.get())
            }

            6 -> {
                val this0 = target as WorkScheduler

                // Hands the work to the scheduler's executor as an IndexedTask with index 4
                // instead of doing it on this thread.
                this0.executor.submit(IndexedTask(this0, 4))
            }

            7 -> {
                AppStartTrace.e(target as AppStartTrace)
            }

            8 -> {
                T_2.a(target as T_2)
            }

            9 -> {
                MagicXActivity.a(target as MagicXActivity)
            }

            else -> {
                val this0 = target as MatrimonyVerificationActivity
                // The capture callback is skipped once the activity is destroyed, so a run that
                // arrives after destruction does nothing.
                if (!this0.isDestroyed) {
                    this0.onImageCaptured()
                }
            }
        }
    }
}
