/*
 * Plays a video and lets the user type a text caption in a slide-up panel, turn that caption into
 * a bitmap sticker that can be dragged over the video, and save the result by compositing the
 * sticker layer onto the video. When the video is first prepared, the sticker layer is resized to
 * the video's aspect ratio. Confirming the panel calls createTextSticker, which rasterises the
 * tv_tag preview into a TouchView. Saving captures the whole sticker layer and scales it to the
 * video's pixel size with videoWidth and videoHeight. It writes the layer as a PNG and hands an
 * ffmpeg-style overlay command to EpEditor.
 */
package com.allador.video.clip.activity.function

import Jni.VideoUitls
import VideoHandle.EpEditor
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.allador.video.clip.App
import com.allador.video.clip.R
import com.allador.video.clip.adapter.ColorAdapter
import com.allador.video.clip.content.BitmapUtils
import com.allador.video.clip.content.FileUtils
import com.marvhong.videoeffect.view.TouchView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class TextActivity : BaseFunActivity() {

    /**
     * Source video size in pixels. Both stay 0 until the first prepare and are later the target
     * size when the sticker layer is scaled for saving.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Screen size read in setupListeners, used as the drag limits of each sticker.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Limits the layer fitting to the first prepare. Later prepares only resume playback.
     */
    private var sizeInitialized: Boolean = false
    /**
     * Playback position in milliseconds, saved in onPause and used by onResume and the prepared
     * listener.
     */
    private var savedPosition: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_fun_text

    override fun initView() {
        setupTopBar(findViewById(R.id.topBar), "添加文字")
        if (checkVideoPath()) {
            initVideoView()
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
        }
    }

    private fun initVideoView() {
        // Runs on every prepare. It restarts from savedPosition when the video is not already
        // playing.
        findViewById<VideoView>(R.id.video_view).setOnPreparedListener { mp ->
            if (!findViewById<VideoView>(R.id.video_view).isPlaying) {
                findViewById<VideoView>(R.id.video_view).seekTo(savedPosition)
                findViewById<VideoView>(R.id.video_view).start()
            }
            if (sizeInitialized) {
                return@setOnPreparedListener
            }
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            // Fit the sticker layer to the video's aspect ratio
            val params = findViewById<RelativeLayout>(R.id.rl_sticker).layoutParams
            // Example: a 1920x1080 video (1.78) in a 1080x1500 layer (0.72) is wider, so the layer
            // becomes 1080 wide and 1080/1.78 ≈ 607 high. A 720x1280 video (0.5625) takes the else
            // branch and becomes 0.5625*1500 ≈ 843 wide and 1500 high.
            val videoProportion = videoWidth.toFloat() / videoHeight
            val screenProportion = findViewById<RelativeLayout>(R.id.rl_sticker).width.toFloat() / findViewById<RelativeLayout>(R.id.rl_sticker).height
            if (videoProportion > screenProportion) {
                params.width = findViewById<RelativeLayout>(R.id.rl_sticker).width
                params.height = (findViewById<RelativeLayout>(R.id.rl_sticker).width.toFloat() / videoProportion).toInt()
            } else {
                params.width = (videoProportion * findViewById<RelativeLayout>(R.id.rl_sticker).height.toFloat()).toInt()
                params.height = findViewById<RelativeLayout>(R.id.rl_sticker).height
            }
            findViewById<RelativeLayout>(R.id.rl_sticker).layoutParams = params
            sizeInitialized = true
        }
        onPlayVideo(findViewById(R.id.video_view), videoPath)
        setupListeners()
    }

    private fun setupListeners() {
        // Read here so the limits exist before any sticker is created.
        screenWidth = QMUIDisplayHelper.getScreenWidth(this)
        screenHeight = QMUIDisplayHelper.getScreenHeight(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_add_text).setOnClickListener {
            slideInEditPanel(findViewById(R.id.cl_edit_text))
            // The keyboard is requested with a 300 ms delay while the panel slides in.
            QMUIKeyboardHelper.showKeyboard(findViewById(R.id.et_content), 300)
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_cancel).setOnClickListener {
            slideOutEditPanel(findViewById(R.id.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_content))
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_confirm).setOnClickListener {
            slideOutEditPanel(findViewById(R.id.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_content))
            // Whitespace-only input closes the panel but creates no sticker.
            if (findViewById<EditText>(R.id.et_content).text.toString().trim().isNotEmpty()) {
                createTextSticker()
            }
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // tv_tag mirrors the input. It is the view later drawn into the sticker, so its
                // size follows the text.
                findViewById<TextView>(R.id.tv_tag).text = findViewById<EditText>(R.id.et_content).text
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.et_content).typeface = Typeface.DEFAULT
        findViewById<TextView>(R.id.tv_tag).typeface = Typeface.DEFAULT
        val adapter = ColorAdapter()
        // The colour is applied to both the preview and the input only when setCheckedPosition
        // returns true. Otherwise both keep their current colour.
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            if (adapter.setCheckedPosition(position)) {
                findViewById<TextView>(R.id.tv_tag).setTextColor(adapter.getItem(position))
                findViewById<EditText>(R.id.et_content).setTextColor(adapter.getItem(position))
            }
        }
        // Colour swatches are laid out eight per row.
        findViewById<RecyclerView>(R.id.recycler_text_color).layoutManager = GridLayoutManager(this, 8)
        findViewById<RecyclerView>(R.id.recycler_text_color).adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_text_color).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
    }

    /**
     * Both slides take 200 ms; the panel enters from the bottom and leaves downward.
     */
    private fun slideInEditPanel(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun slideOutEditPanel(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun createTextSticker() {
        // Each sticker is a TouchView sized to tv_tag's current width and height, with a snapshot
        // of tv_tag as its background.
        val touchView = TouchView(this)
        val params = RelativeLayout.LayoutParams(
            findViewById<TextView>(R.id.tv_tag).width,
            findViewById<TextView>(R.id.tv_tag).height
        )
        // Each new sticker first appears centred on the video layer.
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        touchView.layoutParams = params
        val bitmap = Bitmap.createBitmap(
            findViewById<TextView>(R.id.tv_tag).width,
            findViewById<TextView>(R.id.tv_tag).height,
            Bitmap.Config.ARGB_8888
        )
        // Drawing the view freezes its current text, colour and typeface into the bitmap. Later
        // edits do not change existing stickers.
        findViewById<TextView>(R.id.tv_tag).draw(Canvas(bitmap))
        touchView.background = BitmapDrawable(resources, bitmap)
        // Example: on a 1920 px tall screen at density 3, 82 dp is 246 px, so the vertical limit
        // is 0..1674. Moving past a limit triggers onOutside and, on release, removal.
        touchView.setLimitsX(0, screenWidth)
        touchView.setLimitsY(0, screenHeight - QMUIDisplayHelper.dp2px(this@TextActivity, 82))
        touchView.setOnLimitsListener(object : TouchView.OnLimitsListener {
            // The delete hint turns white while the sticker is within its limits and red once it
            // leaves them.
            override fun onInside(offsetX: Float, offsetY: Float) {
                findViewById<TextView>(R.id.tv_hint_delete).setTextColor(Color.WHITE)
            }

            override fun onOutside(offsetX: Float, offsetY: Float) {
                findViewById<TextView>(R.id.tv_hint_delete).setTextColor(Color.RED)
            }

        })
        touchView.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(view: TouchView, event: MotionEvent) {

            }

            override fun onUp(view: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_hint_delete).visibility = View.GONE
                // Ending a drag outside the limits removes the sticker. The hint is hidden either way.
                if (view.isOutOfLimits()) {
                    findViewById<RelativeLayout>(R.id.rl_sticker).removeView(view)
                }
            }

            // The hint is shown only while a drag is in progress.
            override fun onMove(view: TouchView, event: MotionEvent) {
                findViewById<TextView>(R.id.tv_hint_delete).visibility = View.VISIBLE
            }

        })
        findViewById<RelativeLayout>(R.id.rl_sticker).addView(touchView)
        // Clearing the input also clears tv_tag through the watcher. The next line sets it empty
        // directly as well.
        findViewById<EditText>(R.id.et_content).setText("")
        findViewById<TextView>(R.id.tv_tag).text = ""
    }

    override fun doOnBackPressed() {
        // Back closes the edit panel and keyboard while the panel is visible. Only otherwise does
        // it go to the base handling.
        if (findViewById<ConstraintLayout>(R.id.cl_edit_text).visibility != View.VISIBLE) {
            super.doOnBackPressed()
        } else {
            slideOutEditPanel(findViewById(R.id.cl_edit_text))
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_content))
        }
    }

    /**
     * With no sticker views the save stops with a tip, so no empty overlay is encoded.
     */
    override fun onStoragePermitted() {
        if (findViewById<RelativeLayout>(R.id.rl_sticker).childCount == 0) {
            showTip(findViewById(R.id.topBar), "未添加文字，无需保存")
            return
        }
        if (findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).pause()
        }
        showLoading("正在保存...")
        // Only the sticker layer is captured, not the video, on the UI thread that draws it. That
        // PNG is then composited over every frame.
        val bitmap = BitmapUtils.captureView(findViewById(R.id.rl_sticker))
        // Scaling and PNG writing run off the main thread. The encoder call is posted back to the
        // UI thread.
        thread {
            // Scale the sticker layer to the video's resolution
            val matrix = Matrix()
            // Example: a 1080x607 layer and a 1920x1080 video give scales of about 1.78 on both
            // axes. The PNG then matches the frame size, so overlaying it at the corner covers the
            // whole frame.
            matrix.postScale(1.0f * videoWidth / bitmap.width, 1.0f * videoHeight / bitmap.height)
            val stickerBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
            // The sticker PNG goes to the temp directory. The output gets a timestamped name in
            // the movies directory, so each save makes a new file.
            val stickerPath =
                BitmapUtils.saveBitmapAsPng(this@TextActivity, stickerBitmap, App.getContext().getTempDirPath())
            val outPath =
                App.getContext().getMoviesDirPath() + "/video_${FileUtils.getTimestampName()}.mp4"
            // The overlay filter puts the second input, the sticker PNG, over the first, the
            // source video, at the top-left corner. Each path is one argument, spaces and all.
            val command =
                arrayOf("-i", videoPath, "-i", stickerPath, "-filter_complex", "overlay", outPath)
            runOnUiThread {
                EpEditor.execCmd(
                    command,
                    VideoUitls.getDuration(videoPath),
                    createSaveCallback(outPath)
                )
            }
        }
    }

    /**
     * Playback restarts from savedPosition. Because onPause only updates it while playing, a video
     * that was already paused resumes from the last saved position.
     */
    override fun onResume() {
        super.onResume()
        if (!findViewById<VideoView>(R.id.video_view).isPlaying) {
            findViewById<VideoView>(R.id.video_view).seekTo(savedPosition)
            findViewById<VideoView>(R.id.video_view).start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<VideoView>(R.id.video_view).isPlaying) {
            savedPosition = findViewById<VideoView>(R.id.video_view).currentPosition
            findViewById<VideoView>(R.id.video_view).pause()
        }
    }

    companion object {

        /**
         * The path travels as the "videoPath" extra. A null context means nothing is started.
         */
        fun launch(context: Context?, videoPath: String) {
            context?.startActivity<TextActivity>("videoPath" to videoPath)
        }

    }
}
