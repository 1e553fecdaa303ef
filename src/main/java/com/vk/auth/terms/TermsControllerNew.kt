/*
 * Builds the legal notes text once, at construction: the notes sentence with the button's text,
 * then one clickable label per link, each handing its url to the presenter.
 */
package com.vk.auth.terms

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge

/** The legal notes under a button: "by pressing <button> you accept" and the terms, privacy and custom links. */
class TermsControllerNew(private val presenter: BaseAuthPresenter<*>, private val legalNotesView: TextView, buttonText: String) {

    init {
        val model = AuthLibBridge.signUpModel
        val context = legalNotesView.context
        // Terms and privacy always come first, then the model's custom links in the model's order.
        val links = listOf(context.getString(R.string.vk_auth_terms) to model.getTermsLink(), context.getString(R.string.vk_auth_privacy) to model.getPrivacyLink()) +
            model.customTermsLinks().map { it.text to it.url }
        val text = SpannableStringBuilder(context.getString(R.string.vk_auth_legal_notes, buttonText))
        // The first label follows a space and later ones follow a comma: terms, privacy and one
        // custom link give "<notes> Terms, Privacy, Custom".
        links.forEachIndexed { i, (label, url) ->
            text.append(if (i == 0) " " else ", ")
            text.append(label, object : ClickableSpan() {
                override fun onClick(widget: View) = presenter.openLink(url)
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        legalNotesView.text = text
        // Without LinkMovementMethod the spans are drawn, but taps don't reach them.
        legalNotesView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onDestroyView() {
        // Once the movement method is cleared, taps on the links no longer open them.
        legalNotesView.movementMethod = null
    }
}
