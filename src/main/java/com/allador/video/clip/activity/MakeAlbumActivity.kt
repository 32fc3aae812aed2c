/*
 * Builds a slideshow video from picked pictures and previews it on a GL texture view. Picked
 * pictures become PhotoData entries, the factory turns them into a movie using the chosen
 * transition, and a looping PhotoMoviePlayer renders that movie through a texture renderer. Music
 * and picture picks share one result launcher and are told apart by request code. Filter and
 * transition lists slide up from the bottom. A filter change is applied straight to the renderer,
 * while a transition change regenerates the movie. Saving asks for storage permission, then for a
 * name, then records the same photo source into an mp4 and returns an ElectronicAlbumModel as the
 * result.
 */
package com.allador.video.clip.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aiivdc.wteqhuz.rjmlwh.R as AppResR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.render.GLTextureView
import com.hw.photomovie.timer.IMovieTimer
import com.allador.video.clip.App
import com.allador.video.clip.R
import com.allador.video.clip.ad.AdActivity
import com.allador.video.clip.adapter.FilterAdapter
import com.allador.video.clip.adapter.TurnAdapter
import com.allador.video.clip.content.FileUtils
import com.allador.video.clip.content.MediaUtils
import com.allador.video.clip.content.PermissionUtils
import com.allador.video.clip.entity.ElectronicAlbumModel
import com.allador.video.clip.entity.FilterModel
import com.allador.video.clip.entity.MediaModel
import com.allador.video.clip.entity.PickerMediaParameter
import com.allador.video.clip.entity.TurnModel
import com.allador.video.clip.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.File

/**
 * Registers itself as the player's movie listener, though every callback below is empty.
 */
class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {

    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Each picture pick appends to this list, and it is cleared only in onDestroy. Being non-empty
     * means a movie has been built, and that gates the stop, prepare and rebuild calls.
     */
    private val mediaItems = ArrayList<PhotoData>() //媒体资源
    /**
     * Read by buildMovie, rebuildMovie and saveVideo, so the recording uses the same transition as
     * the preview.
     */
    private var transition = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS  //转场效果
    /**
     * Null until audio is picked. The build paths apply it only when the file exists, while
     * saveVideo only checks that it is non-empty.
     */
    private var musicPath: String? = null
    private var moviePlayer: PhotoMoviePlayer? = null  //核心电影类
    /**
     * Replaced on every build. Its photo source is what rebuildMovie and saveVideo reuse.
     */
    private var movieChain: PhotoMovie<Any>? = null  //最后完整的电影对象
    /**
     * Filters are set on this renderer directly, and the recording renderer is constructed from
     * it.
     */
    private var renderer: GLSurfaceMovieRenderer? = null  //底层渲染
    /**
     * Set before the picture picker opens so the onResume after returning skips prepare, since the
     * result callback builds and prepares the movie itself. It is reset at the end of that
     * onResume even if nothing was picked.
     */
    private var skipResume = false

    override fun getLayoutId(): Int {
        return AppResR.layout.activity_make_album
    }

    override fun initView() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle("电子相册制作").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton()
            .setOnClickListener { finish() }
        val completeBtn =
            topBar.addRightImageButton(AppResR.mipmap.ic_complete, AppResR.id.top_bar_right_image)
        completeBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Saving needs at least one picture. Otherwise an error tip is shown under the top bar and
        // nothing is requested.
        completeBtn.setOnClickListener {
            if (mediaItems.isNotEmpty()) {
                PermissionUtils.requestPermission(
                    this,
                    "是否授权存储权限，用于文件保存",
                    object : PermissionUtils.PermissionCallback {
                        override fun onGranted() {
                            showNameDialog()
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                showErrorTip(topBar, "未选择图片")
            }
        }

        // Both pickers use this single launcher, and the request code passed to launch comes back
        // here to pick the branch.
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { pickerMediaResult ->
            if (pickerMediaResult.isPicker()) {
                pickerMediaResult.getRequestCode().let {
                    when (it) {
                        AppResR.id.qib_music -> {
                            // Only the first returned item is used as the music track.
                            val mediaModel = pickerMediaResult.getResultData()[0] as MediaModel
                            musicPath = mediaModel.getPath()
                            //加载音频
                            moviePlayer?.setMusic(musicPath)
                            if (mediaItems.isNotEmpty()) {
                                moviePlayer?.prepare()
                            }
                        }

                        AppResR.id.qib_add -> {
                            if (mediaItems.isNotEmpty()) {
                                // Playback is stopped before buildMovie replaces the data source.
                                moviePlayer?.stop()
                            }
                            // Hides the empty-state image once pictures arrive.
                            findViewById<View>(R.id.iv_make_album).visibility = View.GONE
                            for (item in pickerMediaResult.getResultData()) {
                                // New picks are appended to earlier ones, so a second pick
                                // lengthens the slideshow rather than replacing it.
                                mediaItems.add(SimplePhotoData(this@MakeAlbumActivity, item.getPath(), 2))
                            }
                            buildMovie()
                        }
                    }
                }
            }
        }

        // setupMovieView runs first so the renderer exists before the filter list can use it.
        setupMovieView()
        setupRecyclers()
        bindClickListeners()

        showAdsIfDue(
            findViewById<FrameLayout>(R.id.fl_ad_first),
            findViewById<FrameLayout>(R.id.fl_ad_second),
        )
    }


    private fun setupRecyclers() {
        //滤镜
        val filterAdapter = FilterAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener(object :
            com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Acts only when setCheckedPosition returns true for the tapped position.
                if (filterAdapter.setCheckedPosition(position)) {
                    // The filter is swapped on the live renderer without rebuilding the movie.
                    if (renderer != null) {
                        val filterModel = filterAdapter.getItem(position) as FilterModel
                        renderer!!.setMovieFilter(
                            FilterModel.initFilter(
                                filterModel.getType()
                            )
                        )
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_filter).apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        //转场
        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener(object :
            com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (turnAdapter.setCheckedPosition(position)) {
                    val model = turnAdapter.getItem(position) as TurnModel
                    // The transition is stored even with no pictures, so the next buildMovie picks
                    // it up.
                    transition = model.getType()
                    if (mediaItems.isNotEmpty()) {
                        rebuildMovie()
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_turn).apply {
            layoutManager = LinearLayoutManager(this@MakeAlbumActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = turnAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun bindClickListeners() {
        // Closes the filter list if it is open, otherwise the transition list, in the same order
        // as doOnBackPressed.
        findViewById<View>(R.id.view_close_panel).setOnClickListener { _ ->
            val filterRv = findViewById<RecyclerView>(R.id.recycler_filter)
            if (filterRv.visibility == View.VISIBLE) {
                hideList(filterRv)
            } else {
                val turnRv = findViewById<RecyclerView>(R.id.recycler_turn)
                if (turnRv.visibility == View.VISIBLE) {
                    hideList(turnRv)
                }
            }
        }
        //滤镜
        findViewById<QMUIAlphaImageButton>(R.id.qib_filter).setOnClickListener { showList(findViewById(R.id.recycler_filter)) }
        //转场
        findViewById<QMUIAlphaImageButton>(R.id.qib_turn).setOnClickListener { showList(findViewById(R.id.recycler_turn)) }
        //音频
        findViewById<QMUIAlphaImageButton>(R.id.qib_music).setOnClickListener {
            // skipResume is not set here, so on return onResume may prepare the movie again if it
            // is not playing.
            pickerLauncher?.launch(
                PickerMediaParameter().audio().requestCode(AppResR.id.qib_music)
            )
        }
        //图片
        findViewById<QMUIAlphaImageButton>(R.id.qib_add).setOnClickListener {
            skipResume = true
            pickerLauncher?.launch(
                PickerMediaParameter().picture().max(20).requestCode(AppResR.id.qib_add)
            )
        }
    }

    private fun setupMovieView() {
        // The GLTextureView's pause and resume are driven from onPause and onResume below.
        renderer = GLTextureMovieRender(findViewById<GLTextureView>(R.id.gl_texture))
        moviePlayer = PhotoMoviePlayer(App.getContext())
        moviePlayer?.setMovieRenderer(renderer)
        moviePlayer?.setMovieListener(this)
        // Looping makes the preview restart on its own, so onMovieEnd has nothing to do.
        moviePlayer?.setLoop(true)
        moviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(player: PhotoMoviePlayer, count: Int, total: Int) {
                // start is posted to the UI thread instead of being called on the thread that
                // delivers onPrepared.
                this@MakeAlbumActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        moviePlayer?.start()
                    }
                })
            }

            // Errors and progress are ignored, so a failed prepare simply leaves the preview
            // stopped.
            override fun onError(player: PhotoMoviePlayer) {}

            override fun onPreparing(player: PhotoMoviePlayer, progress: Float) {}
        })
    }

    override fun onMovieUpdate(elapsedTime: Int) {}

    override fun onMovieStarted() {}

    override fun onMoviedPaused() {}

    override fun onMovieResumed() {}

    override fun onMovieEnd() {}

    override fun onDestroy() {
        super.onDestroy()
        mediaItems.clear()
    }

    override fun onPause() {
        super.onPause()
        findViewById<GLTextureView>(R.id.gl_texture).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<GLTextureView>(R.id.gl_texture).onResume()
        // Re-prepares only when a movie exists, this resume is not the one after a picture pick,
        // and the player is not already playing.
        if (mediaItems.isNotEmpty() && !skipResume) {
            moviePlayer?.let {
                if (!it.isPlaying()) {
                    it.prepare()
                }
            }
        }
        skipResume = false
    }

    /**
     * Back first closes whichever list is open and leaves the screen only when both lists are
     * hidden.
     */
    override fun doOnBackPressed() {
        val filterRv = findViewById<RecyclerView>(R.id.recycler_filter)
        if (filterRv.visibility == View.VISIBLE) {
            hideList(filterRv)
        } else {
            val turnRv = findViewById<RecyclerView>(R.id.recycler_turn)
            if (turnRv.visibility == View.VISIBLE) {
                hideList(turnRv)
            } else {
                super.doOnBackPressed()
            }
        }
    }

    private fun buildMovie() {
        // Wraps the whole current mediaItems list, including pictures from earlier picks.
        movieChain = PhotoMovieFactory.generatePhotoMovie(PhotoSource(mediaItems), transition)
        moviePlayer?.setDataSource(movieChain)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
    }

    private fun rebuildMovie() {
        moviePlayer?.stop()
        // Reuses the previous movie's photo source instead of mediaItems and changes only the
        // transition.
        movieChain = PhotoMovieFactory.generatePhotoMovie(movieChain!!.getPhotoSource(), transition)
        moviePlayer?.setDataSource(movieChain)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
    }

    /**
     * One shared instance serves as the cancel action, which only closes the dialog.
     */
    private class DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

        companion object {
            val DISMISS = DismissListener()
        }
    }

    private fun showNameDialog() {
        val inputDialog = QMUIDialog.EditTextDialogBuilder(this)
        inputDialog.setTitle("相册名称")
        inputDialog.setPlaceholder("请输入相册名称")
        inputDialog.addAction("取消", DismissListener.DISMISS)
        inputDialog.addAction("确定",
            object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    val editText = inputDialog.getEditText()
                    val albumName = editText.text.toString()
                    // An empty name shows a toast and leaves the dialog open. A non-empty name
                    // closes the dialog before saving starts.
                    if (albumName.isEmpty()) {
                        showToast("请输入相册名称")
                    } else {
                        dialog.dismiss()
                        saveVideo(albumName)
                    }
                }
            }
        )
        inputDialog.show()
    }
    private fun saveVideo(albumName: String) {
        // The preview is stopped before recording starts.
        moviePlayer?.stop()
        showLoading("正在保存视频...")
        val innerRecorder = GLMovieRecorder(this)
        val file: File = FileUtils.createFile(
            App.getContext().getMoviesDirPath()
                    + "/video_" + FileUtils.getTimestampName() + ".mp4"
        )
        val glTextureView = findViewById<GLTextureView>(R.id.gl_texture)
        var bitRate = 4000000
        // Area decides the bitrate. For example, 1080×1920 gives 2,073,600 pixels, which is above
        // 1,500,000, so 8,000,000 is used. A 720×1280 view (921,600 pixels) keeps 4,000,000.
        if (glTextureView.width * glTextureView.height > 1500000) {
            bitRate = 8000000
        }
        var height = glTextureView.height
        var width = glTextureView.width
        // Height is capped at 1920 and width is scaled to keep the aspect ratio. For example,
        // 1440×2560 becomes 1440/2560×1920 = 1080, giving 1080×1920. Width alone is never capped.
        if (height > 1920) {
            width = (1.0 * width / height * 1920).toInt()
            height = 1920
        }
        innerRecorder.configOutput(width, height, bitRate, 30, 1, file.absolutePath)
        // The recording gets a fresh movie built from the same photo source and transition, drawn
        // by a separate renderer constructed from the preview renderer.
        val currMovie = PhotoMovieFactory.generatePhotoMovie(movieChain!!.getPhotoSource(), transition)
        val recordRenderer = GLSurfaceMovieRenderer(renderer)
        recordRenderer.setPhotoMovie(currMovie)

        // Here music is added whenever the path is non-empty, without the existence check the
        // build methods use.
        if (!TextUtils.isEmpty(musicPath)) {
            innerRecorder.setMusic(musicPath)
        }
        innerRecorder.setDataSource(recordRenderer)

        innerRecorder.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordProgress(done: Int, total: Int) {
                // Progress is only printed as a whole percentage. For example, done 30 of total
                // 120 prints 25.
                println(
                    "onRecordProgress: " + (done * 1f / total * 100).toInt()
                )
            }

            override fun onRecordFinish(success: Boolean) {
                hideLoading()
                // An audio exception is reported as failure even when success is true.
                if (innerRecorder.getAudioRecordException() != null) {
                    showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar),"视频创建失败")
                } else {
                    if (success) {
                        Toast.makeText(this@MakeAlbumActivity, "保存成功！", Toast.LENGTH_SHORT).show()
                        // The file is scanned, a named record is saved, the model is returned
                        // under the "ElectronicAlbumModel" extra with RESULT_OK, and the screen
                        // closes.
                        MediaUtils.scanFile(mContext, file.absolutePath)
                        val temp = ElectronicAlbumModel()
                        temp.setName(albumName)
                        temp.setPath(file.absolutePath)
                        temp.save()
                        val intent = Intent()
                        intent.putExtra("ElectronicAlbumModel",temp)
                        setResult(RESULT_OK,intent)
                        finish()
                    } else {
                        showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar),"视频创建失败")
                    }
                }
            }
        })
    }

    private fun hideList(mView: View) {
        // Slides the list down over 200 ms. The bottom toolbar returns only when the animation
        // ends.
        QMUIViewHelper.slideOut(
            mView,
            200,
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    findViewById<LinearLayout>(R.id.ll_make_album).visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            },
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    private fun showList(mView: View) {
        // Hides the toolbar at once so the sliding list takes its place.
        findViewById<LinearLayout>(R.id.ll_make_album).visibility = View.GONE
        QMUIViewHelper.slideIn(mView, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }
}
