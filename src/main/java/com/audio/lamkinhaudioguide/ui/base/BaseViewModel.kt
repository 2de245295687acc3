/*
 * Base for view models that publish loading and error state as LiveData. It collects Rx
 * subscriptions so that all of them are disposed together when the view model is cleared.
 */
package com.audio.lamkinhaudioguide.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    val loadingStatus = MutableLiveData<Boolean>()
    val errorStatus = MutableLiveData<Throwable>()
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
