/*
 * Loads two magazine lists from ApiService and publishes them through LiveData. Each call sends
 * Const.unixTime with the two given arguments, sets loadingStatus while the request runs, stores
 * either the response data or the error, and hands its subscription to addDisposable.
 */
package com.pritatra.baotang.ui.present

import androidx.lifecycle.MutableLiveData

import com.audio.lamkinhaudioguide.ui.base.BaseViewModel
import com.pritatra.baotang.Const
import com.pritatra.baotang.extensions.observeOnMain
import com.pritatra.baotang.network.API
import com.pritatra.baotang.network.response.Magazine

class PresentViewModel : BaseViewModel() {
    var magazines: MutableLiveData<List<Magazine>> = MutableLiveData()
    var promotions: MutableLiveData<List<Magazine>> = MutableLiveData()

    fun getList(danToc: String, language: String) {
        // Results are written with value, which LiveData accepts only on the main thread, so this
        // relies on observeOnMain delivering there. loadingStatus uses postValue, which works from
        // any thread.
        val disposable = API.service.getList(
            Const.unixTime.toString(),
            danToc,
            language
        ).observeOnMain()
            .doOnSubscribe { loadingStatus.postValue(true) }
            .doOnNext { loadingStatus.postValue(false) }
            .doOnError { loadingStatus.postValue(false) }
            .subscribe({ response ->
                magazines.value = response.data
            }, { error ->
                errorStatus.value = error
            })
        // The subscription is tracked with the view model's other subscriptions through the base
        // class.
        addDisposable(disposable)
    }

    /**
     * Follows the same flow as getList but calls the slide-show endpoint and fills promotions.
     */
    fun getSlideShow(danToc: String, language: String) {
        val disposable = API.service.getSlideShow(
            Const.unixTime.toString(),
            danToc,
            language
        ).observeOnMain()
            .doOnSubscribe { loadingStatus.postValue(true) }
            .doOnNext { loadingStatus.postValue(false) }
            .doOnError { loadingStatus.postValue(false) }
            .subscribe({ response ->
                promotions.value = response.data
            }, { error ->
                errorStatus.value = error
            })
        addDisposable(disposable)
    }

}
