// Stands in for the Kotlin Android Extensions synthetic properties of layout common_up_grade (output of a
// removed compiler plugin): each property finds its view under the receiver by the layout's id.
package kotlinx.android.synthetic.main.common_up_grade.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.nortetor.agservice.gcs.R

val View.tv_text: TextView get() = findViewById(R.id.tv_text)
val View.tv_progress: TextView get() = findViewById(R.id.tv_progress)
val View.tv_size: TextView get() = findViewById(R.id.tv_size)
val View.tv_new_newsion: TextView get() = findViewById(R.id.tv_new_newsion)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
val View.btn_update: Button get() = findViewById(R.id.btn_update)
val View.pb_battery: ProgressBar get() = findViewById(R.id.pb_battery)
val View.rl_pb: View get() = findViewById(R.id.rl_pb)
val View.ll_up: View get() = findViewById(R.id.ll_up)
val View.ll_hint: View get() = findViewById(R.id.ll_hint)
