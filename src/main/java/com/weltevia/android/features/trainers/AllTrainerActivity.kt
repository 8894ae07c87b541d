/*
 * Shows every trainer in a three-column grid. onCreate sets up the toolbar and its back button,
 * logs the screen, and then fetches the trainer list off the main thread. On success the whole
 * list goes into a new adapter. On failure the error is logged, a no-internet toast appears, and
 * the grid stays empty. Each cell shows the trainer's name and a round headshot or a gray
 * placeholder, and tapping it opens TrainerActivity for that trainer's id.
 */
package com.weltevia.android.features.trainers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltevia.android.R
import com.weltevia.android.analytics.ES
import com.weltevia.android.base.ParentActivity
import com.weltevia.android.features.common.data.models.Trainer
import com.weltevia.android.legacy_core.databinding.ActivityTrainerAllBinding
import com.weltevia.android.util.CircleTransform
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Every trainer, in a grid; a tap opens the trainer.
 */
class AllTrainerActivity : ParentActivity() {

    private lateinit var binding: ActivityTrainerAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrainerAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.titleToolbar.setText(R.string.trainers_all_title)
        binding.backToolbar.setOnClickListener { finish() }
        // COLUMNS is the span count, so cells fill each row three at a time.
        binding.trainersRecycler.layoutManager = GridLayoutManager(this, COLUMNS)
        analyticsProvider.screen(ES.s_trainersAll)

        disposables.add(apiService.getTrainers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.trainersRecycler.adapter = TrainersAdapter(it) }, {
                    Timber.e(it, "AllTrainerActivity.getTrainers")
                    showToast(R.string.error_no_internet)
                }))
    }

    private inner class TrainersAdapter(private val trainers: List<Trainer>) : RecyclerView.Adapter<TrainersAdapter.Holder>() {

        override fun getItemCount() = trainers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_trainer, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val trainer = trainers[position]
            holder.name.text = trainer.displayName
            // A null or empty headshot skips Picasso entirely and shows the gray circle drawable
            // instead.
            if (trainer.headshot.isNullOrEmpty()) {
                holder.image.setImageResource(R.drawable.circle_gray2)
            } else {
                // fit() waits until the image view has a size, centerCrop fills that size, and
                // CircleTransform then cuts the result to a circle.
                Picasso.get().load(trainer.headshot).fit().centerCrop().transform(CircleTransform()).into(holder.image)
            }
            // The listener is set again on every bind, so a recycled cell opens the trainer it now
            // shows rather than an earlier one.
            holder.itemView.setOnClickListener {
                startActivity(Intent(this@AllTrainerActivity, TrainerActivity::class.java)
                        .putExtra(TrainerActivity.EXTRA_TRAINER_ID, trainer.id))
            }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.trainer_item_image)
            val name: TextView = view.findViewById(R.id.trainer_item_name)
        }
    }

    companion object {
        private const val COLUMNS = 3
    }
}
