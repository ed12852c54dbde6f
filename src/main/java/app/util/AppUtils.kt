package app.util

import android.animation.ObjectAnimator
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.PopupWindow

/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import androidx.appcompat.widget.a4_2
*/
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import androidx.lifecycle.SavedStateHandleAttacher
import androidx.lifecycle.e1_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.t0_2

import c6.e5_2
import c6.g3_2
*/

import com.fennovo.assortedverses.activities.MainActivity
import com.fennovo.assortedverses.brazil.R
import com.fennovo.assortedverses.utils.MyApplication
/* Left out of the build: imports of the library internals that the left-out members below use
   (README).
import com.google.android.gms.internal.ads.dp0
import com.google.android.gms.internal.ads.g90
import com.google.android.gms.internal.ads.sk
*/

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object AppUtils {

    // ── XML attribute helpers ─────────────────────────────────────────────────

    fun hasAttribute(parser: XmlPullParser, name: String): Boolean {
        // Only attributes in the android namespace count as present. Any other namespace makes the
        // getters below return their defaults.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
    }

    fun getIntAttr(a: TypedArray, p: XmlPullParser, name: String, resId: Int, default: Int): Int {
        return if (hasAttribute(p, name)) a.getInt(resId, default) else default
    }

    fun getStringAttr(a: TypedArray, p: XmlResourceParser, name: String, resId: Int): String? {
        // Returns null when the attribute is absent.
        return if (hasAttribute(p, name)) a.getString(resId) else null
    }

    fun getFloatAttr(a: TypedArray, p: XmlPullParser, name: String, resId: Int, default: Float): Float {
        return if (hasAttribute(p, name)) a.getFloat(resId, default) else default
    }

    // ── Color, animator and theme helpers ─────────────────────────────────────

    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    fun obtainComplexColor(a: TypedArray, p: XmlPullParser, theme: Resources.Theme?, name: String, resId: Int): b0.c_2 {
        var color: b0.c_2? = null
        if (hasAttribute(p, name)) {
            val value = TypedValue()
            a.getValue(resId, value)
            // 28..31 are the plain color int value types
            if (value.type in 28..31) return b0.c_2(null, null, value.data, 0)
            val resources = a.resources
            val colorResId = a.getResourceId(resId, 0)
            try {
                color = b0.c_2.a(resources, colorResId, theme)
            } catch (e: Exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
            }
        }
        // If there is no attribute or inflation fails, the result is built with color 0.
        return color ?: b0.c_2(null, null, 0, 0)
    }

    fun createPathAnimator(target: Any, property: a4_2, path: Path): ObjectAnimator {
        return if (Build.VERSION.SDK_INT >= 21) {
            t6.a_2.g(target, property, path)
        } else {
            // Below API 21, a fraction from 0 to 1 is animated through the wrapped property and
            // path.
            ObjectAnimator.ofFloat(target, x1.m_2(property, path), 0.0f, 1.0f)
        }
    }
    */

    fun obtainAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet?, attrs: IntArray): TypedArray {
        // Without a theme the values are unstyled. With one, no default style attribute or
        // resource is applied.
        return if (theme == null) resources.obtainAttributes(set, attrs) else theme.obtainStyledAttributes(set, attrs, 0, 0)
    }

    fun resolveThemeAttr(context: Context, attr: Int): TypedValue? {
        val outValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, outValue, true)) outValue else null
    }

    fun resolveBooleanAttr(context: Context, attr: Int, defValue: Boolean): Boolean {
        val value = resolveThemeAttr(context, attr)
        var result = defValue
        // 18 is the boolean value type
        if (value != null && value.type == 18) result = value.data != 0
        return result
    }

    fun requireThemeAttr(attr: Int, context: Context, methodName: String): TypedValue {
        // Throws, naming the caller and the attribute's resource name, when the theme lacks the
        // attribute.
        return resolveThemeAttr(context, attr)
            ?: throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", methodName, context.resources.getResourceName(attr)))
    }

    // ── Interpolator loaders ──────────────────────────────────────────────────

    fun loadInterpolator(context: Context, animId: Int): Interpolator? {
        // From API 21 the platform loader is used. Below it, three system ids map to built-in
        // classes and anything else is parsed from XML.
        return if (Build.VERSION.SDK_INT >= 21) {
            AnimationUtils.loadInterpolator(context, animId)
        } else if (animId == android.R.interpolator.fast_out_linear_in) {
            androidx.interpolator.view.animation.FastOutLinearInInterpolator()
        } else if (animId == android.R.interpolator.fast_out_slow_in) {
            androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        } else if (animId == android.R.interpolator.linear_out_slow_in) {
            androidx.interpolator.view.animation.LinearOutSlowInInterpolator()
        } else {
            var parser: XmlResourceParser? = null
            try {
                parser = context.resources.getAnimation(animId)
                context.resources
                context.theme
                parseInterpolator(context, parser)
            } catch (e: XmlPullParserException) {
                // XML and IO errors are rethrown as NotFoundException carrying the hex id, with
                // the original as cause. The parser is closed in every case.
                throw Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(animId)).apply { initCause(e) }
            } catch (e: IOException) {
                throw Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(animId)).apply { initCause(e) }
            } finally {
                parser?.close()
            }
        }
    }

    // ── Collection utility ────────────────────────────────────────────────────

    fun growCapacity(size: Int): Int {
        // Returns a capacity that holds size entries under a 0.75 load factor. For example, 12
        // gives 12 / 0.75 + 1 = 17, and 2 gives 3. Negative sizes come back unchanged, and sizes
        // from 2^30 upward give Int.MAX_VALUE.
        return if (size < 0) size else if (size < 3) size + 1 else if (size < 1073741824) (size / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
    }

    fun <K, V> toSingletonMap(map: LinkedHashMap<K, V>): Map<K, V> {
        // Keeps only the first entry in iteration order. An empty map throws
        // NoSuchElementException, and the result cannot be modified.
        val entry = map.entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    fun getResourcePackage(context: Context): String {
        return try {
            // Resolves the package holding a known string resource, and falls back to the app's
            // package name when it is not found.
            context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
        } catch (e: Resources.NotFoundException) {
            context.packageName
        }
    }

    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    // Pooled items are kept in a linked list; each counts 8192 toward a limit of 65536.
    fun obtainPooled(): PooledItem {
        // Only taking the head needs the lock. When the pool is empty a new item is built outside
        // it.
        synchronized(AppUtils::class.java) {
            val item = poolHead
            if (item != null) {
                poolHead = item.next
                item.next = null
                poolSize -= 8192L
                return item
            }
        }
        return PooledItem()
    }

    fun recyclePooled(item: PooledItem) {
        // Rejects items still linked into a list. Shared items are never pooled.
        if (item.next != null || item.prev != null) throw IllegalArgumentException()
        if (item.shared) return
        synchronized(AppUtils::class.java) {
            val newSize = poolSize + 8192
            // The counter grows by 8192 per item, so at most 8 items are ever held (8 × 8192 =
            // 65536). Further items are dropped.
            if (newSize > 65536) return
            poolSize = newSize
            item.next = poolHead
            // Resets limit and pos so a reused item starts out empty.
            item.limit = 0
            item.pos = 0
            poolHead = item
        }
    }

    var poolHead: PooledItem? = null
    var poolSize: Long = 0
    */

    // ── Date/time ─────────────────────────────────────────────────────────────

    @JvmStatic
    fun formatDate(date: Date): String {
        // A new formatter is built on each call from the resource pattern and the default locale,
        // so no instance is shared.
        return SimpleDateFormat(
            MyApplication.appContext.getString(R.string.date_pattern),
            Locale.getDefault()
        ).format(date)
    }

    /**
     * Styles 0 and 1 share the same time pattern, and the locale is fixed to US. For example, (2,
     * 3) gives "MMM d, yyyy h:mm a". Any other style throws.
     */
    fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        val datePart = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }
        val timePart = when (timeStyle) {
            0 -> "h:mm:ss a z"
            1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
        return SimpleDateFormat("$datePart $timePart", Locale.US)
    }

    // ── Settings accessors ────────────────────────────────────────────────────

    @JvmStatic
    fun getTextSize(): String? {
        // Each setting lives in its own preferences file named the same as its key. Missing values
        // read as "small", "on" and "day".
        return MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.textSize", 0)
            .getString("com.example.assortedverses.brazil.textSize", "small")
    }

    @JvmStatic
    fun getScreenMode(): String? {
        return MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.screenMode", 0)
            .getString("com.example.assortedverses.brazil.screenMode", "on")
    }

    @JvmStatic
    fun getReadMode(): String? {
        return MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.readMode", 0)
            .getString("com.example.assortedverses.brazil.readMode", "day")
    }

    /**
     * The stored value has the form "name*flag". For example "sunset*true" returns "sunset" and
     * sets hasCustomTheme to "true". Any other shape, or any exception, returns
     * "defaultThemeImage" and sets the flag to "false", so every call refreshes hasCustomTheme as
     * a side effect.
     */
    @JvmStatic
    fun getThemeImageName(): String {
        return try {
            val list = MyApplication.appContext
                .getSharedPreferences("com.example.assortedverses.brazil.hymnBook", 0)
                .getString("com.example.assortedverses.brazil.personalization", "defaultThemeImage*false")!!
                .split("*")
                .dropLastWhile { it.isEmpty() }
            if (list.size == 2) {
                hasCustomTheme = if (list[1] == "true") "true" else "false"
                list[0]
            } else {
                hasCustomTheme = "false"
                "defaultThemeImage"
            }
        } catch (e: Exception) {
            hasCustomTheme = "false"
            "defaultThemeImage"
        }
    }

    @JvmStatic
    fun getThemeBackground(isDarkMode: Boolean): Drawable? {
        val name = getThemeImageName()
        // getThemeImageName() must run before this test because it also sets hasCustomTheme, which
        // the test then reads. The default background is used for the default image name, or in
        // dark mode when the custom flag is "false".
        return if (name == "defaultThemeImage" || (hasCustomTheme == "false" && isDarkMode)) {
            androidx.core.content.ContextCompat.getDrawable(MyApplication.appContext, R.drawable.theme_background_repeat)
        } else {
            try {
                val uri = getThemeImageUri()
                val fd = MyApplication.appContext.contentResolver.openFileDescriptor(uri!!, "r")
                val bitmap = BitmapFactory.decodeFileDescriptor(fd!!.fileDescriptor)
                fd.close()
                BitmapDrawable(MyApplication.appContext.resources, bitmap)
            } catch (e: Exception) {
                androidx.core.content.ContextCompat.getDrawable(MyApplication.appContext, R.drawable.theme_background_repeat)
            }
        }
    }

    @JvmStatic
    fun setHymnBook(name: String) {
        MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.hymnBook", 0)
            .edit().apply {
                putString("com.example.assortedverses.brazil.hymnBook", name)
                apply()
            }
    }

    @JvmStatic
    fun setPersonalization(imageName: String) {
        // Persists whatever hasCustomTheme holds at this moment, so the flag saved is the one left
        // by the last load or assignment. It is written to the hymnBook preferences file, which is
        // where getThemeImageName reads it.
        val value = "$imageName*${hasCustomTheme}"
        MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.hymnBook", 0)
            .edit().apply {
                putString("com.example.assortedverses.brazil.personalization", value)
                apply()
            }
    }

    // ── File utilities ────────────────────────────────────────────────────────

    // The FileProvider authority the manifest declares for cacheDir/images.
    const val FILE_PROVIDER_AUTHORITY = "com.fennovo.assortedverses.brazil.fileprovider"

    @JvmStatic
    fun saveBitmapToCache(bitmap: Bitmap, fileName: String): Uri? {
        return try {
            val dir = File(MyApplication.appContext.cacheDir, "images")
            dir.mkdirs()
            val out = FileOutputStream("${dir}/$fileName")
            // PNG is lossless, so the quality of 100 has no effect. The content URI points at
            // cacheDir/images/fileName, and any IOException gives null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
            FileProvider.getUriForFile(MyApplication.appContext, FILE_PROVIDER_AUTHORITY, File(File(MyApplication.appContext.cacheDir, "images"), fileName))
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the fixed file "imagetheme.png" in the same directory saveBitmapToCache writes to.
     * Returns null when the directory or the file is missing.
     */
    @JvmStatic
    fun getThemeImageUri(): Uri? {
        return try {
            val file = File(MyApplication.appContext.cacheDir, "images")
            if (!file.exists()) null
            else {
                val imageFile = File(file, "imagetheme.png")
                if (!imageFile.exists()) null
                else FileProvider.getUriForFile(MyApplication.appContext, FILE_PROVIDER_AUTHORITY, imageFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun shareImage(context: Context, uri: Uri?) {
        // A null uri does nothing. The shared text reads "appName - url" followed by the package
        // name, and failures to start the chooser are ignored.
        if (uri != null) {
            val intent = Intent().apply {
                action = "android.intent.action.SEND"
                putExtra("android.intent.extra.STREAM", uri)
                type = "image/png"
                val pkg = MyApplication.appContext.packageName
                val appName = MyApplication.appContext.getString(R.string.app_name)
                val urlString = MyApplication.appContext.getString(R.string.external_app_url)
                putExtra("android.intent.extra.TEXT", "$appName - $urlString$pkg")
                putExtra("android.intent.extra.SUBJECT", MyApplication.appContext.getString(R.string.app_name))
            }
            try {
                context.startActivity(Intent.createChooser(intent, MyApplication.appContext.getString(R.string.app_name)))
            } catch (e: Exception) {
            }
        }
    }

    @JvmStatic
    fun captureView(view: View): Bitmap {
        // Uses the view's current size. A width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bg = view.background
        // Without a background, the canvas is filled with white so uncovered areas are not
        // transparent.
        if (bg != null) bg.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    // ── View utilities ────────────────────────────────────────────────────────

    fun setViewLifecycleOwner(view: View, owner: androidx.lifecycle.LifecycleOwner?) {
        view.setTag(R.id.view_tree_lifecycle_owner, owner)
    }

    fun setViewSavedStateOwner(view: View, owner: androidx.savedstate.SavedStateRegistryOwner?) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    fun setWindowLayoutType(window: PopupWindow, layoutType: Int) {
        // Below API 23 the method is looked up once. The checked flag is set even when the lookup
        // fails, so it is not retried, and invoke errors are ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            window.windowLayoutType = layoutType
        } else {
            if (!setWindowLayoutTypeChecked) {
                try {
                    val m = PopupWindow::class.java.getDeclaredMethod("setWindowLayoutType", Int::class.javaPrimitiveType)
                    setWindowLayoutTypeMethod = m
                    m.isAccessible = true
                } catch (e: Exception) {
                }
                setWindowLayoutTypeChecked = true
            }
            setWindowLayoutTypeMethod?.let {
                try {
                    it.invoke(window, layoutType)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun setOverlapAnchor(window: PopupWindow, overlap: Boolean) {
        // API 21–22 sets the field by reflection, looked up once, and lookup or set failures are
        // only logged. Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            window.overlapAnchor = overlap
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (!overlapAnchorChecked) {
                try {
                    val field = PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                    overlapAnchorField = field
                    field.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e)
                }
                overlapAnchorChecked = true
            }
            overlapAnchorField?.let {
                try {
                    it.set(window, overlap)
                } catch (e: IllegalAccessException) {
                    Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", e)
                }
            }
        }
    }

    var setWindowLayoutTypeMethod: Method? = null
    var setWindowLayoutTypeChecked = false
    var overlapAnchorField: Field? = null
    var overlapAnchorChecked = false

    /**
     * The comparison is case-sensitive, so "get" counts as unsafe.
     */
    fun isUnsafeMethod(method: String): Boolean = method != "GET" && method != "HEAD"

    // ── Activity reference ────────────────────────────────────────────────────

    @JvmStatic
    fun getActivityRef(fragment: Fragment): WeakReference<*>? {
        val activity = fragment.activity
        // A host other than MainActivity makes the cast throw. When there is no activity,
        // lastActivityRef is returned, which may be null.
        return if (activity != null) WeakReference(activity as MainActivity) else lastActivityRef
    }

    @JvmField
    var lastActivityRef: WeakReference<*>? = null
    @JvmField
    var cachedActivityRef: WeakReference<*>? = null

    // ── String utils ──────────────────────────────────────────────────────────

    const val FINGERPRINT = "2.7.1 (171)"

    @JvmStatic
    fun buildFeedbackEmail(): String {
        val pkg = MyApplication.appContext.packageName
        // The OS and SDK lines have the form "value (detail)", such as the release followed by the
        // SDK level in parentheses.
        val osVersion = "${System.getProperty("os.version")} (${Build.VERSION.INCREMENTAL})"
        val sdkRelease = "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        val device = Build.DEVICE
        val model = "${Build.MODEL} (${Build.PRODUCT})"
        val sep = System.getProperty("line.separator")
        val sb = StringBuilder()
        // Lines are, in order: the package, the version string, then the labelled OS, SDK, device
        // and model lines, joined by the system line separator.
        sb.append(pkg).append(sep).append(FINGERPRINT).append(sep)
            .append(MyApplication.appContext.getString(R.string.email3)).append(osVersion).append(sep)
            .append(MyApplication.appContext.getString(R.string.email4)).append(sdkRelease).append(sep)
            .append(MyApplication.appContext.getString(R.string.email5)).append(device).append(sep)
            .append(MyApplication.appContext.getString(R.string.email6)).append(model)
        return sb.toString()
    }

    // ── Bible version utils ───────────────────────────────────────────────────

    const val BIBLE_NVI   = "pt_nvi.xml"
    const val BIBLE_AA    = "pt_aa.xml"
    const val BIBLE_ACF   = "pt_acf.xml"

    @JvmStatic
    fun getBibleVersion(): String {
        val saved = MyApplication.appContext.getSharedPreferences(
            "com.example.assortedverses.brazil.bibleLanguageVersion", 0
        ).getString("com.example.assortedverses.brazil.bibleLanguageVersion", BIBLE_NVI)
        // Any stored value other than ACF or AA, including a stale one, reads back as NVI.
        return when (saved) {
            BIBLE_ACF -> BIBLE_ACF
            BIBLE_AA  -> BIBLE_AA
            else      -> BIBLE_NVI
        }
    }

    /**
     * The index order matches getBibleVersions(): 0 NVI, 1 ACF, 2 AA. Any other index gives NVI.
     */
    @JvmStatic
    fun bibleVersionFromIndex(index: Int): String = when (index) {
        1    -> BIBLE_ACF
        2    -> BIBLE_AA
        else -> BIBLE_NVI
    }

    @JvmStatic
    fun isPtVersionFile(file: String): Boolean = when (file) {
        "pt_nvi.xml", "pt_aa.xml", "pt_acf.xml" -> true
        else -> false
    }

    @JvmStatic
    fun getBibleVersions(): Array<String> = arrayOf(
        MyApplication.appContext.getString(R.string.pt_nvi),
        MyApplication.appContext.getString(R.string.pt_acf),
        MyApplication.appContext.getString(R.string.pt_aa)
    )

    @JvmStatic
    fun getBibleVersionName(fileName: String): String {
        val id = when (fileName) {
            "pt_nvi.xml" -> R.string.pt_nvi
            "pt_aa.xml"  -> R.string.pt_aa
            "pt_acf.xml" -> R.string.pt_acf
            else         -> R.string.invalid
        }
        return MyApplication.appContext.getString(id)
    }

    @JvmStatic
    fun setBibleVersion(fileName: String) {
        // Unknown file names are stored as NVI, so getBibleVersion only ever sees the three known
        // files.
        val file = when (fileName) {
            "pt_nvi.xml" -> "pt_nvi.xml"
            "pt_aa.xml"  -> "pt_aa.xml"
            "pt_acf.xml" -> "pt_acf.xml"
            else         -> "pt_nvi.xml"
        }
        MyApplication.appContext.getSharedPreferences(
            "com.example.assortedverses.brazil.bibleLanguageVersion", 0
        ).edit().apply {
            putString("com.example.assortedverses.brazil.bibleLanguageVersion", file)
            apply()
        }
    }

    // ── Bible book utils ──────────────────────────────────────────────────────

    @JvmStatic
    fun getBookName(bookName: String): String {
        // Unknown names are returned unchanged instead of a resource string.
        val nameResId = when (bookName) {
            "Genesis"         -> R.string.book_Genesis
            "Exodus"          -> R.string.book_Exodo
            "Leviticus"       -> R.string.book_Levitico
            "Numbers"         -> R.string.book_Numeros
            "Deuteronomy"     -> R.string.book_Deuteronomio
            "Joshua"          -> R.string.book_Josue
            "Judges"          -> R.string.book_Juizes
            "Ruth"            -> R.string.book_Rute
            "1 Samuel"        -> R.string.book_1Samuel
            "2 Samuel"        -> R.string.book_2Samuel
            "1 Kings"         -> R.string.book_1Reis
            "2 Kings"         -> R.string.book_2Reis
            "1 Chronicles"    -> R.string.book_1Cronicas
            "2 Chronicles"    -> R.string.book_2Cronicas
            "Ezra"            -> R.string.book_Esdras
            "Nehemiah"        -> R.string.book_Neemias
            "Esther"          -> R.string.book_Ester
            "Job"             -> R.string.book_Jo
            "Psalms"          -> R.string.book_Salmos
            "Proverbs"        -> R.string.book_Proverbios
            "Ecclesiastes"    -> R.string.book_Eclesiastes
            "Song of Solomon" -> R.string.book_Canticos
            "Isaiah"          -> R.string.book_Isaias
            "Jeremiah"        -> R.string.book_Jeremias
            "Lamentations"    -> R.string.book_LamentacoesDeJeremias
            "Ezekiel"         -> R.string.book_Ezequiel
            "Daniel"          -> R.string.book_Daniel
            "Hosea"           -> R.string.book_Oseias
            "Joel"            -> R.string.book_Joel
            "Amos"            -> R.string.book_Amos
            "Obadiah"         -> R.string.book_Obadias
            "Jonah"           -> R.string.book_Jonas
            "Micah"           -> R.string.book_Miqueias
            "Nahum"           -> R.string.book_Naum
            "Habakkuk"        -> R.string.book_Habacuque
            "Zephaniah"       -> R.string.book_Sofonias
            "Haggai"          -> R.string.book_Ageu
            "Zechariah"       -> R.string.book_Zacarias
            "Malachi"         -> R.string.book_Malaquias
            "Matthew"         -> R.string.book_Mateus
            "Mark"            -> R.string.book_Marcos
            "Luke"            -> R.string.book_Lucas
            "John"            -> R.string.book_Joao
            "Acts"            -> R.string.book_Atos
            "Romans"          -> R.string.book_Romanos
            "1 Corinthians"   -> R.string.book_1Corintios
            "2 Corinthians"   -> R.string.book_2Corintios
            "Galatians"       -> R.string.book_Galatas
            "Ephesians"       -> R.string.book_Efesios
            "Philippians"     -> R.string.book_Filipenses
            "Colossians"      -> R.string.book_Colossenses
            "1 Thessalonians" -> R.string.book_1Tessalonicenses
            "2 Thessalonians" -> R.string.book_2Tessalonicenses
            "1 Timothy"       -> R.string.book_1Timoteo
            "2 Timothy"       -> R.string.book_2Timoteo
            "Titus"           -> R.string.book_Tito
            "Philemon"        -> R.string.book_Filemom
            "Hebrews"         -> R.string.book_Hebreus
            "James"           -> R.string.book_Tiago
            "1 Peter"         -> R.string.book_1Pedro
            "2 Peter"         -> R.string.book_2Pedro
            "1 John"          -> R.string.book_1Joao
            "2 John"          -> R.string.book_2Joao
            "3 John"          -> R.string.book_3Joao
            "Jude"            -> R.string.book_Judas
            "Revelation"      -> R.string.book_Apocalipse
            else              -> return bookName
        }
        return MyApplication.appContext.getString(nameResId)
    }

    /**
     * Colors repeat in a cycle of eight in book order, restarting at Matthew. Unknown names get
     * "#9E151F".
     */
    @JvmStatic
    fun getBookColor(bookName: String): String = when (bookName) {
        "Genesis"         -> "#ff7f7f"
        "Exodus"          -> "#ffd47f"
        "Leviticus"       -> "#ffff7f"
        "Numbers"         -> "#7fff85"
        "Deuteronomy"     -> "#7ffff9"
        "Joshua"          -> "#7f8cff"
        "Judges"          -> "#d27fff"
        "Ruth"            -> "#ff7fdf"
        "1 Samuel"        -> "#ff7f7f"
        "2 Samuel"        -> "#ffd47f"
        "1 Kings"         -> "#ffff7f"
        "2 Kings"         -> "#7fff85"
        "1 Chronicles"    -> "#7ffff9"
        "2 Chronicles"    -> "#7f8cff"
        "Ezra"            -> "#d27fff"
        "Nehemiah"        -> "#ff7fdf"
        "Esther"          -> "#ff7f7f"
        "Job"             -> "#ffd47f"
        "Psalms"          -> "#ffff7f"
        "Proverbs"        -> "#7fff85"
        "Ecclesiastes"    -> "#7ffff9"
        "Song of Solomon" -> "#7f8cff"
        "Isaiah"          -> "#d27fff"
        "Jeremiah"        -> "#ff7fdf"
        "Lamentations"    -> "#ff7f7f"
        "Ezekiel"         -> "#ffd47f"
        "Daniel"          -> "#ffff7f"
        "Hosea"           -> "#7fff85"
        "Joel"            -> "#7ffff9"
        "Amos"            -> "#7f8cff"
        "Obadiah"         -> "#d27fff"
        "Jonah"           -> "#ff7fdf"
        "Micah"           -> "#ff7f7f"
        "Nahum"           -> "#ffd47f"
        "Habakkuk"        -> "#ffff7f"
        "Zephaniah"       -> "#7fff85"
        "Haggai"          -> "#7ffff9"
        "Zechariah"       -> "#7f8cff"
        "Malachi"         -> "#d27fff"
        "Matthew"         -> "#ff7f7f"
        "Mark"            -> "#ffd47f"
        "Luke"            -> "#ffff7f"
        "John"            -> "#7fff85"
        "Acts"            -> "#7ffff9"
        "Romans"          -> "#7f8cff"
        "1 Corinthians"   -> "#d27fff"
        "2 Corinthians"   -> "#ff7fdf"
        "Galatians"       -> "#ff7f7f"
        "Ephesians"       -> "#ffd47f"
        "Philippians"     -> "#ffff7f"
        "Colossians"      -> "#7fff85"
        "1 Thessalonians" -> "#7ffff9"
        "2 Thessalonians" -> "#7f8cff"
        "1 Timothy"       -> "#d27fff"
        "2 Timothy"       -> "#ff7fdf"
        "Titus"           -> "#ff7f7f"
        "Philemon"        -> "#ffd47f"
        "Hebrews"         -> "#ffff7f"
        "James"           -> "#7fff85"
        "1 Peter"         -> "#7ffff9"
        "2 Peter"         -> "#7f8cff"
        "1 John"          -> "#d27fff"
        "2 John"          -> "#ff7fdf"
        "3 John"          -> "#ff7f7f"
        "Jude"            -> "#ffd47f"
        "Revelation"      -> "#ffff7f"
        else              -> "#9E151F"
    }

    /**
     * Unknown file names fall back to the harpaCrista name, while getHymnCount returns "0" for
     * them.
     */
    @JvmStatic
    fun getHymnBookName(hymnBook: String): String = when (hymnBook) {
        "novoCantico.xml"    -> MyApplication.appContext.getString(R.string.hinario_novo_cantico)
        "cultoCristao.xml"   -> MyApplication.appContext.getString(R.string.hinario_culto_cristao)
        "hinarioEvangelico.xml" -> MyApplication.appContext.getString(R.string.hinario_evangelico)
        "harpaCrista.xml"    -> MyApplication.appContext.getString(R.string.harpa_crista)
        "cantorCristao.xml"  -> MyApplication.appContext.getString(R.string.cantor_cristao)
        else                 -> MyApplication.appContext.getString(R.string.harpa_crista)
    }

    @JvmStatic
    fun getHymnCount(hymnBook: String): String = when (hymnBook) {
        "novoCantico.xml"    -> "406"
        "cultoCristao.xml"   -> "613"
        "hinarioEvangelico.xml" -> "500"
        "harpaCrista.xml"    -> "640"
        "cantorCristao.xml"  -> "584"
        else                 -> "0"
    }

    /**
     * Counts are returned as strings. Unknown names give "0".
     */
    @JvmStatic
    fun getChapterCount(bookName: String): String = when (bookName) {
        "Genesis"         -> "50"
        "Exodus"          -> "40"
        "Leviticus"       -> "27"
        "Numbers"         -> "36"
        "Deuteronomy"     -> "34"
        "Joshua"          -> "24"
        "Judges"          -> "21"
        "Ruth"            -> "4"
        "1 Samuel"        -> "31"
        "2 Samuel"        -> "24"
        "1 Kings"         -> "22"
        "2 Kings"         -> "25"
        "1 Chronicles"    -> "29"
        "2 Chronicles"    -> "36"
        "Ezra"            -> "10"
        "Nehemiah"        -> "13"
        "Esther"          -> "10"
        "Job"             -> "42"
        "Psalms"          -> "150"
        "Proverbs"        -> "31"
        "Ecclesiastes"    -> "12"
        "Song of Solomon" -> "8"
        "Isaiah"          -> "66"
        "Jeremiah"        -> "52"
        "Lamentations"    -> "5"
        "Ezekiel"         -> "48"
        "Daniel"          -> "12"
        "Hosea"           -> "14"
        "Joel"            -> "3"
        "Amos"            -> "9"
        "Obadiah"         -> "1"
        "Jonah"           -> "4"
        "Micah"           -> "7"
        "Nahum"           -> "3"
        "Habakkuk"        -> "3"
        "Zephaniah"       -> "3"
        "Haggai"          -> "2"
        "Zechariah"       -> "14"
        "Malachi"         -> "4"
        "Matthew"         -> "28"
        "Mark"            -> "16"
        "Luke"            -> "24"
        "John"            -> "21"
        "Acts"            -> "28"
        "Romans"          -> "16"
        "1 Corinthians"   -> "16"
        "2 Corinthians"   -> "13"
        "Galatians"       -> "6"
        "Ephesians"       -> "6"
        "Philippians"     -> "4"
        "Colossians"      -> "4"
        "1 Thessalonians" -> "5"
        "2 Thessalonians" -> "3"
        "1 Timothy"       -> "6"
        "2 Timothy"       -> "4"
        "Titus"           -> "3"
        "Philemon"        -> "1"
        "Hebrews"         -> "13"
        "James"           -> "5"
        "1 Peter"         -> "5"
        "2 Peter"         -> "3"
        "1 John"          -> "5"
        "2 John"          -> "1"
        "3 John"          -> "1"
        "Jude"            -> "1"
        "Revelation"      -> "22"
        else              -> "0"
    }

    /**
     * Canonical order from 1 (Genesis) to 66 (Revelation). Unknown names give 0.
     */
    @JvmStatic
    fun getBookNumber(bookName: String): Int = when (bookName) {
        "Genesis"         -> 1
        "Exodus"          -> 2
        "Leviticus"       -> 3
        "Numbers"         -> 4
        "Deuteronomy"     -> 5
        "Joshua"          -> 6
        "Judges"          -> 7
        "Ruth"            -> 8
        "1 Samuel"        -> 9
        "2 Samuel"        -> 10
        "1 Kings"         -> 11
        "2 Kings"         -> 12
        "1 Chronicles"    -> 13
        "2 Chronicles"    -> 14
        "Ezra"            -> 15
        "Nehemiah"        -> 16
        "Esther"          -> 17
        "Job"             -> 18
        "Psalms"          -> 19
        "Proverbs"        -> 20
        "Ecclesiastes"    -> 21
        "Song of Solomon" -> 22
        "Isaiah"          -> 23
        "Jeremiah"        -> 24
        "Lamentations"    -> 25
        "Ezekiel"         -> 26
        "Daniel"          -> 27
        "Hosea"           -> 28
        "Joel"            -> 29
        "Amos"            -> 30
        "Obadiah"         -> 31
        "Jonah"           -> 32
        "Micah"           -> 33
        "Nahum"           -> 34
        "Habakkuk"        -> 35
        "Zephaniah"       -> 36
        "Haggai"          -> 37
        "Zechariah"       -> 38
        "Malachi"         -> 39
        "Matthew"         -> 40
        "Mark"            -> 41
        "Luke"            -> 42
        "John"            -> 43
        "Acts"            -> 44
        "Romans"          -> 45
        "1 Corinthians"   -> 46
        "2 Corinthians"   -> 47
        "Galatians"       -> 48
        "Ephesians"       -> 49
        "Philippians"     -> 50
        "Colossians"      -> 51
        "1 Thessalonians" -> 52
        "2 Thessalonians" -> 53
        "1 Timothy"       -> 54
        "2 Timothy"       -> 55
        "Titus"           -> 56
        "Philemon"        -> 57
        "Hebrews"         -> 58
        "James"           -> 59
        "1 Peter"         -> 60
        "2 Peter"         -> 61
        "1 John"          -> 62
        "2 John"          -> 63
        "3 John"          -> 64
        "Jude"            -> 65
        "Revelation"      -> 66
        else              -> 0
    }

    // ── Parsers ───────────────────────────────────────────────────────────────

    fun parseFontFamily(parser: XmlResourceParser, res: Resources): androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry? {
        // Skips events until the first start tag (2) or the end of the document (1). A document
        // with no start tag throws.
        var type: Int
        do {
            type = parser.next()
        } while (type != 2 && type != 1)
        if (type != 2) throw XmlPullParserException("No start tag found")
        parser.require(2, null, "font-family")
        if (parser.name != "font-family") {
            skipSubtree(parser)
            return null
        }
        val attr = res.obtainAttributes(Xml.asAttributeSet(parser), androidx.core.R.styleable.FontFamily)
        val authority = attr.getString(0)
        val providerPackage = attr.getString(4)
        val query = attr.getString(5)
        val certsId = attr.getResourceId(1, 0)
        val strategyId = attr.getInteger(2, 1)
        val timeout = attr.getInteger(3, 500)
        val systemFont = attr.getString(6)
        attr.recycle()
        // Provider-based family: needs authority, package and query together. Its child elements
        // are skipped unread. Strategy defaults to 1 and timeout to 500.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != 3) skipSubtree(parser)
            return androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry(
                androidx.core.provider.FontRequest(authority, providerPackage, query, loadEncodedArrays(res, certsId)),
                strategyId,
                timeout,
                systemFont
            )
        }
        val fonts = ArrayList<androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry>()
        while (parser.next() != 3) {
            if (parser.eventType != 2) continue
            if (parser.name == "font") {
                val fontAttr = res.obtainAttributes(Xml.asAttributeSet(parser), androidx.core.R.styleable.FontFamilyFont)
                // Each attribute is read from its first index when set, else from its alternate
                // index. Weight defaults to 400, and italic is true only for the value 1.
                val weightResId = if (fontAttr.hasValue(8)) 8 else 1
                val weight = fontAttr.getInt(weightResId, 400)
                val italicResId = if (fontAttr.hasValue(6)) 6 else 2
                val italic = 1 == fontAttr.getInt(italicResId, 0)
                val ttcResId = if (fontAttr.hasValue(9)) 9 else 3
                val fileResId = if (fontAttr.hasValue(7)) 7 else 4
                val fontFile = fontAttr.getString(fileResId)
                val ttcIndex = fontAttr.getInt(ttcResId, 0)
                val varSettingsResId = if (fontAttr.hasValue(5)) 5 else 0
                val varSettingsStrId = fontAttr.getResourceId(varSettingsResId, 0)
                val variationSettings = fontAttr.getString(varSettingsResId)
                fontAttr.recycle()
                while (parser.next() != 3) skipSubtree(parser)
                fonts.add(androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry(fontFile!!, weight, italic, variationSettings, ttcIndex, varSettingsStrId))
            } else {
                skipSubtree(parser)
            }
        }
        // Returns null when no font elements were found.
        return if (fonts.isNotEmpty()) androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry(fonts.toTypedArray()) else null
    }

    fun skipSubtree(parser: XmlResourceParser) {
        // Must be called with the parser on a start tag. The depth counts nested start (2) and end
        // (3) tags until the matching end.
        var depth = 1
        while (depth > 0) {
            val type = parser.next()
            if (type == 2) depth++ else if (type == 3) depth--
        }
    }

    fun loadEncodedArrays(res: Resources, certsId: Int): List<List<ByteArray>> {
        // A zero id means no certificates and gives an empty list.
        if (certsId == 0) return emptyList()
        val array = res.obtainTypedArray(certsId)
        return try {
            if (array.length() == 0) {
                emptyList()
            } else {
                val list = ArrayList<List<ByteArray>>()
                val firstType = if (Build.VERSION.SDK_INT >= 21) {
                    array.getType(0)
                } else {
                    val tv = TypedValue()
                    array.getValue(0, tv)
                    tv.type
                }
                // Type 1 is a reference: the array holds ids of further string arrays
                if (firstType == 1) {
                    for (i in 0 until array.length()) {
                        val arrayResId = array.getResourceId(i, 0)
                        if (arrayResId != 0) {
                            list.add(res.getStringArray(arrayResId).map { Base64.decode(it, 0) })
                        }
                    }
                } else {
                    list.add(res.getStringArray(certsId).map { Base64.decode(it, 0) })
                }
                list
            }
        } finally {
            array.recycle()
        }
    }

    fun parseInterpolator(context: Context, parser: XmlResourceParser): Interpolator? {
        val depth = parser.depth
        var interpolator: Interpolator? = null
        while (true) {
            val type = parser.next()
            // Stops at an end tag at or above the starting depth, or at the end of the document.
            // Each recognised start tag replaces the previous result, so the last one wins.
            // Unknown names throw.
            if ((type == 3 && parser.depth <= depth) || type == 1) break
            if (type != 2) continue
            val attrs = Xml.asAttributeSet(parser)
            val name = parser.name
            interpolator = when (name) {
                "linearInterpolator"              -> LinearInterpolator()
                "accelerateInterpolator"          -> AccelerateInterpolator(context, attrs)
                "decelerateInterpolator"          -> DecelerateInterpolator(context, attrs)
                "accelerateDecelerateInterpolator"-> AccelerateDecelerateInterpolator()
                "cycleInterpolator"               -> CycleInterpolator(context, attrs)
                "anticipateInterpolator"          -> AnticipateInterpolator(context, attrs)
                "overshootInterpolator"           -> OvershootInterpolator(context, attrs)
                "anticipateOvershootInterpolator" -> AnticipateOvershootInterpolator(context, attrs)
                "bounceInterpolator"              -> BounceInterpolator()
                "pathInterpolator"                -> androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat(context, attrs, parser)
                else -> throw RuntimeException("Unknown interpolator name: ${parser.name}")
            }
        }
        return interpolator
    }

    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    // ── Failure / Result ─────────────────────────────────────────────────────

    fun createFailure(exception: Throwable): o9.d_2 = o9.d_2(exception)

    fun throwOnFailure(obj: Any?) {
        // Rethrows the wrapped throwable for a failure value; any other value returns normally.
        if (obj is o9.d_2) throw obj.v
    }
    */

    // Returns base as it is when context is the r9.j_2.v instance, else folds context onto base
    fun combineContexts(base: kotlin.coroutines.CoroutineContext, context: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext {
        return base + context
    }

    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    // ── SQLite ────────────────────────────────────────────────────────────────

    fun setDatabasePermissions(logger: g3_2, db: SQLiteDatabase) {
        val dbFile = File(db.path)
        // Access is first cleared for everyone, then read and write are granted to the owner only,
        // leaving the file owner-only read/write. Reversing the order would strip the owner's
        // access as well. Failures are only logged, and the execute bit is never touched.
        if (!dbFile.setReadable(false, false)) {
            logger.D.b("Failed to turn off database read permission")
        }
        if (!dbFile.setWritable(false, false)) {
            logger.D.b("Failed to turn off database write permission")
        }
        if (!dbFile.setReadable(true, true)) {
            logger.D.b("Failed to turn on database read permission for owner")
        }
        if (!dbFile.setWritable(true, true)) {
            logger.D.b("Failed to turn on database write permission for owner")
        }
    }

    fun createOrVerifyTable(
        logger: g3_2,
        db: SQLiteDatabase,
        table: String,
        createSql: String,
        requiredColumns: String,
        onUpgrade: Array<String>?
    ) {
        val logger2 = logger.D
        var cursor: Cursor? = null
        var tableExists = false
        try {
            // A failed query is logged and treated as "table absent", so createSql runs.
            cursor = db.query("SQLITE_MASTER", arrayOf("name"), "name=?", arrayOf(table), null, null, null)
            tableExists = cursor.moveToFirst()
        } catch (e: SQLiteException) {
            logger2.d(table, e, "Error querying for table")
        } finally {
            cursor?.close()
        }
        if (!tableExists) {
            db.execSQL(createSql)
        }
        try {
            val columnSet = HashSet<String>()
            val cursor2 = db.rawQuery("SELECT * FROM $table LIMIT 0", null)
            try {
                columnSet.addAll(cursor2.columnNames)
            } finally {
                cursor2.close()
            }
            // Names are split on bare commas with no trimming. "a,b" checks "a" and "b", but "a,
            // b" looks for " b" and throws.
            for (col in Pattern.compile(",").split(requiredColumns)) {
                // Each matched column is removed from the set, so only unlisted columns remain for
                // the extra-column log below.
                if (!columnSet.remove(col)) {
                    throw SQLiteException("Table $table is missing required column: $col")
                }
            }
            // Pairs of column name and the statement that adds it when missing
            if (onUpgrade != null) {
                var i = 0
                // onUpgrade must have an even length, because each name at index i is read
                // together with its statement at i + 1.
                while (i < onUpgrade.size) {
                    if (!columnSet.remove(onUpgrade[i])) {
                        db.execSQL(onUpgrade[i + 1])
                    }
                    i += 2
                }
            }
            // Extra columns are only logged, never dropped.
            if (columnSet.isNotEmpty()) {
                logger2.d(table, TextUtils.join(", ", columnSet), "Table has extra columns. table, columns")
            }
        } catch (e2: SQLiteException) {
            logger.A.c(table, "Failed to verify columns on table that was just created")
            throw e2
        }
    }

    // ── Misc ──────────────────────────────────────────────────────────────────

    fun failedTask(exception: Exception): g6.o_2<Any?> {
        val task = g6.o_2<Any?>()
        task.k(exception)
        return task
    }

    fun successfulTask(value: Any?): g6.o_2<Any?> {
        val task = g6.o_2<Any?>()
        task.l(value)
        return task
    }

    fun submitTask(callable: Callable<*>, executor: Executor?): g6.o_2<Any?> {
        // A null executor throws before any task is created.
        if (executor == null) throw NullPointerException("Executor must not be null")
        val task = g6.o_2<Any?>()
        executor.execute(e5_2(task, callable, 9))
        return task
    }

    fun <T> awaitTask(task: g6.o_2<T>?): T? {
        p7.b_2.k("Must not be called on the main application thread")
        if (task == null) throw NullPointerException("Task must not be null")
        // An already-finished task returns or throws at once. Otherwise the recorder is registered
        // and the thread blocks on its latch until the task finishes.
        return if (task.i()) getResultOrThrow(task) else {
            val recorder = w4.g2_2(null as Any?)
            val executor = g6.j_2.b
            task.d(executor, recorder)
            task.c(executor, recorder)
            task.b.h(g6.l_2(executor, recorder as g6.c_2))
            task.o()
            (recorder.w as CountDownLatch).await()
            getResultOrThrow(task)
        }
    }

    fun <T> awaitTaskTimeout(task: g6.o_2<T>?, timeout: Long, unit: TimeUnit?): T? {
        p7.b_2.k("Must not be called on the main application thread")
        if (task == null) throw NullPointerException("Task must not be null")
        if (unit == null) throw NullPointerException("TimeUnit must not be null")
        return if (task.i()) {
            getResultOrThrow(task)
        } else {
            val recorder = w4.g2_2(null as Any?)
            val executor = g6.j_2.b
            task.d(executor, recorder)
            task.c(executor, recorder)
            task.b.h(g6.l_2(executor, recorder as g6.c_2))
            task.o()
            // On timeout a TimeoutException is thrown, and the task itself is left running.
            if ((recorder.w as CountDownLatch).await(timeout, unit)) {
                getResultOrThrow(task)
            } else {
                throw TimeoutException("Timed out waiting for Task")
            }
        }
    }

    fun <T> getResultOrThrow(task: g6.o_2<T>): T? {
        // Success is checked before cancellation. A canceled task throws CancellationException,
        // and any other outcome is wrapped in ExecutionException.
        return if (task.j()) {
            task.h()
        } else if (task.d) {
            throw CancellationException("Task is already canceled")
        } else {
            throw ExecutionException(task.g())
        }
    }

    // ── SavedStateVM ─────────────────────────────────────────────────────────

    fun enableSavedStateHandles(owner: q1.f_2) {
        val state = owner.i().B
        // Only allowed while the lifecycle is INITIALIZED or CREATED.
        if (state != androidx.lifecycle.n_2.INITIALIZED && state != androidx.lifecycle.n_2.CREATED) {
            throw IllegalArgumentException("Failed requirement.".toString())
        }
        // The provider is registered only when none is registered yet, so a repeat call does
        // nothing.
        if (owner.a().b() == null) {
            val savedFactory = s0_2(owner.a(), owner as e1_2)
            owner.a().c("androidx.lifecycle.internal.SavedStateHandlesProvider", savedFactory)
            owner.i().a(SavedStateHandleAttacher(savedFactory))
        }
    }

    fun createSavedStateHandle(extras: b1.e_2): p0_2 {
        // The owner, the store owner and the key are required; the default args may be null. A
        // handle is created at most once per key and cached in the store.
        val owner = extras.a[savedStateRegistryOwnerKey] as q1.f_2?
            ?: throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
        val viewModelStoreOwner = extras.a[viewModelStoreOwnerKey] as e1_2?
            ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
        val defaultArgs = extras.a[defaultArgsKey] as Bundle?
        val key = extras.a[g9.g_2.v] as String?
            ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`")
        // Fails unless enableSavedStateHandles registered the provider earlier.
        val savedState = owner.a().b() as? s0_2
            ?: throw IllegalStateException("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
        val viewModelStore = getSavedStateHandlesVM(viewModelStoreOwner).d
        val savedStateHandle = viewModelStore[key]
        if (savedStateHandle != null) return savedStateHandle
        // The cache check comes before the restored bundle is consumed. A second request for the
        // same key therefore gets the cached handle and does not find its saved state already
        // removed.
        savedState.b()
        val restored = savedState.c?.getBundle(key)
        // The restored bundle for this key is removed once it is read, so it is restored only
        // once. The whole bundle is dropped once no keys remain in it.
        savedState.c?.remove(key)
        val bundle = savedState.c
        if (bundle != null && bundle.isEmpty) savedState.c = null
        val result = f7.e_2.d(restored, defaultArgs)
        viewModelStore[key] = result
        return result
    }

    fun getSavedStateHandlesVM(owner: e1_2): t0_2 {
        val factoryKey = "androidx.lifecycle.internal.SavedStateHandlesVM"
        val extensions = ArrayList<b1.f_2>()
        extensions.add(b1.f_2(t0_2::class.java))
        val array = extensions.toTypedArray()
        // The fixed key gives a single shared instance per store owner.
        return f.f_2(owner, b1.c_2(*array)).y(t0_2::class.java, factoryKey) as t0_2
    }
    */

    // ── Shared state ─────────────────────────────────────────────────────────

    val indexTable = intArrayOf(1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8)
    val sampleRates = intArrayOf(-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1)
    val bitRates = intArrayOf(
        64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536,
        1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680
    )

    @JvmField
    var hasCustomTheme = "false"

    var uiModeManager: UiModeManager? = null

    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    val savedStateRegistryOwnerKey = sk()
    val viewModelStoreOwnerKey = sk()
    val defaultArgsKey = sk()

    val taskPool = u2.x_2(19)
    */
    val loadedFlags = BooleanArray(3)
    /* Left out of the build: copies of library internals under obfuscated names, which no app code
       calls (README).
    val smallPool = dp0(2)
    val mediumPool = dp0(8)
    val largePool = dp0(19)
    val poolZero = g90(0)
    val poolTwelve = g90(12)
    val poolTwentyTwo = g90(22)
    val closedEmptyMarker = e5.d_2("CLOSED_EMPTY")
    */
}
