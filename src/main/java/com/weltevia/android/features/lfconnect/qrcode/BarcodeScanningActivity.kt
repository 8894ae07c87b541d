package com.weltevia.android.features.lfconnect.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.weltevia.android.legacy_core.databinding.ActivityScanQrcodeBinding

/**
 * Reads a QR code for LFConnectActivity and returns its text: RESULT_OK with the extra
 * [RAW_VALUE], or RESULT_CANCELED when the user cancels or goes back. This build has no camera
 * pipeline (PreviewView is a stand-in), so a code read elsewhere is handed to [onBarcodeDetected].
 */
class BarcodeScanningActivity : AppCompatActivity() {

    private lateinit var binding: ActivityScanQrcodeBinding

    private var scanned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The first code read ends the scan; later reads, such as the same code in the next frames,
     * are ignored.
     */
    fun onBarcodeDetected(rawValue: String) {
        if (scanned || isFinishing) return
        scanned = true
        setResult(Activity.RESULT_OK, Intent().putExtra(RAW_VALUE, rawValue))
        finish()
    }

    companion object {
        const val RAW_VALUE = "raw_value"
    }
}
