/*
 * Builds the renderer for one SimpleMember row. The row shows the member's name, a round avatar
 * loaded by Picasso and a click handler. Each click passes the bound model to the callback the
 * caller supplied.
 */
@file:JvmName("GroupMembersFragmentKt")

package com.weltevia.android.features.challenges.details

import android.view.View
import android.widget.ImageView

import com.weltevia.android.R
import com.weltevia.android.util.CircleTransform
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.squareup.picasso.Picasso

fun getSimpleMemberViewBinder(onClick: (member: SimpleMember) -> Unit): ViewBinder<SimpleMember> {
    return ViewBinder(
            R.layout.item_challenge_group_user,
            SimpleMember::class.java,
            object : ViewBinder.Binder<SimpleMember> {

                override fun bindView(model: SimpleMember, finder: ViewFinder, payloads: List<*>) = with(finder) {
                    setText(R.id.username, model.name)
                    // fit sizes the image to the ImageView, CircleTransform crops it to a circle,
                    // and a failed load shows the default profile icon.
                    Picasso.get().load(model.avatar)
                            .fit()
                            .transform(CircleTransform())
                            .error(R.mipmap.ic_profile_default)
                            .centerInside()
                            .into(find<ImageView>(R.id.avatar))
                    setOnClickListener(View.OnClickListener {
                        onClick(model)
                    })
                    // The with block returns its last expression, so this Unit gives bindView its
                    // Unit return type.
                    Unit
                }
            })
}
