package com.vk.superapp.browser.internal.commands.vkrun

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The activity the fragment is attached to, if any. */
internal val Fragment.lifecycleActivity: FragmentActivity? get() = activity
