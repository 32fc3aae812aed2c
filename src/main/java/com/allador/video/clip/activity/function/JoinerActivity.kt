/*
 * Lets the user trim two videos, each previewed in its own player with a range seek bar, and joins
 * the two trimmed parts into one new video. The seek bars write whole-second trim points into the
 * trimStart and trimEnd fields. Once storage is permitted, a worker thread reads both videos'
 * sizes. The first clip is then cut, its success callback cuts the second, and that success
 * callback merges the two cut files into a third file. Each step starts only after the one before
 * it succeeds, and any failure hides the loading view and shows an error toast.
 */
package com.allador.video.clip.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.allador.video.clip.App
import com.allador.video.clip.activity.SimplePlayer
import com.allador.video.clip.content.FileUtils
import com.allador.video.clip.content.MediaUtils
import com.video.editor.app.R
import kotlinx.android.synthetic.main.activity_fun_joiner.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

/**
 * Reads videoPaths at index 0 and 1 throughout, so the list needs at least two entries; any
 * further entries are not used here.
 */
class JoinerActivity : BaseFunActivity() {

    /**
     * Frame size for the merged output. readVideoSizes writes it on the worker thread and
     * mergeClips reads it; both values stay 0 until that read succeeds.
     */
    private var outWidth: Int = 0
    private var outHeight: Int = 0

    /**
     * These are restore points in milliseconds, saved at each onPause, so onResume seeks each
     * view back to where it stopped.
     */
    private var position1: Int = 100
    private var position2: Int = 100

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_joiner
    }

    override fun initView() {
        setupTopBar(topbar, "视频合并")
        // When checkVideoPaths returns false, neither the players nor the banners are set up.
        if (!checkVideoPaths()) return

        setupPlayers()
        showAdBanners(ad_view_1, ad_view_2)
    }

    override fun onStoragePermitted() {
        // The loading view stays up across all three editor steps. It is hidden only on final
        // success, in the catch below, or in a failure callback.
        showLoading("")
        thread {
            // This runs before any clip is cut, so outWidth and outHeight are set by the time
            // mergeClips reads them. A source that can't be read, or has no video size, ends here.
            try {
                readVideoSizes()
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    hideLoading()
                    showToast("处理失败，可能格式不支持或已处理过！")
                }
                return@thread
            }
            // Each of the three steps builds its own file name in the movies directory from
            // getTimestampName.
            val outPath1 = App.getContext().getMoviesDirPath() + "/vid_" + FileUtils.getTimestampName() + ".mp4"
            // The second argument to clip is end minus start, a length rather than an end point.
            // With trimStart1 = 2 and trimEnd1 = 9, the cut is 7 seconds long and starts at second
            // 2.
            val clipSource1 = EpVideo(videoPaths[0]).apply { clip(trimStart1.toFloat(), (trimEnd1 - trimStart1).toFloat()) }

            // EpEditor.exec is started from the UI thread, and its callbacks go back to that
            // thread with runOnUiThread before they touch any views.
            runOnUiThread {
                EpEditor.exec(clipSource1, EpEditor.OutputOption(outPath1), object : OnEditorListener {
                    override fun onSuccess() {
                        runOnUiThread {
                            // The second cut starts only after the first has finished, so within
                            // this flow the two editor jobs never run at the same time.
                            cutSecondClip(outPath1)
                        }
                    }

                    override fun onProgress(progress: Float) {
                        println("progress: $progress")
                    }

                    override fun onFailure() {
                        runOnUiThread {
                            hideLoading()
                            // The first output path is passed to the media scanner even though the
                            // cut failed.
                            MediaUtils.scanFile(this@JoinerActivity, outPath1)
                            showToast("处理失败，可能格式不支持或已处理过！")
                        }
                    }

                })
            }
        }
    }

    private fun cutSecondClip(outPath1: String) {
        val videoSourceClip2 = App.getContext().getMoviesDirPath() + "/vid_" + FileUtils.getTimestampName() + ".mp4"
        // Uses the same start-and-length form as the first cut, with the second set of trim
        // points.
        val clipSource2 = EpVideo(videoPaths[1]).apply { clip(trimStart2.toFloat(), (trimEnd2 - trimStart2).toFloat()) }
        EpEditor.exec(clipSource2, EpEditor.OutputOption(videoSourceClip2), object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    mergeClips(outPath1, videoSourceClip2)
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // Both cut paths are scanned here, although only the first cut finished.
                    refreshGallery(outPath1, videoSourceClip2)
                    showToast("处理失败，可能格式不支持或已处理过！")
                }
            }
        })
    }

    /**
     * Both sources go through one retriever, and the second setDataSource replaces the first. The
     * !! makes this throw when a source has no video width or height; the retriever is released
     * either way.
     */
    private fun readVideoSizes() {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPaths[0])
            // The size arrives as a string and is parsed to Int; a non-numeric value throws
            // NumberFormatException, which the caller's catch also handles.
            val w1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
            val h1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)

            mmr.setDataSource(videoPaths[1])
            val w2 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!)
            val h2 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!)

            println("w1=$w1, h1=$h1")
            println("w2=$w2, h2=$h2")

            // The merged output takes the size of the taller clip
            if (h1 > h2) {
                outWidth = w1
                outHeight = h1
            } else {
                // Equal heights also land here. For example, 1280x720 against 1920x720 gives an
                // output of 1920x720, taken from the second clip.
                outWidth = w2
                outHeight = h2
            }
        } finally {
            mmr.release()
        }
    }

    private fun setupPlayers() {
        setupFirstPlayer()
        setupSecondPlayer()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupFirstPlayer() {
        // The listener and the range are installed only once the player is prepared, because they
        // need its duration; until then trimStart1 and trimEnd1 stay at 0.
        video_view1.setOnPreparedListener { mp ->
            sb_range_time1.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    sb_range_time1.leftSeekBar.setIndicatorText(MediaUtils.formatTime(leftValue.toLong()))
                    sb_range_time1.rightSeekBar.setIndicatorText(MediaUtils.formatTime(rightValue.toLong()))

                    // The bar works in milliseconds, and the trim points are whole seconds
                    // truncated toward zero. For example, leftValue 2500 and rightValue 9800 give
                    // trimStart1 = 2 and trimEnd1 = 9.
                    trimStart1 = (leftValue / 1000).toInt()
                    trimEnd1 = (rightValue / 1000).toInt()
                    tv_video_cutter_time1.setText(MediaUtils.formatDurationLabel("裁剪时长：", rightValue.toLong(), leftValue.toLong()))
                }

            })

            // The range runs from 0 to the duration in milliseconds, with 1000 as the third
            // argument. setProgress then selects the whole video as the starting trim.
            sb_range_time1.setRange(0f, mp.duration.toFloat(), 1000F)
            sb_range_time1.setProgress(0f, mp.duration.toFloat())
        }

        playVideoLoop(video_view1, videoPaths[0])

        // Returning false leaves the touch unconsumed. The listener acts only on finger-up,
        // pausing a playing view and showing its play button.
        video_view1.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view1.isPlaying) {
                    video_view1.pause()
                    ib_play1.visibility = View.VISIBLE
                }
            }
            return@setOnTouchListener false
        }

        // Starting this player pauses the other one first, so through these buttons at most one
        // preview plays at a time.
        ib_play1.setOnClickListener {
            if (video_view2.isPlaying) {
                video_view2.pause()
                ib_play2.visibility = View.VISIBLE
            }

            ib_play1.visibility = View.GONE
            video_view1.start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSecondPlayer() {
        // This view gets its path and its restart-at-end behaviour set here, while the first view
        // gets both through playVideoLoop.
        video_view2.setVideoPath(videoPaths[1])
        video_view2.setOnPreparedListener { mp ->
            sb_range_time2.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                }

                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    sb_range_time2.leftSeekBar.setIndicatorText(MediaUtils.formatTime(leftValue.toLong()))
                    sb_range_time2.rightSeekBar.setIndicatorText(MediaUtils.formatTime(rightValue.toLong()))

                    // Uses the same millisecond-to-whole-second truncation as the first bar.
                    trimStart2 = (leftValue / 1000).toInt()
                    trimEnd2 = (rightValue / 1000).toInt()
                    tv_video_cutter_time2.setText(MediaUtils.formatDurationLabel("裁剪时长：", rightValue.toLong(), leftValue.toLong()))
                }

            })

            sb_range_time2.setRange(0f, mp.duration.toFloat(), 1000F)
            sb_range_time2.setProgress(0f, mp.duration.toFloat())
        }

        // Seeks back to 0 and starts again at the end, so the second preview loops.
        video_view2.setOnCompletionListener {
            video_view2.seekTo(0)
            video_view2.start()
        }
        video_view2.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (video_view2.isPlaying) {
                    video_view2.pause()
                    ib_play2.visibility = View.VISIBLE
                }
            }
            return@setOnTouchListener false
        }

        // Pauses the first preview before starting this one, mirroring the first play button.
        ib_play2.setOnClickListener {
            if (video_view1.isPlaying) {
                video_view1.pause()
                ib_play1.visibility = View.VISIBLE
            }


            video_view2.start()
            ib_play2.visibility = View.GONE
        }
    }

    /**
     * Trim points in whole seconds. The seek bar listeners set them, and each cut reads its pair
     * when it is built; all four start at 0.
     */
    private var trimStart1: Int = 0
    private var trimEnd1: Int = 0
    private var trimStart2: Int = 0
    private var trimEnd2: Int = 0

    /**
     * Joins the two cut files in order, first then second, into a new file whose output option
     * carries outWidth and outHeight. This runs only after both cuts have succeeded.
     */
    private fun mergeClips(outPath1: String, videoSourceClip2: String) {
        val outPath = App.getContext().getMoviesDirPath() + "/vid_" + FileUtils.getTimestampName() + ".mp4"
        val clips = ArrayList<EpVideo>()
        clips.add(EpVideo(outPath1))
        clips.add(EpVideo(videoSourceClip2))
        val clipSource = EpEditor.OutputOption(outPath).apply {
            setWidth(outWidth)
            setHeight(outHeight)
        }

        EpEditor.merge(clips, clipSource, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    hideLoading()
                    // Both intermediate cuts are still on disk and are passed to the media
                    // scanner. The merged file is added to the gallery and opened in SimplePlayer
                    // under the part of its path after the last slash, and then this screen
                    // closes.
                    refreshGallery(outPath1, videoSourceClip2)
                    MediaUtils.addToGallery(this@JoinerActivity, outPath)
                    SimplePlayer.launch(this@JoinerActivity,
                        outPath.substring((outPath.lastIndexOf("/") + 1)), outPath)
                    showToast("保存成功~")
                    finish()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // Both cut files are scanned here as well, so they show up in the gallery even
                    // when the merge fails.
                    refreshGallery(outPath1, videoSourceClip2)
                    showToast("处理失败，可能格式不支持或已处理过！")
                }
            }
        })
    }

    /**
     * Sends both paths to the media scanner, whether or not the step that wrote them succeeded.
     */
    private fun refreshGallery(outPath1: String, outPath: String) {
        MediaUtils.scanFile(this@JoinerActivity, outPath1)
        MediaUtils.scanFile(this@JoinerActivity, outPath)
    }

    companion object Launcher{

        fun start(context: Context?, paths: ArrayList<String>){
            // Passes the list under the extra key videoPaths. A null context starts nothing.
            context?.startActivity<JoinerActivity>("videoPaths" to paths)
        }
    }

    /**
     * The positions are saved whether or not the views are playing, so onResume can seek each
     * view back to where it stopped.
     */
    override fun onPause() {
        position1 = video_view1.currentPosition
        position2 = video_view2.currentPosition
        if (video_view1.isPlaying) {
            video_view1.pause()
            ib_play1.visibility = View.VISIBLE
        }

        if (video_view2.isPlaying) {
            video_view2.pause()
            ib_play2.visibility = View.VISIBLE
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Seeks to the positions saved in onPause. On the first resume no pause has happened yet,
        // so both views seek to the 100 ms defaults.
        video_view1.seekTo(position1)
        video_view2.seekTo(position2)
    }
}
