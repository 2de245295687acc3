/*
 * Swaps a child fragment into a container, and runs an Observable's upstream on the IO scheduler
 * while delivering its results on the main thread.
 */
package com.pritatra.baotang.extensions

import androidx.fragment.app.Fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun replaceFragment(fragment: Fragment, newFragment: Fragment, containerId: Int) {
    fragment.childFragmentManager.beginTransaction().replace(containerId, newFragment).commit()
}

fun <T> Observable<T>.observeOnMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
