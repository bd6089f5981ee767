package ru.cydatra.android

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.PrintWriter
import java.io.StringWriter

object CydatraDialogFactory {
    private fun checkContext(parent: Context?): Boolean {
        // if we haven't parent - we can't open dialog -> leave method.
        if (parent == null) {
            return true
        } else {
            // if we have activity, which were finishing or were destroyed - we can't open dialog
            if (parent is Activity) {
                if (parent.isFinishing) {
                    return true
                }

                if (parent.isDestroyed) {
                    return true
                }
            } else {
                // for Application -> wtf?! We sent stacktrace to crashlytics, but we not kill app.
                // Sometimes we can open dialog from Application instance without activity - it can be crash or another
                // bad thing, but we don't crash user
                if (parent is Application) {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw, true)
                    pw.println("WTF???")
                    // print stacktrace for debug and save this in Crashlytics
                    for (i in 1 until 3) {
                        pw.println(Thread.currentThread().stackTrace[i].toString())
                    }

                    FirebaseCrashlytics.getInstance().recordException(Throwable(sw.buffer.toString()))
                    return true
                } else {
                    return false
                }
            }

            return false
        }
    }

    fun showWhatsNewDialog(parent: Context) {
        if (checkContext(parent))
            return

        val builder = AlertDialog.Builder(parent)
                .setCancelable(true)
                .setTitle(R.string.whats_new)
                .setMessage(AndroidUtils.loadLocaledTextFileFromAssets("whatsnew", parent))
                .setInverseBackgroundForced(true)
                .setPositiveButton(parent.resources.getString(android.R.string.ok), null)
        builder.create().show()
    }

    fun showLicensesDialog(parent: Context) {
        if (checkContext(parent))
            return
        val builder = AlertDialog.Builder(parent)
                .setCancelable(true)
                .setTitle(R.string.open_source_licenses)
                .setMessage(AndroidUtils.loadLocaledTextFileFromAssets("license", parent))
                .setInverseBackgroundForced(true)
                .setPositiveButton(parent.resources.getString(android.R.string.ok), null)
        builder.create().show()
    }
}
