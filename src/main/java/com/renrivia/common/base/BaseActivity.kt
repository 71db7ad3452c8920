/*
 * Base screen that builds one presenter per activity and forwards lifecycle callbacks, activity
 * results, permission results and input events to it. Subclasses supply the presenter through
 * createPresenter. onCreate links presenter, activity and helper to each other before the
 * framework's own onCreate runs. For key, touch and generic motion events the presenter is asked
 * first, and a true return means the framework handler is skipped. onPause also reports the page
 * to an analytics agent and always logs a page event.
 */
package com.renrivia.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.analytics.agent.AgentConfig
import com.analytics.agent.AnalyticsAgent
import com.analytics.common.SdkConfig
import com.analytics.common.util.NetworkUtil
import com.app.core.Tracker
import com.app.core.mvp.BasePresenter

import java.util.Stack

abstract class BaseActivity : FragmentActivity() {
    /**
     * Assigned in onCreate before super.onCreate, so every forwarded callback below finds it
     * already set.
     */
    lateinit var presenter: BasePresenter

    var activityStack = Stack<FragmentActivity>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityStack.push(this)
        presenter = createPresenter()
        presenter.activity = this
        // The presenter creates its own helper, and the two then reference each other both ways.
        val helper = presenter.createHelper()
        presenter.helper = helper
        helper.presenter = presenter
        // The presenter's onCreate runs before the framework's. The helper is attached only after
        // super.onCreate, and initData runs last.
        presenter.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        helper.attach(this)
        presenter.initData()
        Log.e("classname-------    ", javaClass.simpleName)
    }

    abstract fun createPresenter(): BasePresenter

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // This short-circuits: when the presenter returns true, for example for a back key it
        // handles, the event never reaches FragmentActivity.
        return presenter.onKey(event) || super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return presenter.onTouch(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike onCreate, teardown calls super first and only then lets the presenter clean up.
        presenter.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        presenter.onWindowFocusChanged(hasFocus)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        return presenter.onGenericMotion(ev) || super.dispatchGenericMotionEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        val context = presenter.activity
        val instance = AnalyticsAgent.Holder.instance

        // report the page to the analytics agent unless page tracking is automatic
        if (SdkConfig.trackMode != AgentConfig.TrackMode.AUTO) {
            // The application context is filled in lazily from the presenter's activity so that
            // the network check has a context to use.
            if (AnalyticsAgent.appContext == null) AnalyticsAgent.appContext = context.applicationContext
            if (NetworkUtil.isAvailable(AnalyticsAgent.appContext)) {
                // Any Throwable thrown by the agent, including Errors, is swallowed, so pausing
                // continues without it.
                try {
                    // The agent is re-initialized if it is either not initialized or not ready.
                    if (!instance.isInitialized || !instance.isReady) instance.initialize(context)
                    if (SdkConfig.trackMode != AgentConfig.TrackMode.LEGACY_MANUAL) instance.pageTracker.pageEnd(context.javaClass.name)
                    instance.flush()
                } catch (ignored: Throwable) {
                }
            }
        }
        val presenter = presenter
        // This event is logged on every pause, whatever the track mode or network state, and it is
        // keyed by the presenter's class name.
        Tracker.logEvent("page", "onCreate" + presenter.javaClass.name)
    }
}
