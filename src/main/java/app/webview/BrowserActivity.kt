/*
 * Hosts a web page in a WebView and connects it to native phone features. onCreate fills the
 * shared set of offline asset names, sets up the window, an optional loading dialog near the
 * bottom of the screen, a Facebook login button and a Google sign-in client. initWebView is not
 * called from onCreate; it registers the JavaScript bridges and clients, applies the settings and
 * loads url. The page's native requests run here: camera capture, file picking, saving images,
 * OAuth, Facebook and Google login, FCM tokens and the notification permission. Results return
 * through onActivityResult, the two result launchers and listener objects that are given this
 * activity.
 */
package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts

import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzach
import com.google.android.gms.internal.firebase_auth_api.zzact
import com.google.android.gms.internal.firebase_auth_api.zzaec
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.xiasuhuei321.loadingdialog.view.LVCircularRing
import com.xiasuhuei321.loadingdialog.view.LoadCircleView
import com.xiasuhuei321.loadingdialog.view.LoadingDialogDismissListener
import com.xiasuhuei321.loadingdialog.view.LoadingDialogManager
import com.xiasuhuei321.loadingdialog.view.LoadingDialogWindow
import com.xiasuhuei321.loadingdialog.view.RightDiaView
import com.xiasuhuei321.loadingdialog.view.WrongDiaView

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.UUID

import prod.apptest.com.AppTestApp
import prod.apptest.com.R
import prod.apptest.com.js.JsBridge
import prod.apptest.com.webview.WebViewCacheInterceptorInst

import app.broadcast.BroadcastDispatcher
import app.ui.DialogBuilder
import app.ui.StatusBarColor
import app.util.AppLog
import app.util.StringUtils
import helper.WebViewHelper

/**
 * Abstract so each concrete screen supplies its layout, its WebView container id and the feature
 * switches that onCreate and initWebView read.
 */
abstract class BrowserActivity : BaseActivity() {
    /**
     * Set in onCreate from R.id.webView and also handed to AppTestApp.instance. Most methods
     * dereference it with !!, so they need a layout that contains that id.
     */
    @JvmField var webView: WebView? = null
    @JvmField var webViewContainer: ViewGroup? = null

    /**
     * Pending answer for a file chooser. onActivityResult answers it once for request codes 1 and
     * 2 and then nulls it, so a later result cannot deliver to it twice.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Written by openCamera just before it starts the capture. onActivityResult reads it for
     * request code 2 to build the file Uri.
     */
    var cameraImagePath: String? = null
    /**
     * Copy of the camera image path from the last capture that ended with RESULT_OK.
     */
    @JvmField var mediaPath: String? = null
    /**
     * Built again on each key press that onKeyDown does not pass on. Because it is lateinit,
     * reading it before the first such key press throws.
     */
    lateinit var exitDialog: AlertDialog

    @JvmField var hasLoaded = false
    /**
     * Wall-clock milliseconds taken in onCreate after the early-finish check.
     */
    @JvmField var startTime = 0L
    /**
     * initWebView loads this with url!!, so it must be non-null before that call.
     */
    @JvmField var url: String? = ""

    /**
     * Assigned only in initWebView.
     */
    lateinit var webSettings: WebSettings
    lateinit var webViewHelper: WebViewHelper
    /**
     * Stays null unless shouldShowLoading returned true in onCreate.
     */
    @JvmField var loadingDialogManager: LoadingDialogManager? = null

    /**
     * Set to this in onCreate and passed to the JsBridge instances.
     */
    lateinit var activityRef: BrowserActivity
    /**
     * Created in onCreate and released in onDestroy.
     */
    @JvmField var dialogHelper: MessageHandler? = null
    /**
     * Read once when the activity is constructed. adjustWebViewSize uses it to ask for display
     * cutouts only on API 28 (P) and above.
     */
    @JvmField val sdkVersion = Build.VERSION.SDK_INT

    /**
     * Changed only by onConfigurationChanged, so it stays false until that callback reports an
     * orientation.
     */
    var isLandscape = false
    /**
     * Stored by oauthLogin, facebookLogin and launchGoogleSignIn before a login starts, so it is
     * kept on the activity while the login runs.
     */
    @JvmField var pendingLoginParam: String? = null
    /**
     * Stays null if building the sign-in options in onCreate throws. launchGoogleSignIn
     * dereferences it with !!.
     */
    var googleSignInClient: GoogleSignInClient? = null

    /**
     * Registered as a property initializer, during construction, because the Activity Result API
     * only accepts registration before the activity is started. The Google sign-in result goes to
     * SignInResultHandler(this, 0).
     */
    val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInResultHandler(this, 0) as ActivityResultCallback<ActivityResult>)

    /**
     * Launched with a permission name. The granted or denied Boolean goes to
     * SignInResultHandler(this, 1).
     */
    @JvmField val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), SignInResultHandler(this, 1) as ActivityResultCallback<Boolean>)

    @JvmField var customView: View? = null
    @JvmField var customViewCallback: WebChromeClient.CustomViewCallback? = null
    @JvmField var rootLayout: RelativeLayout? = null

    /**
     * Setup order matters here. The offline asset list and the early-finish check come first, then
     * the window, then the content view, and only then the view lookups and the dialogs that
     * depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // offlineAssets lives in the companion object and is shared by every instance. The listing
        // runs only while the set is empty: if assets/offline holds a.html and b.js, the first
        // onCreate adds both and later instances skip the listing.
        if (offlineAssets.isEmpty()) {
            val assetManager = this.assets
            try {
                // AssetManager.list can return null, and let then adds nothing.
                assetManager.list("offline")?.let { Collections.addAll(offlineAssets, *it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The system sets this flag when an existing instance is brought to the front. This new
        // instance then finishes before any lateinit field is assigned. onDestroy still runs, and
        // its webView null check covers that case.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        startTime = System.currentTimeMillis()
        activityRef = this
        // Translucent format and hardware acceleration are set for the window. The keyboard starts
        // hidden, and the layout resizes when the keyboard opens so the page's input fields stay
        // above it.
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        //setContentView
        setContentView(getLayoutId())
        //状态栏
        StatusBarColor(this, resources.getColor(R.color.colorPrimary))
        // These lookups must follow setContentView; before it findViewById returns null.
        webViewHelper = WebViewHelper(this)
        webView = findViewById<WebView>(R.id.webView)
        webViewContainer = findViewById(getWebViewId())
        rootLayout = findViewById(R.id.rootLayout)
        // Throws if the application instance has not been set.
        AppTestApp.instance!!.webView = webView

        if (shouldShowLoading()) {
            val loadingDialog = LoadingDialogManager()
            // While interceptBack is true, setCancelable below receives false, so the back key
            // cannot close the dialog.
            loadingDialog.interceptBack = true
            loadingDialog.openSuccessAnim = true
            // Default of 1000 ms. A style with showTime of 0 or more overrides it below.
            loadingDialog.showTime = 1000L
            loadingDialog.loadStyle = 0
            loadingDialog.closeHandler = MessageHandler(loadingDialog, 1)
            val view = LayoutInflater.from(this).inflate(R.layout.loading_dialog_view, null)
            loadingDialog.layout = view.findViewById<LinearLayout>(R.id.dialog_view)
            loadingDialog.circularRing = view.findViewById<LVCircularRing>(R.id.lv_circularring)
            loadingDialog.loadingText = view.findViewById<TextView>(R.id.loading_text)
            loadingDialog.rightView = view.findViewById<RightDiaView>(R.id.rdv_right)
            loadingDialog.wrongView = view.findViewById<WrongDiaView>(R.id.wv_wrong)
            loadingDialog.loadCircleView = view.findViewById<LoadCircleView>(R.id.lcv_circleload)
            // The four animated views are collected into one list on the manager.
            loadingDialog.views = ArrayList()
            loadingDialog.views.add(loadingDialog.circularRing)
            loadingDialog.views.add(loadingDialog.rightView)
            loadingDialog.views.add(loadingDialog.wrongView)
            loadingDialog.views.add(loadingDialog.loadCircleView)
            // Both result views report the end of their drawing to the manager.
            loadingDialog.rightView.setOnDrawFinishListener(loadingDialog)
            loadingDialog.wrongView.setOnDrawFinishListener(loadingDialog)
            val dialog = LoadingDialogWindow(loadingDialog, this)
            loadingDialog.dialog = dialog
            dialog.setCancelable(!loadingDialog.interceptBack)
            dialog.setContentView(
                loadingDialog.layout,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            dialog.setOnDismissListener(LoadingDialogDismissListener(loadingDialog, 0))
            // Show the loading dialog near the bottom of the screen
            val attributes = dialog.window!!.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.y = 300
            dialog.window!!.attributes = attributes
            // An optional style kept statically on LoadingDialogManager overrides the defaults. A
            // negative number means "keep the default": contentSize 120 makes the right and wrong
            // views 120 by 120, while a textSize of -1 leaves the text size as it is.
            val style = LoadingDialogManager.style
            if (style != null) {
                loadingDialog.interceptBack = style.interceptBack
                dialog.setCancelable(!loadingDialog.interceptBack)
                val repeatTime = style.repeatTime
                loadingDialog.wrongView.setRepeatTime(repeatTime)
                loadingDialog.rightView.setRepeatTime(repeatTime)
                val size = style.contentSize
                if (size >= 0) {
                    val rightParams = loadingDialog.rightView.layoutParams
                    rightParams.height = size
                    rightParams.width = size
                    loadingDialog.rightView.layoutParams = rightParams
                    val wrongParams = loadingDialog.wrongView.layoutParams
                    wrongParams.height = size
                    wrongParams.width = size
                    loadingDialog.wrongView.layoutParams = wrongParams
                    val ringParams = loadingDialog.circularRing.layoutParams
                    ringParams.height = size
                    ringParams.width = size
                }
                val textSize = style.textSize
                if (!(textSize < 0f)) {
                    loadingDialog.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }
                val speed = style.showTime
                if (speed >= 0L) {
                    loadingDialog.showTime = speed
                }
                // A style can only switch the success animation off. It never switches it back on.
                if (!style.openSuccessAnim) {
                    loadingDialog.openSuccessAnim = false
                }
                // A null loadText hides the text view.
                val styleText = style.loadText
                if (styleText != null) {
                    loadingDialog.loadingText.visibility = View.VISIBLE
                    loadingDialog.loadingText.text = styleText
                } else {
                    loadingDialog.loadingText.visibility = View.GONE
                }
                loadingDialog.successText = style.successText
                loadingDialog.loadStyle = 0
            }
            loadingDialogManager = loadingDialog
            // This runs after the style block, so a non-null loading_in string replaces any text
            // the style set. loadStyle ends as 1 for the show() call, whatever the style assigned.
            val text = resources.getText(R.string.loading_in) as String?
            if (text != null) {
                loadingDialog.loadingText.visibility = View.VISIBLE
                loadingDialog.loadingText.text = text
            } else {
                loadingDialog.loadingText.visibility = View.GONE
            }
            loadingDialog.loadStyle = 1
            loadingDialog.show()
        }
        //DialogHelper
        val helper = MessageHandler(0)
        helper.target = this
        dialogHelper = helper
        //fb
        val callbackManager = L0.i_2()
        // This block runs only when the layout has a login_button. The settingsButton, if present,
        // forwards its clicks to the button, so tapping either one starts the same Facebook login.
        val loginButton = findViewById<LoginButton>(R.id.login_button)
        if (loginButton != null) {
            loginButton.setPermissions("email", "public_profile")
            loginButton.setLoginBehavior(U0.r_2.WEB_ONLY)
            loginButton.registerCallback(callbackManager, SuccessListener(this, 0))
            findViewById<View>(R.id.settingsButton)?.setOnClickListener { loginButton.performClick() }
        }

        // Builds the sign-in options with the google_login_key string as the ID-token client id,
        // plus profile and email. Any exception is swallowed and googleSignInClient stays null.
        try {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.r)
                .requestIdToken(getString(R.string.google_login_key))
                .requestProfile()
                .requestEmail()
                .build()
            googleSignInClient = GoogleSignIn.getClient(applicationContext, signInOptions)
        } catch (e: Exception) {
        }
        // Applies the keep-screen-on choice from isScreenAwake.
        setScreenSleepOrAwake()
    }

    /**
     * Hook for subclasses. The default does nothing.
     */
    open fun onLoadStateChanged(loading: Boolean) {
    }

    /**
     * Call after onCreate, with url set. Each bridge is visible to page scripts under the name
     * given, for example window.LaunchOpen. A name registered twice keeps only the last object.
     */
    fun initWebView() {
        webView!!.addJavascriptInterface(CacheJsBridge(this), "JSInterface")
        webView!!.addJavascriptInterface(JsBridge(activityRef), "Android")

        webView!!.addJavascriptInterface(OpenJsBridge(this), "LaunchOpen")
        webView!!.addJavascriptInterface(CloseJsBridge(this), "LaunchClose")
        webView!!.addJavascriptInterface(ColorJsBridge(this), "Color")

        webView!!.addJavascriptInterface(OpenBridge(this), "LogOpen")
        webView!!.addJavascriptInterface(CloseBridge(this), "LogClose")
        webView!!.addJavascriptInterface(TextBridge(this), "LogTest")

        webView!!.setDownloadListener(DownloadStartListener(this))
        // Only when the client id placeholder has been replaced at build time
        if (!getString(R.string.google_login_key).startsWith("\${")) {
            webView!!.addJavascriptInterface(app.webview.JsBridge(this, activityRef), "Android")
        }

        webView!!.setOnLongClickListener(LongPressListener(this))
        // Only debuggable builds enable remote debugging of page contents. The setting is static
        // and applies to every WebView in the process.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // The offline switch is read once and passed to AppWebViewClient, so changing it later has
        // no effect on this WebView.
        val offlineEnabled = isOfflineEnabled()
        webView!!.webViewClient = AppWebViewClient(this, offlineEnabled)
        webView!!.webChromeClient = AppWebChromeClient(this)

        // Removes an interface that some older platform WebViews inject by themselves, so that the
        // page sees only the bridges registered above.
        webView!!.removeJavascriptInterface("searchBoxJavaBridge_")

        // Set before the settings are captured, so the value sent to WebViewCacheInterceptorInst
        // at the end is this same string.
        webView!!.settings.userAgentString = UserAgent.VALUE

        // All settings are applied before loadUrl, so the first load already uses them.
        webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        // Pinch zoom is enabled only when the subclass allows it. The on-screen zoom buttons stay
        // hidden in every case.
        if (isZoomEnabled()) {
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
        }
        webSettings.displayZoomControls = false
        //文字大小
        webSettings.setTextZoom(100)
        //阻止网络图像
        webSettings.blockNetworkImage = true
        //允许ContentProvider访问
        webSettings.allowContentAccess = true
        //允许WebView使用File协议
        webSettings.allowFileAccess = true
        // 允许使用Javascript访问本地存储
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        // 设置不保存密码
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Together these let page scripts open new windows. Because multiple windows are
        // supported, window.open goes to the chrome client's window-creation callback instead of
        // navigating in place.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)
        // Media may start playing without a tap first.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // A minimum of 1 keeps the page's own small font sizes.
        webSettings.minimumFontSize = 1
        webSettings.minimumLogicalFontSize = 1
        // On an https page, any http subresource is blocked.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView!!.loadUrl(url!!)
        // The cache interceptor receives the same url and user agent as the WebView.
        WebViewCacheInterceptorInst.getInstance()
            .loadUrl(url, webView!!.settings.userAgentString)
    }


    /**
     * Asynchronous. The callback name travels with PushTokenListener, so the finished token is
     * delivered together with that name.
     */
    fun generateFcmToken(callbackName: String) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenListener(this, callbackName, 1))
    }

    /**
     * Width is always the full display width. Height depends on the case: on a 1080x2340 display
     * with an 80-pixel status bar, landscape gives 2340, no cutout gives 2340 - 80 = 2260, and a
     * detected notch or cutout gives 2340 - 10 = 2330.
     */
    fun adjustWebViewSize() {
        val resourceId: Int =
            applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        // getIdentifier returns 0 when the resource is missing, and the status bar height then
        // stays 0.
        if (resourceId > 0) {
            statusBarHeight = applicationContext.resources.getDimensionPixelSize(resourceId)
        }
        val dm = DisplayMetrics()
        val wm: WindowManager = windowManager
        wm.defaultDisplay.getMetrics(dm)
        val width: Int
        val height: Int

        width = dm.widthPixels
        when {
            isLandscape -> {
                height = dm.heightPixels
            }

            "Xiaomi" == Build.MANUFACTURER -> {
                var isXiaomi = 0
                try {
                    @SuppressLint("PrivateApi") val c =
                        classLoader.loadClass("android.os.SystemProperties")
                    val get = c.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                    isXiaomi = get.invoke(c, "ro.miui.notch", 0) as Int
                } catch (err: Exception) {
                    err.printStackTrace()
                }
                height = if (isXiaomi == 1) {
                    dm.heightPixels - 10
                } else if (packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                    dm.heightPixels - 10
                } else {
                    val p = window.decorView
                    // Cutout insets exist only on API 28 and above and only once the decor view is
                    // attached. Without them, rootWindowInsets gives null and the status bar
                    // height is subtracted.
                    val displayCutout = if (p == null || sdkVersion < Build.VERSION_CODES.P) {
                        null
                    } else {
                        p.rootWindowInsets?.displayCutout
                    }
                    if (displayCutout == null) {
                        dm.heightPixels - statusBarHeight
                    } else {
                        dm.heightPixels - 10
                    }
                }
            }

            packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism") -> {
                height = dm.heightPixels - 10
            }

            else -> {
                val p = window.decorView
                val displayCutout = if (p == null || sdkVersion < Build.VERSION_CODES.P) {
                    null
                } else {
                    p.rootWindowInsets?.displayCutout
                }
                height = if (displayCutout == null) {
                    dm.heightPixels - statusBarHeight
                } else {
                    dm.heightPixels - 10
                }
            }
        }
        // Writing the params back to the view is what triggers the new layout.
        val params: ViewGroup.LayoutParams = webView!!.layoutParams
        params.width = width
        params.height = height
        webView!!.layoutParams = params
    }

    /**
     * Writes a JPEG at quality 100 to DCIM/Camera under the external storage root, named after the
     * current milliseconds, for example 123456.jpg. Success and failure are both reported on the
     * UI thread, because url2bitmap calls this from its own thread.
     */
    fun saveBitmapToGallery(image: Bitmap) {
        // 获取图库根目录
        val galleryPath =
            (Environment.getExternalStorageDirectory().toString() + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator)

        val imageName = System.currentTimeMillis().toString() + ".jpg"

        // 将图片保存到图库中
        val imageFile = File(galleryPath, imageName)
        try {
            // Any exception, including a missing Camera folder when the stream opens, lands in the
            // catch. The catch posts UiTask(this, 1) and logs the error.
            FileOutputStream(imageFile).use { outputStream ->
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                runOnUiThread(app.tasks.TaskRunner(this, imageFile, 5))
            }
        } catch (e: Exception) {
            runOnUiThread(UiTask(this, 1))
            AppLog.error("save Bitmap image failed", e)
        }
    }

    /**
     * Starts a browser-based sign-in with the given provider. A pending result younger than an
     * hour is reused. Otherwise GenericIdpActivity is launched with an extras bundle, and the
     * outcome arrives through a registered broadcast receiver. Either path finishes in the success
     * or failure listeners.
     */
    fun oauthLogin(providerId: String, loginParam: String) {
        pendingLoginParam = loginParam
        val firebaseAuth = FirebaseAuth.getInstance()
        Preconditions.checkNotEmpty(providerId)
        Preconditions.checkNotNull(firebaseAuth)

        // For facebook.com, an IllegalArgumentException is thrown unless zzaec.zza accepts the
        // app.
        val isFacebookProvider = "facebook.com" == providerId

        val firebaseApp = firebaseAuth.a

        if (isFacebookProvider && !zzaec.zza(firebaseApp)) {
            throw IllegalArgumentException(
                "Sign in with Facebook is not supported via this method; the Facebook " +
                        "TOS dictate that you must use the Facebook Android SDK for Facebook login."
            )
        }

        // Extras for the sign-in activity: API key, provider id, empty custom parameters, client
        // version, tenant id and app name. The custom auth domain is null.
        val nongmscoreBundle = Bundle()
        val customParams = Bundle()
        firebaseApp.a()
        nongmscoreBundle.putString("com.google.firebase.auth.KEY_API_KEY", firebaseApp.c.a)
        nongmscoreBundle.putString("com.google.firebase.auth.KEY_PROVIDER_ID", providerId)
        nongmscoreBundle.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams)
        nongmscoreBundle.putString(
            "com.google.firebase.auth.internal.CLIENT_VERSION", zzact.zza().zzb()
        )
        nongmscoreBundle.putString("com.google.firebase.auth.KEY_TENANT_ID", firebaseAuth.b())
        firebaseApp.a()
        nongmscoreBundle.putString(
            "com.google.firebase.auth.KEY_FIREBASE_APP_NAME", firebaseApp.b
        )
        nongmscoreBundle.putString("com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN", null)
        val genericIdpState = firebaseAuth.o
        val pendingCache = genericIdpState.a

        // A pending result is only reused within one hour
        val pendingTask = if (System.currentTimeMillis() - pendingCache.b < DateUtils.HOUR_IN_MILLIS) {
            pendingCache.a
        } else {
            null
        }
        if (pendingTask == null) {
            val taskCompletionSource = TaskCompletionSource<AuthResult>()

            val idpHandler = genericIdpState.b

            // When idpHandler.b is already true, the task fails at once with Status(17057).
            // Otherwise the flag is set to true before the sign-in activity starts.
            val task = if (idpHandler.b) {
                Tasks.forException<AuthResult>(zzach.zza(Status(17057)))
            } else {
                idpHandler.c = K2.k_2(idpHandler, this, taskCompletionSource, firebaseAuth)
                // The receiver is registered before startActivity, so a result broadcast cannot
                // arrive while nobody is listening.
                BroadcastDispatcher.getInstance(this).registerReceiver(
                    idpHandler.c!!,
                    IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT")
                )
                idpHandler.b = true
                val appContext = applicationContext
                Preconditions.checkNotNull(appContext)
                // commit() writes synchronously, so the app name is on disk before the sign-in
                // activity starts.
                val editor = appContext.getSharedPreferences(
                    "com.google.firebase.auth.internal.ProcessDeathHelper",
                    Context.MODE_PRIVATE
                ).edit()
                val authApp = firebaseAuth.a
                authApp.a()
                editor.putString("firebaseAppName", authApp.b)
                editor.commit()
                val intent = Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN")
                // The explicit class and package keep this intent inside this app.
                intent.setClass(this, GenericIdpActivity::class.java)
                intent.setPackage(packageName)
                intent.putExtras(nongmscoreBundle)
                startActivity(intent)

                taskCompletionSource.task
            }
            // A new flow and a reused pending task report to different listener instances: 2 and 1
            // for a new flow, 1 and 0 for a reused task.
            task.addOnSuccessListener(SuccessListener(this, 2))
                .addOnFailureListener(FailureListener(this, 1))
        } else {
            pendingTask.addOnSuccessListener(SuccessListener(this, 1))
                .addOnFailureListener(FailureListener(this, 0))
        }
    }

    /**
     * Stores the parameter. When T0.b_2.i() is non-null, the w0.d_2 call runs first. The rest goes
     * to UiTask(this, 6) on the UI thread.
     */
    fun facebookLogin(loginParam: String) {
        pendingLoginParam = loginParam
        if (T0.b_2.i() != null) w0.d_2.f.h().c(null, true)
        runOnUiThread(UiTask(this, 6))
    }

    /**
     * Acts only on API 33 (TIRAMISU) and above, where notifications need a runtime permission, and
     * does nothing on older versions. UiTask(this, 7) runs 3000 ms later on the calling thread's
     * looper, so the caller must be on a looper thread or the !! throws.
     */
    @SuppressLint("CheckResult")
    fun requestPushPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Handler(Looper.myLooper()!!).postDelayed(UiTask(this, 7), 3000)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted permission request delivers empty results and is ignored.
        if (grantResults.isEmpty()) {
            return
        }
        // Only request code 3, for the camera, is handled, and only the first result is checked.
        // If it is granted the camera opens. If it is denied, a dialog offers a button that goes
        // to the settings.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //用户同意权限,执行我们的操作
                openCamera()
            } else {
                val builder = DialogBuilder(this)
                builder.setTitle(resources.getString(R.string.permission_title))
                builder.setMessage(resources.getString(R.string.permission_camera))
                builder.setNegativeButton(resources.getString(R.string.permission_cancel), null)
                builder.setPositiveButton(resources.getString(R.string.permission_settings),
                    SettingsClickListener(this))
                builder.build().show()
            }
        }

    }

    fun openCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageFile = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            UUID.randomUUID().toString() + "_upload.png"
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            captureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "$packageName.fileProvider",
                    imageFile
                )
            )
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
        }
        // The path must be stored before the capture starts, because the camera result only says
        // whether it succeeded.
        cameraImagePath = imageFile.absolutePath
        startActivityForResult(captureIntent, 2)
    }

    /**
     * Final, so subclasses cannot take over file-chooser results. Request code 1 comes from a
     * picker, where the Uri is in data. Request code 2 comes from openCamera, where the Uri is
     * rebuilt from cameraImagePath. Any other code is left to super.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 || requestCode == 2) {
            if (filePathCallback == null) {
                return
            }
            // A canceled pick must still answer the chooser, with null. Otherwise the WebView does
            // not open a chooser again.
            if (resultCode != Activity.RESULT_OK) {
                if (filePathCallback != null) {
                    filePathCallback!!.onReceiveValue(null)
                    filePathCallback = null
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null
                when (requestCode) {
                    1 -> if (data != null) {
                        uri = data.data
                    }

                    2 -> if (!TextUtils.isEmpty(cameraImagePath)) {
                        val file = File(cameraImagePath!!)
                        uri = Uri.fromFile(file)
                        // The media-scan broadcast makes the new photo visible to gallery apps.
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri
                            )
                        )
                        mediaPath = cameraImagePath
                    }
                }
                if (filePathCallback != null) {
                    filePathCallback!!.onReceiveValue(arrayOf(uri) as Array<Uri>)
                    filePathCallback = null
                }
            }
        }
    }

    /**
     * Called only for the changes that the manifest says this activity handles itself. Otherwise
     * the activity is recreated, and isLandscape starts out false again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * resumeTimers and pauseTimers act on every WebView in the process, not just this one. Both
     * overrides are final, so this pairing always follows the activity.
     */
    final override fun onResume() {
        super.onResume()
        val view = webView
        if (view != null) {
            view.onResume()
            webView!!.resumeTimers()
        }
    }

    final override fun onPause() {
        super.onPause()
        val view = webView
        if (view != null) {
            view.onPause()
            webView!!.pauseTimers()
        }
    }

    /**
     * The WebView is detached from its parent before destroy(), and scripts are switched off, so
     * no bridge call runs during teardown. super.onDestroy comes last.
     */
    override fun onDestroy() {
        // 处理webView销毁的内存问题
        if (webView != null) {
            val parent = webView!!.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView!!.settings.javaScriptEnabled = false
            webView!!.clearHistory()
            webView!!.clearView()
            webView!!.removeAllViews()
            webView!!.destroy()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        dialogHelper = null
        super.onDestroy()
    }

    /**
     * Back first walks the WebView history. While finishing, and for the volume keys, default
     * handling applies. Any other key, including back at the first page, shows the exit dialog and
     * consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!StringUtils.isEmpty(webView!!.url)) {
            webView!!.url
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }
        if (isFinishing) {
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return super.onKeyDown(keyCode, event)
        }
        val builder = DialogBuilder(this)
        builder.setTitle(resources.getString(R.string.exit1))
        builder.setMessage(resources.getString(R.string.exit2))
        builder.setNeutralButton(resources.getString(R.string.exit_cancel),
            DismissListener(0))
        builder.setPositiveButton(resources.getString(R.string.exit_ok),
            DialogClickListener(this, 2))

        exitDialog = builder.build()
        // Not cancelable, so only the Cancel or OK buttons can close it.
        exitDialog.setCancelable(false)
        exitDialog.show()
        return true
    }

    /**
     * Two-button dialog. The positive button uses the pic_dialog_cancel label and
     * DialogClickListener(this, 0). The negative button uses the pic_dialog_save label and
     * DialogClickListener(this, 1). Canceling goes to CancelListener(this, 0).
     */
    fun uploadPicture() {
        val builder = DialogBuilder(this)
        builder.setTitle(resources.getString(R.string.pic_dialog_title))
        builder.setOnCancelListener(CancelListener(this, 0))
        builder.setPositiveButton(resources.getString(R.string.pic_dialog_cancel),
            DialogClickListener(this, 0))
        builder.setNegativeButton(resources.getString(R.string.pic_dialog_save),
            DialogClickListener(this, 1))
        builder.build().show()
    }

    /**
     * Blocking network I/O; on the main thread Android throws NetworkOnMainThreadException, which
     * the catch here turns into the error message. Reading contentLength connects implicitly. A
     * positive length, such as 52000, sizes the buffer to the whole image. If the data cannot be
     * decoded, decodeStream returns null, and nothing is saved or reported.
     */
    fun url2bitmap(imageUrl: String) {
        try {
            val url = URL(imageUrl)
            val conn = url.openConnection() as HttpURLConnection
            val contentLengthStr = conn.contentLength
            conn.connect()
            conn.inputStream.use { inputStream ->
                // The content length is -1 when the server does not send it
                val bufferedStream = if (contentLengthStr > 0) {
                    BufferedInputStream(inputStream, contentLengthStr)
                } else {
                    BufferedInputStream(inputStream)
                }
                bufferedStream.use { bis ->
                    // 将输入流转换为位图
                    val imageBitmap = BitmapFactory.decodeStream(bis)

                    if (imageBitmap != null) {
                        saveBitmapToGallery(imageBitmap)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure posts UiTask(this, 3) to the UI thread and logs the error.
            runOnUiThread(UiTask(this, 3))
            AppLog.error("save Bitmap image failed", e)
        }
    }

    /**
     * Layout passed to setContentView. It must contain R.id.webView. R.id.rootLayout, login_button
     * and settingsButton are looked up and may be absent.
     */
    abstract fun getLayoutId(): Int
    /**
     * Id of the view group stored in webViewContainer.
     */
    abstract fun getWebViewId(): Int
    abstract fun shouldShowSplash(): Boolean
    abstract fun isOfflineEnabled(): Boolean
    abstract fun shouldShowLoading(): Boolean
    abstract fun isPushEnabled(): Boolean
    abstract fun isNotificationEnabled(): Boolean
    /**
     * Read by setScreenSleepOrAwake to decide the keep-screen-on flag.
     */
    abstract fun isScreenAwake(): Boolean
    abstract fun isZoomEnabled(): Boolean

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON. Any exception, including one from isScreenAwake, is
     * ignored. onDestroy clears the flag again.
     */
    fun setScreenSleepOrAwake() {
        try {
            if (isScreenAwake()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        const val MODE_SONIC_WITH_OFFLINE_CACHE = 2

        @JvmField
        var openCheck2 = false

        /**
         * Names of the files directly under assets/offline. The set is shared by the whole process
         * and filled by the first onCreate that finds it empty.
         */
        @JvmField
        val offlineAssets = HashSet<String>()

        /**
         * Stores the parameter on the activity and then starts the Google sign-in intent through
         * the registered launcher. It throws if googleSignInClient stayed null.
         */
        @JvmStatic
        fun launchGoogleSignIn(mActivity: BrowserActivity, pendingLoginParam: String?) {
            mActivity.pendingLoginParam = pendingLoginParam
            val signInIntent = mActivity.googleSignInClient!!.signInIntent
            mActivity.googleSignInLauncher.launch(signInIntent)
        }

        @JvmStatic
        fun decodeBase64(encodedString: String?): String {
            return try {
                val decodedBytes: ByteArray = Base64.decode(encodedString, Base64.DEFAULT)
                String(decodedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun compareVersions(a: String?, b: String?): Boolean {
            if (a == null || b == null) {
                return false
            }
            if (TextUtils.equals(a, "")) return false
            if (TextUtils.equals(b, "")) return false
            val str1Array = a.split("\\.".toRegex()).toTypedArray()
            val str2Array = b.split("\\.".toRegex()).toTypedArray()
            // With equal part counts, the first differing part decides. If every part is equal,
            // the loop ends and false is returned.
            if (str1Array.size == str2Array.size) for (i in str1Array.indices) {
                if (str1Array[i].toInt() > str2Array[i].toInt()) {
                    return true
                } else if (str1Array[i].toInt() < str2Array[i].toInt()) {
                    return false
                } else {
                    val str1 = str1Array[i].toInt()
                    val str2 = str2Array[i].toInt()
                }
            } else if (str1Array.size > str2Array.size) for (i in str2Array.indices) {
                if (str1Array[i].toInt() > str2Array[i].toInt()) {
                    return true
                } else if (str1Array[i].toInt() < str2Array[i].toInt()) {
                    return false
                } else if (str1Array[i].toInt() == str2Array[i].toInt()) {
                    if (i == str2Array.size - 1) {
                        // Only the parts beyond the shorter version decide
                        for (j in i + 1 until str1Array.size) {
                            if (str1Array[j].toInt() != 0) {
                                return true
                            } else if (j == str1Array.size - 1) {
                                return false
                            }
                        }
                        return true
                    }
                }
            } else for (i in str1Array.indices) {
                if (str1Array[i].toInt() > str2Array[i].toInt()) {
                    return true
                } else if (str1Array[i].toInt() < str2Array[i].toInt()) {
                    return false
                } else if (str1Array[i].toInt() == str2Array[i].toInt()) {
                    if (str1Array.size == 1) continue
                    if (i == str1Array.size - 1) {
                        return false
                    }
                }
            }
            return false
        }
    }
}
