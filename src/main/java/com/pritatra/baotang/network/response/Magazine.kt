/*
 * Response shape: a data list of items carrying only a title.
 */
package com.pritatra.baotang.network.response

data class Magazine(val title: String)

data class MagazineResponse(val data: List<Magazine>)
