/*
 * Narration screen that reads danToc and language from preferences and asks the view model for the
 * slide show and the list. Slides fill a pager that a timer advances every three seconds, and list
 * titles fill a plain ListView. A progress view follows the loading state, and a toast shows each
 * error.
 */
package com.pritatra.baotang.ui.present

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.pritatra.baotang.Const
import com.pritatra.baotang.R
import com.pritatra.baotang.ui.base.BaseFragment
import com.pritatra.baotang.utils.PrefUtil

import java.util.Timer

class PresentFragment : BaseFragment(R.layout.fragment_present) {
    private var timer: Timer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(PresentViewModel::class.java)
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // attach again with a new view.
        viewModel.loadingStatus.observe(viewLifecycleOwner) { isLoading ->
            view.findViewById<View>(R.id.progress).visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.errorStatus.observe(viewLifecycleOwner) { error ->
            Toast.makeText(view.context, error.message ?: error.toString(), Toast.LENGTH_LONG).show()
        }
        viewModel.promotions.observe(viewLifecycleOwner) { promotions ->
            view.findViewById<ViewPager>(R.id.viewpager).adapter = MagazinePagerAdapter(promotions)
            // Each new slide list restarts the timer; cancelling the previous timer keeps a single
            // task scrolling the pager.
            timer?.cancel()
            // The first run comes after 3000 ms, then one every 3000 ms.
            timer = Timer().apply { schedule(PageAutoScrollTask(this@PresentFragment), 3000, 3000) }
        }
        viewModel.magazines.observe(viewLifecycleOwner) { magazines ->
            view.findViewById<ListView>(R.id.list).adapter =
                ArrayAdapter(view.context, android.R.layout.simple_list_item_1, magazines.map { it.title })
        }
        // Both requests use the same values, and missing preferences fall back to "thai" and "vi".
        val danToc = PrefUtil.getString(view.context, Const.KEY_DAN_TOC, Const.DEFAULT_DAN_TOC)
        val language = PrefUtil.getString(view.context, Const.KEY_LANGUAGE, Const.DEFAULT_LANGUAGE)
        viewModel.getSlideShow(danToc, language)
        viewModel.getList(danToc, language)
    }

    override fun onDestroyView() {
        // Stops the scroll task once the pager's view no longer exists.
        timer?.cancel()
        super.onDestroyView()
    }
}
