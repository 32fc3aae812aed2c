// Stand-in for kotlin-android-extensions' synthetic properties of layout activity_fun_joiner: views found by id.
package kotlinx.android.synthetic.main.activity_fun_joiner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.aiivdc.wteqhuz.rjmlwh.R
import com.jaygoo.widget.RangeSeekBar
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topbar: QMUITopBarLayout get() = requireViewById(R.id.topbar)
val Activity.ad_view_1: FrameLayout get() = requireViewById(R.id.ad_view_1)
val Activity.ad_view_2: FrameLayout get() = requireViewById(R.id.ad_view_2)
val Activity.video_view1: VideoView get() = requireViewById(R.id.video_view1)
val Activity.video_view2: VideoView get() = requireViewById(R.id.video_view2)
val Activity.sb_range_time1: RangeSeekBar get() = requireViewById(R.id.sb_range_time1)
val Activity.sb_range_time2: RangeSeekBar get() = requireViewById(R.id.sb_range_time2)
val Activity.tv_video_cutter_time1: TextView get() = requireViewById(R.id.tv_video_cutter_time1)
val Activity.tv_video_cutter_time2: TextView get() = requireViewById(R.id.tv_video_cutter_time2)
val Activity.ib_play1: View get() = requireViewById(R.id.ib_play1)
val Activity.ib_play2: View get() = requireViewById(R.id.ib_play2)
