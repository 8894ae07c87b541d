/*
 * Holds the current play-button style, seeded from AppSettings at construction. When loadStyles
 * succeeds, it replaces that style with the one fetched through ApiService and writes it back to
 * AppSettings, so the next instance starts from it. The request's subscription is kept in a
 * CompositeDisposable that clean clears. The extension at the bottom maps the API model onto
 * ButtonStyle.
 */
package com.weltevia.android.factories

import com.weltevia.android.factories.data.ApiService
import com.weltevia.android.util.autoDispose
import com.weltevia.android.views.ButtonStyle
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class StyleManagerImpl(
    val apiService: ApiService,
    val appSettings: AppSettings
) : StyleManager {
    /**
     * clear disposes what it holds but leaves the container usable, so loadStyles still works
     * after clean.
     */
    val disposables = CompositeDisposable()
    /**
     * Read once from settings. The private setter means only a successful loadStyles changes it
     * afterwards.
     */
    override var playButtonStyle = appSettings.playButtonStyle
        private set

    override fun loadStyles() {
        // No schedulers are applied here, so both callbacks run on whatever thread the Single from
        // getStyles delivers on.
        apiService.getStyles()
            .subscribe({ styles ->
                if (styles != null) {
                    playButtonStyle = styles.workoutCardPlayButton.toButtonStyle()
                    appSettings.playButtonStyle = playButtonStyle
                    Timber.i(styles.toString())
                }
            }, {
                // The error is only logged. playButtonStyle keeps the value it had from settings
                // or from an earlier successful load.
                Timber.e("Failed to load style, will use default one")
            }).autoDispose(disposables)
    }

    override fun clean() {
        disposables.clear()
    }

     /**
      * Each string nests highlight, buttonType and styleId under workoutCardPlayButton. The names
      * are unquoted and the values single-quoted, which Gson's fromJson accepts because it parses
      * leniently.
      */
     val mockNoStyle = "{\n" +
            "    \"workoutCardPlayButton\":{\n" +
            "  highlight: {\n" +
            "    borderWidth: 0.0\n" +
            "  },\n" +
            "  buttonType: 'none',\n" +
            "  styleId: 'noPlayButton'\n" +
            "}}"
    val iconStyle = "{\n" +
            "    \"workoutCardPlayButton\":{\n" +
            "  highlight: {\n" +
            "    borderGradient: 'horizontal',\n" +
            "    backgroundColor: '#ffffff',\n" +
            "    textColor: '#001aff',\n" +
            "    borderWidth: 2.0\n" +
            "  },\n" +
            "  buttonType: 'icon',\n" +
            "  styleId: 'iconPlayButton'\n" +
            "}}"
    val whiteStyle = "{\n" +
            "    \"workoutCardPlayButton\":{\n" +
            "  highlight: {\n" +
            "    backgroundColor: '#fafaff',\n" +
            "    textColor: '#00031a',\n" +
            "    borderWidth: 1.0,\n" +
            "    borderColor: '#e4e5ed'\n" +
            "  },\n" +
            "  buttonType: 'normal',\n" +
            "  styleId: 'whitePlayButton'\n" +
            "}}\n"

    /**
     * Arguments are positional in the order toButtonStyle uses: direction, background, text
     * colour, button type, border width, border colour. These two add a seventh value.
     */
    private val redButtonClassDetails1 =
        ButtonStyle("diagonal", "#ff0000", "#ffffff", "normal", 0f, "", "Werk it!")
    private val redButtonClassDetails2 =
        ButtonStyle("diagonal", "#ff0000", "#ffffff", "normal", 0f, "", "Start workout")
    private val whitePlayButton =
        ButtonStyle("", "#fafaff", "#00031a", "normal", 2f, "#e4e5ed")
    private val iconPlayButton =
        ButtonStyle("horizontal", "#ffffff", "#001aff", "icon", 2f, "")


    /**
     * Parses whiteStyle with a new Gson on the io scheduler and emits the resulting AppStyles on
     * the Android main thread.
     */
    private fun getMockedStyle(): Single<AppStyles> {
        return Single.create<AppStyles> {
            it.onSuccess(Gson().fromJson(whiteStyle, AppStyles::class.java))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

/**
 * Only styleId "whitePlayButton" gets an empty first argument; every other id gets "horizontal".
 * For example, whiteStyle yields ("", "#fafaff", "#00031a", "normal", 1.0f, "#e4e5ed").
 */
fun AppStyles.WorkoutCardPlayButton.toButtonStyle(): ButtonStyle {
    return ButtonStyle(
        if (styleId == "whitePlayButton") "" else "horizontal", highlight.backgroundColor,
        highlight.textColor, buttonType, highlight.borderWidth.toFloat(), highlight.borderColor
    )
}
