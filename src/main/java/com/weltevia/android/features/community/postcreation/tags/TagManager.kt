/*
 * Tracks @-mentions while the user types a post. It extracts the partial query after the last @
 * before the cursor, colours the mentioned names in the text, and turns the chosen taggables into
 * offset-and-length PostTags. taglist is shared state: addTag appends to it, onTextChanged removes
 * entries whose text was backspaced, and colorTags and getTags read it. Text changes and filter
 * requests go back to the UI through the two callbacks.
 */
package com.weltevia.android.features.community.postcreation.tags

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.weltevia.android.features.community.postcreation.tags.model.PostTag
import com.weltevia.android.features.community.postcreation.tags.model.Taggable

import timber.log.Timber

class TagManager(
    private val updateText: (String) -> Unit,
    private val filterTags: (String, List<Taggable>) -> Unit
) {
  var taglist: MutableList<Taggable> = mutableListOf()
  var currentQuery = ""

  fun onTextChanged(
      content: CharSequence,
      pointer: Int
  ) {
    val lastAt = content.subSequence(0, pointer).toString().lastIndexOf("@")
    Timber.d("onTextChanged lastAt : $lastAt - pointer: $pointer")
    // Example: content "hi @an" with pointer 6 gives lastAt 3 and query "@an", so filterTags
    // receives "an".
    if (pointer > 0 && lastAt >= 0 && lastAt < pointer) {
      val query = content.subSequence(lastAt, pointer).toString().toLowerCase()
      Timber.d("onTextChanged query: $query")
      if (query.isNotEmpty()) {
        Timber.d("add filter : $query - taglist: $taglist")
        currentQuery = query
        filterTags(query.replace("@", ""), taglist)
      }
    }
    // A tag missing its last character means it was backspaced: drop the whole tag
    for (tag in taglist.toList()) {
      // Iterating over a copy lets taglist be changed inside the loop. With tag "ann", cleanedTag
      // is "@an"; if its first occurrence ends exactly at the cursor, the tag is dropped and every
      // "@an" is removed from the text.
      val cleanedTag = "@${tag.tagName}".let { it.substring(0, it.length - 1) }
      if (content.indexOf(cleanedTag) + cleanedTag.length == pointer) {
        taglist.remove(tag)
        updateText(content.toString().replace(cleanedTag, ""))
      }
    }
  }

  fun addTag(tag: Taggable) {
    taglist.add(tag)
    // Filtering with an empty query resets the suggestion list after a pick.
    currentQuery = ""
    filterTags(currentQuery, taglist)
  }

  fun colorTags(span: Editable) {
    // Everything is painted black first, so colours left over from removed tags are overwritten.
    span.setSpan(ForegroundColorSpan(Color.BLACK), 0, span.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    taglist.forEach { t ->
      val tag = "@${t.tagName}"
      val init: Int = span.indexOf(tag)
      val end: Int = init + tag.length
      // Only the first occurrence of each tag is coloured: red if it ends the text, blue
      // otherwise. Example: in "hi @ann" (length 7), "@ann" spans 3 to 7, so it is red.
      val color = if (end == span.length)
        Color.RED
      else
        Color.BLUE
      if (init >= 0)
        span.setSpan(ForegroundColorSpan(color), init, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }
  }

  fun getTags(post: String) = taglist.map { t ->
    val tag = "@${t.tagName}"
    // The offset is the first occurrence of "@name" in post, or -1 if absent, and the length
    // counts the @.
    PostTag(t.userId, post.indexOf(tag), tag.length)
  }.toList()

}
