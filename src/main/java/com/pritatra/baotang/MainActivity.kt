/*
 * Single-activity host that puts SelectTabFragment into the container and lets fragments show or
 * hide the menu button.
 */
package com.pritatra.baotang

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.pritatra.baotang.select.SelectTabFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped on recreation, because the fragment manager already restores the fragment and
        // replacing it would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SelectTabFragment()).commit()
        }
    }

    fun showButtonMenu(isShow: Boolean) {
        findViewById<View>(R.id.ivMenu).visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
