/*
 * Plays the video at videoPath in a loop on video_view, lets the user pick a filter from a
 * horizontal list, and writes a filtered MP4 copy in onStoragePermitted. A single ComposeSettings
 * object carries the job's state from step to step. initView sets its source path, the player's
 * prepared listener sets its resolution, item clicks set its filter, and onStoragePermitted sets
 * its destination before handing it to Mp4Composer. The MediaPlayer lives as long as the activity.
 * onPause and onResume save and restore its position, and onDestroy cancels any export before
 * releasing the player.
 */
package com.allador.video.clip.activity.function

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aiivdc.wteqhuz.rjmlwh.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.allador.video.clip.App
import com.allador.video.clip.adapter.FilterAdapter
import com.allador.video.clip.content.FileUtils
import com.allador.video.clip.content.MediaUtils
import com.allador.video.clip.entity.FilterModel
import com.marvhong.videoeffect.ComposeSettings
import com.marvhong.videoeffect.Resolution
import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import kotlinx.android.synthetic.main.activity_fun_filter.*
import org.jetbrains.anko.startActivity

@SuppressLint("all")
class FilterActivity : BaseFunActivity() {

    private lateinit var adapter :FilterAdapter
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onResume. It
     * starts at 0, so a resume with nothing saved seeks to the beginning.
     */
    private var position = 0

    private val player = MediaPlayer()
    /**
     * The preview and the export read the same settings, so the saved file uses the filter shown
     * on screen.
     */
    private val render = ComposeSettings()

    /**
     * Stays null until an export has started.
     */
    private var processor:Mp4Composer?=null

    companion object{
        /**
         * Passes the path as the "videoPath" extra, and does nothing when context is null.
         */
        fun start(context: Context?, videoPath: String) {
            context?.startActivity<FilterActivity>("videoPath" to videoPath)
        }
    }

    private fun setupRecycler(){
        adapter = FilterAdapter(FilterModel.getVideoModel())
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Apply a new filter only when setCheckedPosition reports a change, so
                // re-tapping the current item does nothing.
                if(this@FilterActivity.adapter.setCheckedPosition(position)){
                    // Builds the filter from the tapped item's type and stores it in render before
                    // showing it, so preview and export stay in step.
                    this@FilterActivity.render.filter = MagicFilterFactory.initFilters((this@FilterActivity.adapter.getItem(position) as FilterModel).type)
                    video_view.setFilter(this@FilterActivity.render.filter)
                }
            }
        })

        recycler_filter.layoutManager = LinearLayoutManager(this@FilterActivity,LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Runs with the SurfaceTexture from video_view's init callback. Any exception is only printed,
     * which leaves the player unprepared.
     */
    private fun setupPlayer(it: SurfaceTexture){
        try {
            player.setDataSource(render.srcPath)
            val surface = Surface(it)
            player.setSurface(surface)
            surface.release()
            // Guards the start and layout code so it runs at most once, however often the prepared
            // listener fires.
            var prepared = false
            player.isLooping = true

            player.setOnPreparedListener { mp ->
                if (!prepared) {
                    prepared = true
                    player.start()

                    // Records the source size in render, which Mp4Composer receives later.
                    render.resolution = Resolution(mp.videoWidth,mp.videoHeight)

                    // Fit the view to the video's aspect ratio
                    val layoutParams: ViewGroup.LayoutParams = video_view.layoutParams
                    // A 1920x1080 video (ratio 1.78) in a 1080x1440 view (0.75) is wider, so it
                    // gets width 1080 and height 1080/1.78 = 607. A 720x1280 video (0.5625) takes
                    // the else branch, with height 1440 and width 1440*0.5625 = 810.
                    if((mp.videoWidth.toFloat() / mp.videoHeight) > (video_view.width.toFloat() / video_view.height)){
                        layoutParams.width = video_view.width
                        layoutParams.height = (video_view.width / (mp.videoWidth.toFloat() / mp.videoHeight)).toInt()
                    }else{
                        layoutParams.width = (video_view.height * (mp.videoWidth.toFloat() / mp.videoHeight)).toInt()
                        layoutParams.height =video_view.height
                    }
                    video_view.layoutParams = layoutParams
                }
            }
            player.isLooping = true
            // Returns at once; start and layout happen later in the prepared listener.
            player.prepareAsync()

        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun initView(){
        setupTopBar(this.topBar,"视频滤镜")
        if(checkVideoPath()){
            // setupPlayer reads the data source from render.srcPath, so it must be assigned before the
            // texture callback is registered.
            render.srcPath = videoPath

            setupRecycler()
            showAdBanners(this.bannerView,this.bannerView2)
            video_view.init{
                setupPlayer(it)
            }
        }
    }

    override fun onStoragePermitted() {
        // Position 0 means no filter is selected
        if(adapter.checkedPosition != 0){
            if(player.isPlaying){
                player.pause()
            }
            showLoading("正在处理...")

            // A timestamped name gives each export its own file in the movies directory.
            render.destPath = "${App.getContext().moviesDirPath}/video_${FileUtils.getTimestampName()}.mp4"
            val composer = Mp4Composer(render)
            composer.listener(object : Mp4Composer.Listener{
                override fun onCompleted(){
                    println("doFilter---onCompleted")
                    // Views are touched only through runOnUiThread, so this code does not depend
                    // on which thread the composer calls back on.
                    this@FilterActivity.runOnUiThread{
                        this@FilterActivity.hideLoading()
                        MediaUtils.refreshAlbum(mContext,this@FilterActivity.render.destPath)
                        Toast.makeText(this@FilterActivity,"保存成功！可在系统相册查看~",Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                override fun onFailed(e: Exception) {
                    println("doFilter---onFailed()")
                    this@FilterActivity.runOnUiThread{
                        this@FilterActivity.hideLoading()
                        // Removes any partial output; the activity stays open so the user can try
                        // again.
                        FileUtils.deleteFile(this@FilterActivity.render.destPath)
                        showErrorTip(this@FilterActivity.topBar,"保存失败！视频可能被处理过")
                    }
                }

                // Progress is only logged, not shown to the user.
                override fun onProgress(progress: Double) {
                    val s1 = "doFilter---onProgress: $progress"

                    println(s1)
                }
            })
            composer.start()
            // Keep the processor so onDestroy can cancel it while it may still be running.
            processor = composer
        }else{
            showNoticeTip(this.topBar,"未选择滤镜，无需保存")
        }
    }

    override fun onDestroy() {
        // Cancels the export before the player is released and the activity is torn down.
        processor?.cancel()
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            // Saves the position only while playing. If playback was already paused, for example
            // by an export, the earlier value is kept.
            position = player.currentPosition
            player.pause()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()

        // Seeks to the saved position and restarts whenever the player is not playing on resume.
        if(!player.isPlaying){
            player.seekTo(position)
            player.start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_filter
    }
}
