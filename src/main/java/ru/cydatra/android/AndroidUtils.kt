/*
 * Holds stateless Android helpers that activities and views call directly: screen size and
 * dp/pixel conversion, immersive full-screen mode, hiding the keyboard, opening the match viewer,
 * checking connectivity, and reading localized text files from assets. Only the shared
 * decimalFormat is kept between calls, and it is adjusted once when the object is first used.
 * loadLocaledTextFileFromAssets relies on checkIfInAssets to choose which asset file to open.
 * isInternetAvailable works only after CydatraApplication.onCreate has set myAppContext.
 */
package ru.cydatra.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.io.Writer
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object AndroidUtils {
    /**
     * Default-locale formatter with a space as the grouping separator, so 1234567 formats as "1
     * 234 567" whatever the locale's own separator is.
     */
    var decimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
    
    // getDecimalFormatSymbols() returns a copy, so the changed symbols have to be set back
    init { decimalFormat.decimalFormatSymbols = decimalFormat.decimalFormatSymbols.apply { groupingSeparator = ' ' } }
    
    fun hideNavigationBar(activity: Activity) {
        val decorView = activity.window.decorView
        
        // Hide both the navigation bar and the status bar.
        val uiOptions = (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // The layout flags make the content lay out as if the bars were already hidden, so it does
        // not jump when they appear or hide. IMMERSIVE_STICKY lets a swipe show the bars for a
        // moment and then hides them again.
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Returns [width, height] in pixels. With actual set, getRealMetrics gives the full physical
     * display including system bars. Otherwise getSize gives the area available to the app, which
     * can be smaller.
     */
    fun getScreenDimesions(context: Context, actual: Boolean): IntArray {
        val dimensions = IntArray(2)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        
        if (actual) {
            val displayMetrics = DisplayMetrics()
            display.getRealMetrics(displayMetrics)
            dimensions[0] = displayMetrics.widthPixels
            dimensions[1] = displayMetrics.heightPixels
        } else {
            val size = Point()
            display.getSize(size)
            dimensions[0] = size.x
            dimensions[1] = size.y
        }
        return dimensions
    }

    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // densityDpi / 160 is the density scale, so at 480 dpi the factor is 3 and 10 dp becomes
        // 30 px.
        return dp * (metrics.densityDpi / 160f)
    }

    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Inverse of convertDpToPixel: at 480 dpi, 30 px gives 10 dp.
        return px / (metrics.densityDpi / 160f)
    }

    fun sizeOfString(str: String?): Int {
        // Null gives 0, and otherwise one plus two per character, so "abc" gives 7.
        return str?.let { 1 + 2 * it.length } ?: 0
    }

    fun checkIfInAssets(assetName: String?, context: Context): Boolean {
        val assets: List<String?>?
        assets = try {
            // Lists only the top level of the assets folder, so a name that contains a subfolder
            // path is never matched.
            context.assets.list("")!!.toList()
        } catch (e: IOException) {
            null
        }
        return assets!!.contains(assetName)
    }

    fun loadLocaledTextFileFromAssets(assetName: String, context: Context): String {
        // Tries the default-language file first, for example "help" with language "ru" becomes
        // "help_ru.txt", then falls back to "help.txt", and returns "" if neither exists.
        var assetNameLocalized = assetName + "_" + Locale.getDefault().language + ".txt"
        if (!checkIfInAssets(assetNameLocalized, context)) {
            assetNameLocalized = "${assetName}.txt"
            if (!checkIfInAssets(assetNameLocalized, context)) {
                return ""
            }
        }
        val writer: Writer = StringWriter()
        val buffer = CharArray(2048)
        var inputStream: InputStream? = null
        try {
            inputStream = context.resources.assets.open(assetNameLocalized)
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n = 0
            // Reads as UTF-8 in chunks of up to 2048 chars. If an IOException stops the read, the
            // text gathered so far is returned.
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
        } catch (e: IOException) {
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
        }

        return writer.toString()
    }

    fun watchVideo(path: String, activity: CydatraActivity){
        Timber.i("watchVideo: opening MatchViewerActivity with path=$path")

        // A blank path shows a short toast and returns without starting any activity.
        if (path.isBlank()) {
            android.widget.Toast.makeText(activity, "URL матча не указан", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(activity, ru.cydatra.android.presentation.view.match.MatchViewerActivity::class.java)
        intent.putExtra("match_url", path)
        // The team1_name extra is added only when getTeam returns a non-null value.
        activity.getTeam()?.let { intent.putExtra("team1_name", it.name) }
        activity.startActivity(intent)
    }

    /**
     * True if any network reports connected. Needs myAppContext, which CydatraApplication.onCreate
     * sets; before that, the !! throws.
     */
    fun isInternetAvailable(): Boolean {
        var result = false
        val connManager = CydatraApplication.myAppContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every network is checked, and networks whose info is null are skipped.
        for (network in connManager.allNetworks) {
            val nInfo = connManager.getNetworkInfo(network)
            if (nInfo != null && nInfo.isConnected) {
                result = true
            }
        }
        Log.i("AndroidUtils", "isInternetAvailable = $result")
        return result
    }

    fun getActivity(context: Context?): Activity? {
        // Views inside Hilt fragments get a FragmentContextWrapper, so the activity is its
        // baseContext. Other contexts are cast directly, and null stays null.
        return if (context is ViewComponentManager.FragmentContextWrapper) {
            context.baseContext as Activity
        } else context as Activity?
    }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val view = activity.currentFocus
        if (view != null && imm != null) {
            // The window token comes from the focused view, so nothing happens when no view has
            // focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }
}
