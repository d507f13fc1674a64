/*
 * Lets the user pick one nianji value (0 to 5) and one kemu value (0 to 2) on a copy of a
 * KemuEntity received through the intent. Each option tap updates that copy and repaints the
 * highlights. The copy is committed only by the complete view, which writes it to App's fields and
 * to PrefsHelper and then closes the screen; reset closes without saving. initViews must run
 * before any click handling, because kemuEntity is lateinit and is first set there.
 */
package com.pp.teappt.activty

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pp.teappt.App
import com.pp.teappt.R
import com.pp.teappt.ad.BaseActivity
import com.pp.teappt.download.PrefsHelper
import com.pp.teappt.entity.KemuEntity

class ChooseKemuActivity : BaseActivity() {

    /**
     * Set in initViews from the "kemu" intent extra; reading it before then throws
     * UninitializedPropertyAccessException. Taps edit this object until complete copies its values
     * out.
     */
    private lateinit var kemuEntity: KemuEntity

    /**
     * Repaints the whole selection from kemuEntity: it first resets every option to black, so only
     * the current choice ends up highlighted, then shows the entity's njStr and kemuStr in the two
     * labels.
     */
    private fun updateSelection() {
        (findViewById<View>(R.id.nj1) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nj2) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nj3) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nj4) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nj5) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nj6) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.yuwen) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.shuxue) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.yingyu) as TextView).setTextColor(Color.parseColor("#000000"))
        (findViewById<View>(R.id.nianji) as TextView).text = kemuEntity.njStr
        (findViewById<View>(R.id.kemu) as TextView).text = kemuEntity.kemuStr
        // nianji values 0 to 5 map in order to nj1 to nj6, so nianji 3 highlights nj4; any other
        // value leaves every nj option black.
        when (kemuEntity.nianji) {
            0 -> (findViewById<View>(R.id.nj1) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            1 -> (findViewById<View>(R.id.nj2) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            2 -> (findViewById<View>(R.id.nj3) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            3 -> (findViewById<View>(R.id.nj4) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            4 -> (findViewById<View>(R.id.nj5) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            5 -> (findViewById<View>(R.id.nj6) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
        }
        // kemu 0, 1 and 2 map to yuwen, shuxue and yingyu; any other value highlights none of
        // them.
        when (kemuEntity.kemu) {
            0 -> (findViewById<View>(R.id.yuwen) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            1 -> (findViewById<View>(R.id.shuxue) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
            2 -> (findViewById<View>(R.id.yingyu) as TextView).setTextColor(Color.parseColor("#FFFF7031"))
        }
        // Runs on every repaint, so each option tap calls showBanner again with the container
        // frame.
        showBanner(findViewById<View>(R.id.container) as FrameLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_kemu
    }

    override fun initViews() {
        // The cast throws if the extra is missing or is not a KemuEntity.
        kemuEntity = intent.getSerializableExtra("kemu") as KemuEntity
        updateSelection()
    }

    /**
     * An option tap changes one field and falls through to the repaint below. reset and complete
     * return early so nothing is repainted after finish, and unknown ids return without a repaint.
     */
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.reset -> {
                finish()
                return
            }
            R.id.nj1 -> kemuEntity.nianji = 0
            R.id.nj2 -> kemuEntity.nianji = 1
            R.id.nj3 -> kemuEntity.nianji = 2
            R.id.nj4 -> kemuEntity.nianji = 3
            R.id.nj5 -> kemuEntity.nianji = 4
            R.id.nj6 -> kemuEntity.nianji = 5
            R.id.yingyu -> kemuEntity.kemu = 2
            R.id.shuxue -> kemuEntity.kemu = 1
            R.id.yuwen -> kemuEntity.kemu = 0
            // Writes to both App's in-memory fields and PrefsHelper under the "kemu" and "nianji"
            // keys, so the running process and the stored preferences hold the same choice.
            R.id.complete -> {
                App.getContext().nianji = kemuEntity.nianji
                App.getContext().kemu = kemuEntity.kemu
                PrefsHelper.getInstance().save("kemu", kemuEntity.kemu)
                PrefsHelper.getInstance().save("nianji", kemuEntity.nianji)
                finish()
                return
            }
            else -> return
        }
        updateSelection()
    }
}
