/*
 * Fragment base that passes a layout id to inflate; 0 inflates none.
 */
package com.pritatra.baotang.ui.base

import androidx.fragment.app.Fragment

abstract class BaseFragment(layoutId: Int = 0) : Fragment(layoutId)
