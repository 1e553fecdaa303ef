package com.vk.internal.core.ui.search

import android.content.Context
import android.widget.SearchView

/** A search field for lists such as the countries. */
open class BaseMilkshakeSearchView(context: Context) : SearchView(context)
